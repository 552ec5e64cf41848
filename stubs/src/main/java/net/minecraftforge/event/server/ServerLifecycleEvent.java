// Stand-in for the library's ServerLifecycleEvent: only what the mod reads or calls.
package net.minecraftforge.event.server;

public class ServerLifecycleEvent extends net.minecraftforge.eventbus.api.Event {
}
