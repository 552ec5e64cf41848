// Stand-in for Minecraft's Creeper: only what the mod reads or calls.
package net.minecraft.world.entity.monster;

public class Creeper extends Monster {
}
