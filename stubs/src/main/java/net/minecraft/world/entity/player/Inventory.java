// Stand-in for Minecraft's player Inventory: 36 main slots (0-8 hotbar), 4 armour slots, 1 offhand slot.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import net.minecraft.world.item.ItemStack;

public class Inventory implements net.minecraft.world.Container {
    public final List<ItemStack> f_35974_ = new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_)); // items
    public final List<ItemStack> f_35975_ = new ArrayList<>(Collections.nCopies(4, ItemStack.f_41583_)); // armor
    public final List<ItemStack> f_35976_ = new ArrayList<>(Collections.nCopies(1, ItemStack.f_41583_)); // offhand
    public int f_35977_; // selected hotbar slot
    public final Player f_35978_; // player

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    public ItemStack m_36056_() { // getSelected()
        return f_35974_.get(f_35977_);
    }

    /** Slot index -> the list holding it and the index in that list: items, then armour, then offhand. */
    private List<ItemStack> listFor(int slot) {
        if (slot < 36) {
            return f_35974_;
        }
        return slot < 40 ? f_35975_ : f_35976_;
    }

    private static int indexIn(int slot) {
        return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40;
    }

    public int m_6643_() { // getContainerSize()
        return 41;
    }

    public ItemStack m_8020_(int slot) { // getItem()
        if (slot < 0 || slot >= m_6643_()) {
            return ItemStack.f_41583_;
        }
        return listFor(slot).get(indexIn(slot));
    }

    public void m_6836_(int slot, ItemStack stack) { // setItem()
        // Out-of-range slots throw here, unlike Minecraft, which ignores them.
        listFor(slot).set(indexIn(slot), stack);
    }

    /**
     * Does nothing here; Minecraft counts changes.
     */
    public void m_6596_() { // setChanged()
    }

    /**
     * add(): puts the stack into the inventory, first onto matching stacks with room (selected slot, offhand,
     * then the main slots in order), then into empty main slots. The given stack shrinks by what went in; true if
     * anything went in.
     */
    public boolean m_36054_(ItemStack stack) {
        // No creative-mode handling here: Minecraft voids what does not fit for a creative player.
        if (stack.m_41619_()) {
            return false;
        }
        int before = stack.m_41613_();
        List<Integer> order = new ArrayList<>();
        order.add(f_35977_);
        order.add(40);
        for (int i = 0; i < 36; i++) {
            order.add(i);
        }
        for (int slot : order) {
            ItemStack existing = m_8020_(slot);
            if (!stack.m_41619_() && !existing.m_41619_() && sameItemSameTags(existing, stack)) {
                int room = Math.min(existing.m_41741_(), 64) - existing.m_41613_();
                int moved = Math.min(room, stack.m_41613_());
                if (moved > 0) {
                    existing.m_41764_(existing.m_41613_() + moved);
                    stack.m_41774_(moved);
                }
            }
        }
        for (int slot = 0; slot < 36 && !stack.m_41619_(); slot++) {
            if (m_8020_(slot).m_41619_()) {
                ItemStack placed = stack.m_41777_();
                int moved = Math.min(stack.m_41613_(), stack.m_41741_());
                placed.m_41764_(moved);
                m_6836_(slot, placed);
                stack.m_41774_(moved);
            }
        }
        return stack.m_41613_() < before || stack.m_41619_();
    }

    private static boolean sameItemSameTags(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && Objects.equals(a.m_41783_(), b.m_41783_());
    }
}
