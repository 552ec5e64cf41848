// Stand-in for the library's LivingChangeTargetEvent: only what the mod reads or calls.
package net.minecraftforge.event.entity.living;

public class LivingChangeTargetEvent extends LivingEvent {
}
