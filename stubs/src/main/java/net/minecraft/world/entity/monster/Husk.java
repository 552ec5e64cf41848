// Stand-in for Minecraft's Husk: only what the mod reads or calls.
package net.minecraft.world.entity.monster;

public class Husk extends Zombie {
}
