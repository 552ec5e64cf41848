// Stand-in for the library's IEventBus: only what the mod reads or calls.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
}
