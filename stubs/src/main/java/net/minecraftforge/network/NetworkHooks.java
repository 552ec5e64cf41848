// Stand-in for the library's NetworkHooks: only what the mod reads or calls.
package net.minecraftforge.network;

public class NetworkHooks {
}
