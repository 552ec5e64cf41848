// Stand-in for Minecraft's Shulker: only what the mod reads or calls.
package net.minecraft.world.entity.monster;

public class Shulker extends net.minecraft.world.entity.PathfinderMob {
}
