// Stand-in for Minecraft's Slot: one slot of a Container shown at (x, y) in a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final int slot; // index in the container
    public final Container f_40218_; // container
    public int f_40219_; // index: position in the menu's slot list, set by addSlot
    public final int f_40220_; // x
    public final int f_40221_; // y

    public Slot(Container container, int slot, int x, int y) {
        this.f_40218_ = container;
        this.slot = slot;
        this.f_40220_ = x;
        this.f_40221_ = y;
    }

    public ItemStack m_7993_() { // getItem()
        return f_40218_.m_8020_(slot);
    }

    public boolean m_6657_() { // hasItem()
        return !m_7993_().m_41619_();
    }

    public void m_5852_(ItemStack stack) { // set()
        f_40218_.m_6836_(slot, stack);
        m_6654_();
    }

    public void m_6654_() { // setChanged()
        f_40218_.m_6596_();
    }

    public boolean m_5857_(ItemStack stack) { // mayPlace()
        return true;
    }

    public boolean m_8010_(Player player) { // mayPickup()
        return true;
    }

    public ItemStack m_6201_(int amount) { // remove(): splits up to amount off this slot
        return f_40218_.m_7407_(slot, amount);
    }

    public void m_142406_(Player player, ItemStack stack) { // onTake()
        m_6654_();
    }

    public int m_6641_() { // getMaxStackSize()
        // Fixed at 64 here; the game uses the container's own stack limit.
        return 64;
    }

    public int m_5866_(ItemStack stack) { // getMaxStackSize(ItemStack): the slot's and the item's limit
        return Math.min(m_6641_(), stack.m_41741_());
    }
}
