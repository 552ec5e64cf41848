// Stand-in for Minecraft's RandomizableContainerBlockEntity: a container filled from a loot table on first use.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootTables;

public abstract class RandomizableContainerBlockEntity extends BlockEntity implements Container {
    protected ResourceLocation f_59605_; // lootTable
    protected long f_59606_; // lootTableSeed

    protected RandomizableContainerBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public void m_59626_(ResourceLocation lootTable, long seed) { // setLootTable
        this.f_59605_ = lootTable;
        this.f_59606_ = seed;
    }

    // unpackLootTable(): rolls the pending loot table into the slots once, then forgets it.
    public void m_59640_() {
        // Unlike Minecraft's unpackLootTable(Player), no player is passed in or credited.
        if (f_59605_ != null) {
            ResourceLocation table = f_59605_;
            f_59605_ = null;
            LootTables.fill(this, table, f_59606_);
            m_6596_();
        }
    }
}
