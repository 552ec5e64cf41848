// Stand-in for Minecraft's SnowLayerBlock: a thin layer of snow, neither solid nor occluding.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.tags.TagKey;

public class SnowLayerBlock extends Block {
    /**
     * Unlike Minecraft's snow layer, this has no layers property, so it has only one state.
     */
    public SnowLayerBlock(Set<TagKey<Block>> tags) {
        super(false, false, tags);
    }
}
