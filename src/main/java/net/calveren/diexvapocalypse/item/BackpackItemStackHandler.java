package net.calveren.diexvapocalypse.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;

/**
 * Item handler specifically for the Apocalypse Backpack inventory.
 * Manages the 54-slot storage persisted via NBT.
 */
public class BackpackItemStackHandler extends ItemStackHandler {

    /**
     * Must match the 54 backpack slots in the container, or slot indices run past the handler.
     */
    private static final int SLOT_COUNT = 54; // 6x9 grid

    public BackpackItemStackHandler() {
        super(SLOT_COUNT);
    }

    /**
     * Any other size breaks the container's 54-slot layout.
     */
    public BackpackItemStackHandler(int size) {
        super(size);
    }

    /**
     * Deserialize the inventory from NBT when loading
     */
    @Override
    public void deserializeNBT(CompoundTag nbt) {
        super.deserializeNBT(nbt);
    }

    /**
     * Serialize the inventory to NBT when saving
     */
    @Override
    public CompoundTag serializeNBT() {
        return super.serializeNBT();
    }

    /**
     * Left empty: changes are not written back until the menu closes.
     */
    @Override
    protected void onContentsChanged(int slot) {
        // Called when inventory contents change
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        // Prevent placing the backpack itself inside the backpack
        // This prevents deep nesting issues
        if (stack.m_41720_() instanceof ApocalypseBackpackItem) {
            return false;
        }
        return true;
    }
}
