// Stand-in for Minecraft's BlockPos: only what the mod reads or calls.
package net.minecraft.core;

public class BlockPos extends Vec3i {
}
