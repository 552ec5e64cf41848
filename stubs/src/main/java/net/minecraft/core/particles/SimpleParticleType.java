// Stand-in for Minecraft's SimpleParticleType: a particle without options, named by its id.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public class SimpleParticleType implements ParticleOptions {
    private final ResourceLocation id;

    public SimpleParticleType(ResourceLocation id) {
        this.id = id;
    }

    @Override
    public String m_5942_() {
        return id.toString();
    }

    @Override
    public String toString() {
        return m_5942_();
    }
}
