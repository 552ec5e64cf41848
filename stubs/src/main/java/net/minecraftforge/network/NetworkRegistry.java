// Stand-in for the library's NetworkRegistry: only what the mod reads or calls.
package net.minecraftforge.network;

public class NetworkRegistry {
}
