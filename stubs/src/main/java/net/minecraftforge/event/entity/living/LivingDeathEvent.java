// Stand-in for the library's LivingDeathEvent: only what the mod reads or calls.
package net.minecraftforge.event.entity.living;

public class LivingDeathEvent extends LivingEvent {
}
