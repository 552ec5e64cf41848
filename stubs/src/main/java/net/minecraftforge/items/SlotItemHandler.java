// Stand-in for Forge's SlotItemHandler: a menu slot that reads and writes one slot of an ItemStackHandler.
package net.minecraftforge.items;

import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SlotItemHandler extends Slot {
    private final ItemStackHandler itemHandler;
    private final int index;

    public SlotItemHandler(ItemStackHandler itemHandler, int index, int x, int y) {
        // Forge passes an empty SimpleContainer here, not null.
        super(null, index, x, y); // no Container: every access goes to the handler
        this.itemHandler = itemHandler;
        this.index = index;
    }

    @Override
    public ItemStack m_7993_() { // getItem()
        return itemHandler.getStackInSlot(index);
    }

    @Override
    public boolean m_6657_() { // hasItem()
        return !m_7993_().m_41619_();
    }

    @Override
    public void m_5852_(ItemStack stack) { // set(stack)
        itemHandler.setStackInSlot(index, stack);
    }

    @Override
    public ItemStack m_6201_(int amount) { // remove(amount)
        return itemHandler.extractItem(index, amount, false);
    }

    @Override
    public boolean m_5857_(ItemStack stack) { // mayPlace(stack)
        return !stack.m_41619_() && itemHandler.isItemValid(index, stack);
    }

    @Override
    public void m_6654_() { // setChanged(): changes reach the handler through setStackInSlot
    }
}
