// Stand-in for the library's RegisterGuiOverlaysEvent: only what the mod reads or calls.
package net.minecraftforge.client.event;

public class RegisterGuiOverlaysEvent extends net.minecraftforge.eventbus.api.Event {
}
