// Stand-in for Minecraft's ParticleOptions: only what the mod reads or calls.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
