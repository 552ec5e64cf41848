// Stand-in for Minecraft's Ghast: only what the mod reads or calls.
package net.minecraft.world.entity.monster;

public class Ghast extends net.minecraft.world.entity.FlyingMob {
}
