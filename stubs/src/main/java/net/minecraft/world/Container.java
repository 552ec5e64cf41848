// Stand-in for Minecraft's Container: a fixed number of item slots (the player Inventory, chests).
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int m_6643_(); // getContainerSize()

    ItemStack m_8020_(int slot); // getItem()

    void m_6836_(int slot, ItemStack stack); // setItem()

    /** removeItem(): splits up to amount off the slot. */
    default ItemStack m_7407_(int slot, int amount) {
        ItemStack stack = m_8020_(slot);
        if (stack.m_41619_() || amount <= 0) {
            return ItemStack.f_41583_;
        }
        ItemStack taken = stack.m_41777_();
        int count = Math.min(amount, stack.m_41613_());
        taken.m_41764_(count);
        stack.m_41774_(count);
        if (stack.m_41619_()) {
            m_6836_(slot, ItemStack.f_41583_);
        }
        m_6596_();
        return taken;
    }

    void m_6596_(); // setChanged()
}
