// Stand-in for Minecraft's ParticleOptions: a particle to spawn, named by its id.
package net.minecraft.core.particles;

public interface ParticleOptions {
    String m_5942_(); // writeToString(): the particle's id
}
