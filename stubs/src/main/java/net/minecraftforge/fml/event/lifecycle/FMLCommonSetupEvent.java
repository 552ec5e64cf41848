// Stand-in for the library's FMLCommonSetupEvent: only what the mod reads or calls.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends net.minecraftforge.eventbus.api.Event {
}
