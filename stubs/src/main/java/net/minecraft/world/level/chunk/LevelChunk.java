// Stand-in for Minecraft's LevelChunk: only what the mod reads or calls.
package net.minecraft.world.level.chunk;

public class LevelChunk extends ChunkAccess {
}
