// Stand-in for the library's ServerStartingEvent: only what the mod reads or calls.
package net.minecraftforge.event.server;

public class ServerStartingEvent extends ServerLifecycleEvent {
}
