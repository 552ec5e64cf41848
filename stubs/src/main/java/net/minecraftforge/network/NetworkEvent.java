// Stand-in for the library's NetworkEvent: only what the mod reads or calls.
package net.minecraftforge.network;

public class NetworkEvent extends net.minecraftforge.eventbus.api.Event {
    public static class Context {
    }
}
