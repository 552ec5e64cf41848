// Stand-in for the library's TickEvent: only what the mod reads or calls.
package net.minecraftforge.event;

public class TickEvent extends net.minecraftforge.eventbus.api.Event {
    public enum Phase {
        START, END
    }

    public static class ClientTickEvent extends TickEvent {
    }

    public static class LevelTickEvent extends TickEvent {
    }

    public static class PlayerTickEvent extends TickEvent {
    }
}
