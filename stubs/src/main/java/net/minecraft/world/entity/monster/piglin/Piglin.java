// Stand-in for Minecraft's Piglin: only what the mod reads or calls.
package net.minecraft.world.entity.monster.piglin;

public class Piglin extends AbstractPiglin {
}
