// Stand-in for Minecraft's Block: only what the mod reads or calls.
package net.minecraft.world.level.block;

public class Block {
}
