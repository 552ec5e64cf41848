// Stand-in for Minecraft's Skeleton: only what the mod reads or calls.
package net.minecraft.world.entity.monster;

public class Skeleton extends AbstractSkeleton {
}
