// Stand-in for Minecraft's ChestBlockEntity: 27 item slots, filled from its loot table when first read.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class ChestBlockEntity extends RandomizableContainerBlockEntity {
    private final ItemStack[] items = new ItemStack[27];

    public ChestBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
        java.util.Arrays.fill(items, ItemStack.f_41583_);
    }

    @Override
    public int m_6643_() { // getContainerSize()
        return items.length;
    }

    @Override
    public ItemStack m_8020_(int slot) { // getItem()
        m_59640_();
        return items[slot];
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) { // setItem()
        m_59640_();
        items[slot] = stack;
        m_6596_();
    }
}
