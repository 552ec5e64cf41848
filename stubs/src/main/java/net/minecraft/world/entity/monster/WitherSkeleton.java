// Stand-in for Minecraft's WitherSkeleton: only what the mod reads or calls.
package net.minecraft.world.entity.monster;

public class WitherSkeleton extends AbstractSkeleton {
}
