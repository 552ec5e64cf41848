// Stand-in for Minecraft's MobEffectInstance: only what the mod reads or calls.
package net.minecraft.world.effect;

public class MobEffectInstance {
}
