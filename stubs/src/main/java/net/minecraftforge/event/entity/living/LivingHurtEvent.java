// Stand-in for the library's LivingHurtEvent: only what the mod reads or calls.
package net.minecraftforge.event.entity.living;

public class LivingHurtEvent extends LivingEvent {
}
