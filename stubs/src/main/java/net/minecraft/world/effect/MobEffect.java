// Stand-in for Minecraft's MobEffect: only what the mod reads or calls.
package net.minecraft.world.effect;

public class MobEffect {
}
