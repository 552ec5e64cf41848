// Stand-in for Minecraft's ChunkAccess: only what the mod reads or calls.
package net.minecraft.world.level.chunk;

public abstract class ChunkAccess {
}
