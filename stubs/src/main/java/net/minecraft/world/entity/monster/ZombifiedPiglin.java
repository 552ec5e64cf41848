// Stand-in for Minecraft's ZombifiedPiglin: only what the mod reads or calls.
package net.minecraft.world.entity.monster;

public class ZombifiedPiglin extends Zombie {
}
