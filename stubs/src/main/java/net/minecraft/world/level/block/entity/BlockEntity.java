// Stand-in for Minecraft's BlockEntity: extra data kept at one block position of a level.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    protected final BlockPos f_58858_; // worldPosition
    protected Level f_58857_; // level
    private final CompoundTag persistentData = new CompoundTag();

    /**
     * The state is dropped here, while Minecraft keeps it.
     */
    public BlockEntity(BlockPos pos, BlockState state) {
        this.f_58858_ = pos;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public BlockPos m_58899_() { // getBlockPos()
        return f_58858_;
    }

    // setLevel(): called by the level when the block entity is placed in it.
    public void m_142339_(Level level) {
        this.f_58857_ = level;
    }

    public void m_6596_() { // setChanged(): nothing to mark, the level keeps its block entities in memory
    }
}
