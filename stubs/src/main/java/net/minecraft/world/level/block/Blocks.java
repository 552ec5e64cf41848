// Stand-in for Minecraft's Blocks: only what the mod reads or calls.
package net.minecraft.world.level.block;

public class Blocks {
}
