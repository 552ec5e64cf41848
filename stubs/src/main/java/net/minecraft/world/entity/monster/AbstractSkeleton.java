// Stand-in for Minecraft's AbstractSkeleton: only what the mod reads or calls.
package net.minecraft.world.entity.monster;

public abstract class AbstractSkeleton extends Monster {
}
