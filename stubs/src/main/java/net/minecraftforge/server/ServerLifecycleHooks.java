// Stand-in for the library's ServerLifecycleHooks: only what the mod reads or calls.
package net.minecraftforge.server;

public class ServerLifecycleHooks {
}
