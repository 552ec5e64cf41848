// Stand-in for the library's RenderGuiEvent: only what the mod reads or calls.
package net.minecraftforge.client.event;

public class RenderGuiEvent extends net.minecraftforge.eventbus.api.Event {
    public static class Post extends RenderGuiEvent {
    }
}
