// Stand-in for Minecraft's Level: only what the mod reads or calls.
package net.minecraft.world.level;

public abstract class Level {
}
