// Stand-in for Minecraft's Drowned: only what the mod reads or calls.
package net.minecraft.world.entity.monster;

public class Drowned extends Zombie {
}
