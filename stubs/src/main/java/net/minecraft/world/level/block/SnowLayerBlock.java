// Stand-in for Minecraft's SnowLayerBlock: only what the mod reads or calls.
package net.minecraft.world.level.block;

public class SnowLayerBlock extends Block {
}
