// Stand-in for Minecraft's BlockState: only what the mod reads or calls.
package net.minecraft.world.level.block.state;

public class BlockState {
}
