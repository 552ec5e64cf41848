// Stand-in for Minecraft's Stray: only what the mod reads or calls.
package net.minecraft.world.entity.monster;

public class Stray extends AbstractSkeleton {
}
