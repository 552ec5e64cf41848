// Stand-in for the library's LevelEvent: only what the mod reads or calls.
package net.minecraftforge.event.level;

public class LevelEvent extends net.minecraftforge.eventbus.api.Event {
    public static class Load extends LevelEvent {
    }

    public static class Unload extends LevelEvent {
    }
}
