// Stand-in for Minecraft's Animal: only what the mod reads or calls.
package net.minecraft.world.entity.animal;

public abstract class Animal extends net.minecraft.world.entity.AgeableMob {
}
