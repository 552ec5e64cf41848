// Stand-in for Minecraft's Monster: only what the mod reads or calls.
package net.minecraft.world.entity.monster;

public abstract class Monster extends net.minecraft.world.entity.PathfinderMob {
}
