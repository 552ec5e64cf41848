// Stand-in for Minecraft's ChunkAccess: a 16x16 column of the level at one chunk position.
package net.minecraft.world.level.chunk;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public abstract class ChunkAccess {
    protected final Level level;
    private final ChunkPos pos;

    protected ChunkAccess(Level level, ChunkPos pos) {
        this.level = level;
        this.pos = pos;
    }

    public ChunkPos m_7697_() { // getPos()
        return pos;
    }

    public Set<BlockPos> m_5928_() { // getBlockEntitiesPos()
        return level.blockEntityPositionsIn(pos.f_45578_, pos.f_45579_);
    }

    public BlockEntity m_7702_(BlockPos blockPos) { // getBlockEntity()
        ChunkPos at = new ChunkPos(blockPos);
        return at.equals(pos) ? level.m_7702_(blockPos) : null;
    }
}
