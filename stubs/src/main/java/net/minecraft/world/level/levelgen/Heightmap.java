// Stand-in for Minecraft's Heightmap: only what the mod reads or calls.
package net.minecraft.world.level.levelgen;

public class Heightmap {
}
