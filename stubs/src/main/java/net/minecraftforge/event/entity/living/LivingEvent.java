// Stand-in for the library's LivingEvent: only what the mod reads or calls.
package net.minecraftforge.event.entity.living;

public class LivingEvent extends net.minecraftforge.event.entity.EntityEvent {
}
