// Stand-in for Minecraft's AgeableMob: only what the mod reads or calls.
package net.minecraft.world.entity;

public abstract class AgeableMob extends PathfinderMob {
}
