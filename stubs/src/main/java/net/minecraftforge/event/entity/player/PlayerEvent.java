// Stand-in for the library's PlayerEvent: only what the mod reads or calls.
package net.minecraftforge.event.entity.player;

public class PlayerEvent extends net.minecraftforge.event.entity.living.LivingEvent {
    public static class PlayerLoggedInEvent extends PlayerEvent {
    }
}
