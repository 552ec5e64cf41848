// Stand-in for the library's FMLClientSetupEvent: only what the mod reads or calls.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends net.minecraftforge.eventbus.api.Event {
}
