// Stand-in for the library's RenderLevelStageEvent: only what the mod reads or calls.
package net.minecraftforge.client.event;

public class RenderLevelStageEvent extends net.minecraftforge.eventbus.api.Event {
    public static class Stage {
    }
}
