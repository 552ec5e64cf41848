// Stand-in for Minecraft's MobEffects: only what the mod reads or calls.
package net.minecraft.world.effect;

public class MobEffects {
}
