// Stand-in for Minecraft's ChunkPos: only what the mod reads or calls.
package net.minecraft.world.level;

public class ChunkPos {
}
