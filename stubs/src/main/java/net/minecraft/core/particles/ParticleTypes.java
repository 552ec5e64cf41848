// Stand-in for Minecraft's ParticleTypes: only what the mod reads or calls.
package net.minecraft.core.particles;

public class ParticleTypes {
}
