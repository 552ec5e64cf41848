// Stand-in for Minecraft's AbstractContainerMenu: a list of slots, the stack carried by the cursor, and slot clicks.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>(); // slots
    public final int f_38840_; // containerId
    @Nullable
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> m_6772_() { // getType()
        if (menuType == null) {
            throw new UnsupportedOperationException("Unable to construct this menu by type");
        }
        return menuType;
    }

    protected Slot m_38897_(Slot slot) { // addSlot()
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    public abstract boolean m_6875_(Player player); // stillValid()

    public abstract ItemStack m_7648_(Player player, int index); // quickMoveStack()

    public ItemStack m_142621_() { // getCarried()
        return carried;
    }

    /** removed(): the menu closes; a stack still on the cursor goes back to the player (dropped if it does not fit). */
    public void m_6877_(Player player) {
        if (!carried.m_41619_()) {
            ItemStack rest = carried;
            carried = ItemStack.f_41583_;
            player.m_150109_().m_36054_(rest);
            if (!rest.m_41619_()) {
                player.m_36176_(rest, false);
            }
        }
    }

    /**
     * clicked(): PICKUP with button 0 picks up / places / merges the whole stack, button 1 half / one item; a stack
     * that cannot merge is swapped with the carried one. Slot -999 (outside the window) drops the carried stack
     * (button 1: one item). QUICK_MOVE repeats quickMoveStack while it keeps moving the same item.
     */
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        if (clickType == ClickType.QUICK_MOVE) {
            if (slotId < 0 || slotId >= f_38839_.size()) {
                return;
            }
            Slot slot = f_38839_.get(slotId);
            if (!slot.m_8010_(player)) {
                return;
            }
            ItemStack moved = m_7648_(player, slotId);
            while (!moved.m_41619_() && slot.m_7993_().m_41720_() == moved.m_41720_()) {
                moved = m_7648_(player, slotId);
            }
            return;
        }
        // Other click types (swap, clone, throw, drag and double-click collect) do nothing in this
        // stub; the game handles each of them.
        if (clickType != ClickType.PICKUP || (button != 0 && button != 1)) {
            return;
        }
        if (slotId == -999) {
            if (!carried.m_41619_()) {
                if (button == 0) {
                    player.m_36176_(carried, true);
                    carried = ItemStack.f_41583_;
                } else {
                    ItemStack one = carried.m_41777_();
                    one.m_41764_(1);
                    carried.m_41774_(1);
                    player.m_36176_(one, true);
                    if (carried.m_41619_()) {
                        carried = ItemStack.f_41583_;
                    }
                }
            }
            return;
        }
        if (slotId < 0 || slotId >= f_38839_.size()) {
            return;
        }
        Slot slot = f_38839_.get(slotId);
        ItemStack inSlot = slot.m_7993_();
        if (inSlot.m_41619_()) {
            if (!carried.m_41619_() && slot.m_5857_(carried)) {
                int amount = Math.min(button == 0 ? carried.m_41613_() : 1, slot.m_5866_(carried));
                ItemStack placed = carried.m_41777_();
                placed.m_41764_(amount);
                carried.m_41774_(amount);
                if (carried.m_41619_()) {
                    carried = ItemStack.f_41583_;
                }
                slot.m_5852_(placed);
            }
        } else if (slot.m_8010_(player)) {
            if (carried.m_41619_()) {
                int amount = button == 0 ? inSlot.m_41613_() : (inSlot.m_41613_() + 1) / 2;
                ItemStack taken = slot.m_6201_(amount);
                if (!taken.m_41619_()) {
                    carried = taken;
                    slot.m_142406_(player, taken);
                }
            } else if (slot.m_5857_(carried)) {
                if (ItemStack.m_150942_(inSlot, carried)) {
                    int room = slot.m_5866_(carried) - inSlot.m_41613_();
                    int amount = Math.min(button == 0 ? carried.m_41613_() : 1, room);
                    if (amount > 0) {
                        ItemStack merged = inSlot.m_41777_();
                        merged.m_41769_(amount);
                        carried.m_41774_(amount);
                        if (carried.m_41619_()) {
                            carried = ItemStack.f_41583_;
                        }
                        slot.m_5852_(merged);
                    }
                } else if (carried.m_41613_() <= slot.m_5866_(carried)) {
                    ItemStack previous = slot.m_6201_(inSlot.m_41613_());
                    slot.m_5852_(carried);
                    carried = previous;
                    slot.m_142406_(player, previous);
                }
            } else if (ItemStack.m_150942_(inSlot, carried)) {
                // the slot takes nothing (e.g. an output slot): pick its stack up onto the cursor if it all fits
                int total = inSlot.m_41613_() + carried.m_41613_();
                if (total <= carried.m_41741_()) {
                    ItemStack taken = slot.m_6201_(inSlot.m_41613_());
                    carried.m_41769_(taken.m_41613_());
                    slot.m_142406_(player, taken);
                }
            }
        }
        slot.m_6654_();
    }

    /**
     * moveItemStackTo(): moves as much of stack as fits into slots [start, end) (from the end when reverse), first
     * onto stacks of the same item and tags, then into empty slots that accept it. The stack shrinks by what moved;
     * true if anything moved.
     */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.m_41741_() > 1) {
            for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
                ItemStack target = slot.m_7993_();
                if (!target.m_41619_() && ItemStack.m_150942_(stack, target)) {
                    int room = slot.m_5866_(target) - target.m_41613_();
                    int amount = Math.min(room, stack.m_41613_());
                    if (amount > 0) {
                        target.m_41769_(amount);
                        stack.m_41774_(amount);
                        slot.m_6654_();
                        moved = true;
                    }
                }
            }
        }
        // Unlike the game, which stops after the first empty slot it fills, this loop keeps
        // filling empty slots while items remain.
        for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
            Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
            if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                int amount = Math.min(slot.m_5866_(stack), stack.m_41613_());
                ItemStack placed = stack.m_41777_();
                placed.m_41764_(amount);
                stack.m_41774_(amount);
                slot.m_5852_(placed);
                moved = true;
            }
        }
        return moved;
    }
}
