// Stand-in for Minecraft's Block: one state per block, with the few properties the stand-in world reads.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final boolean solid;
    private final boolean occludes;
    private final Set<TagKey<Block>> tags;
    private final BlockState defaultState;

    // solid: has a collision box and counts for isSolid and MOTION_BLOCKING; occludes: a full opaque cube.
    public Block(boolean solid, boolean occludes, Set<TagKey<Block>> tags) {
        this.solid = solid;
        this.occludes = occludes;
        this.tags = tags;
        this.defaultState = new BlockState(this);
    }

    public BlockState m_49966_() { // defaultBlockState()
        return defaultState;
    }

    public boolean isSolid() {
        return solid;
    }

    public boolean occludes() {
        return occludes;
    }

    public boolean isIn(TagKey<Block> tag) {
        return tags.contains(tag);
    }

    // newBlockEntity(): blocks that keep a block entity override this.
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Minecraft declares this in EntityBlock, not on every Block.
        return null;
    }

    @Override
    public String toString() {
        Object key = net.minecraftforge.registries.ForgeRegistries.BLOCKS.getKey(this);
        return "Block{" + key + "}";
    }
}
