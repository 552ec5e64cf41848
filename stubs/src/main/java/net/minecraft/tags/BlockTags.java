// Stand-in for Minecraft's BlockTags: the block tags that the mod tests.
package net.minecraft.tags;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
    private static final ResourceKey<?> BLOCK_REGISTRY = ResourceKey.m_135788_(new ResourceLocation("block"));

    public static final TagKey<Block> f_278411_ = TagKey.m_203882_(BLOCK_REGISTRY, new ResourceLocation("replaceable")); // REPLACEABLE
}
