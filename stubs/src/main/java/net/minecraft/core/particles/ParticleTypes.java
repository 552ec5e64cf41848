// Stand-in for Minecraft's ParticleTypes: the vanilla particles that the mod spawns.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
    public static final SimpleParticleType f_123810_ = new SimpleParticleType(new ResourceLocation("end_rod")); // END_ROD
}
