// Stand-in for Minecraft's AbstractPiglin: only what the mod reads or calls.
package net.minecraft.world.entity.monster.piglin;

public abstract class AbstractPiglin extends net.minecraft.world.entity.monster.Monster {
}
