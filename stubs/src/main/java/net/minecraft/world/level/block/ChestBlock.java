// Stand-in for Minecraft's ChestBlock: placing one creates a ChestBlockEntity.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * No tags, facing or double-chest pairing here, unlike Minecraft's chest.
 */
public class ChestBlock extends Block {
    public ChestBlock() {
        super(true, false, Set.of());
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) { // newBlockEntity
        return new ChestBlockEntity(pos, state);
    }
}
