// Stand-in for Minecraft's BlockState: the single state of a block; answers from its block's properties.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block m_60734_() { // getBlock()
        return block;
    }

    public boolean m_60795_() { // isAir()
        return block == Blocks.f_50016_;
    }

    public boolean m_60815_() { // canOcclude()
        return block.occludes();
    }

    public boolean m_280296_() { // isSolid()
        return block.isSolid();
    }

    public boolean m_204336_(TagKey<Block> tag) { // is(TagKey)
        return block.isIn(tag);
    }

    // isValidSpawn(): mobs spawn on top of full solid cubes.
    public boolean m_60643_(Level level, BlockPos pos, EntityType<?> type) {
        // The level, position and type are ignored here, while in Minecraft the block's own spawn
        // predicate decides.
        return block.isSolid() && block.occludes();
    }

    @Override
    public String toString() {
        return "BlockState" + block.toString().substring(5);
    }
}
