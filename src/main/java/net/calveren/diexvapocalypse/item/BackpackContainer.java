/*
 * Builds a 90-slot menu in the order of the index constants: 54 backpack slots backed by a
 * BackpackItemStackHandler, then 27 main-inventory slots, then 9 hotbar slots. On the server the
 * handler is filled from the backpack stack's "BackpackInventory" tag and written back only when
 * the menu closes, so edits live in the handler until then. The same stack reference stops the
 * open backpack from being taken out of the player slots. On the client the stack is null, so
 * loading, locking and saving do not apply.
 */
package net.calveren.diexvapocalypse.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.SlotItemHandler;

import org.jetbrains.annotations.NotNull;

/**
 * Container menu for the Apocalypse Backpack GUI.
 * Manages the slot layout and saves the contents to the backpack stack.
 */
public class BackpackContainer extends AbstractContainerMenu {

    // Inventory layout constants
    private static final int BACKPACK_ROWS = 6;
    private static final int BACKPACK_COLUMNS = 9;
    private static final int BACKPACK_SLOT_COUNT = BACKPACK_ROWS * BACKPACK_COLUMNS; // 54 slots
    
    private static final int PLAYER_INVENTORY_START = BACKPACK_SLOT_COUNT; // 54
    private static final int PLAYER_INVENTORY_END = PLAYER_INVENTORY_START + 27; // 81
    private static final int HOTBAR_START = PLAYER_INVENTORY_END; // 81
    private static final int HOTBAR_END = HOTBAR_START + 9; // 90

    private BackpackItemStackHandler itemHandler;
    private ItemStack backpackStack;

    /**
     * Client-side constructor (receives init data)
     */
    public BackpackContainer(int windowId, Inventory playerInventory, FriendlyByteBuf buffer) {
        // The cast picks the ItemStack overload instead of this one; passing null gives an empty
        // handler and a null stack, and the buffer is never read.
        this(windowId, playerInventory, (ItemStack) null);
    }

    /**
     * Server-side constructor
     */
    public BackpackContainer(int windowId, Inventory playerInventory, ItemStack backpackStack) {
        super(ModMenuTypes.BACKPACK_CONTAINER.get(), windowId);
        this.backpackStack = backpackStack;
        
        // Initialize item handler from the backpack stack NBT
        if (backpackStack != null) {
            this.itemHandler = getItemHandlerFromStack(backpackStack);
        } else {
            this.itemHandler = new BackpackItemStackHandler();
        }

        // Slots must be added in this order, since the quick-move method and the index constants
        // assume backpack slots first, then main inventory, then hotbar.
        addBackpackSlots();
        addPlayerInventorySlots(playerInventory);
        addPlayerHotbarSlots(playerInventory);
    }

    /**
     * Extract the item handler from the backpack item stack's NBT
     */
    private BackpackItemStackHandler getItemHandlerFromStack(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        BackpackItemStackHandler handler = new BackpackItemStackHandler();
        
        // The handler is read only when the key exists with NBT type 10; with no tag or no key it
        // stays at 54 empty slots.
        if (tag != null && tag.m_128425_("BackpackInventory", 10)) {
            handler.deserializeNBT(tag.m_128469_("BackpackInventory"));
        }
        
        return handler;
    }

    /**
     * Add the 6x9 backpack storage slots
     */
    private void addBackpackSlots() {
        for (int row = 0; row < BACKPACK_ROWS; row++) {
            for (int col = 0; col < BACKPACK_COLUMNS; col++) {
                // Row-major mapping: row 2, column 3 gives handler index 21 at x = 62, y = 54.
                int index = col + (row * BACKPACK_COLUMNS);
                int x = 8 + (col * 18);
                int y = 18 + (row * 18);
                this.m_38897_(new SlotItemHandler(itemHandler, index, x, y));
            }
        }
    }

    /**
     * Add the 3x9 player inventory slots
     */
    private void addPlayerInventorySlots(Inventory playerInventory) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Inventory indices 0-8 belong to the hotbar slots added later, so row 0, column 0
                // maps to inventory index 9 and becomes menu slot 54 at y = 140.
                int index = col + (row * 9) + 9; // Offset by 9 to skip hotbar
                int x = 8 + (col * 18);
                int y = 140 + (row * 18); // Below backpack area
                this.m_38897_(new Slot(playerInventory, index, x, y) {
                    @Override
                    public boolean m_5857_(@NotNull ItemStack stack) {
                        return super.m_5857_(stack);
                    }

                    @Override
                    public boolean m_8010_(@NotNull Player playerIn) {
                        // Prevent removing the open backpack
                        ItemStack currentStack = this.m_7993_();
                        // The lock compares by identity with the exact stack the menu was opened
                        // for, so a different backpack item can still be taken; only the open one
                        // is held in place.
                        if (!currentStack.m_41619_() && currentStack.m_41720_() instanceof ApocalypseBackpackItem && 
                            backpackStack != null && currentStack == backpackStack) {
                            return false;
                        }
                        return super.m_8010_(playerIn);
                    }
                });
            }
        }
    }

    /**
     * Add the 1x9 player hotbar slots
     */
    private void addPlayerHotbarSlots(Inventory playerInventory) {
        for (int col = 0; col < 9; col++) {
            int index = col; // 0-8 is hotbar
            int x = 8 + (col * 18);
            int y = 198; // Bottom row
            this.m_38897_(new Slot(playerInventory, index, x, y) {
                @Override
                public boolean m_5857_(@NotNull ItemStack stack) {
                    return super.m_5857_(stack);
                }

                @Override
                public boolean m_8010_(@NotNull Player playerIn) {
                    // Prevent removing the open backpack
                    ItemStack currentStack = this.m_7993_();
                    // Same identity lock as the main-inventory slots; column 0 maps to inventory
                    // index 0 and menu slot 81 at y = 198.
                    if (!currentStack.m_41619_() && currentStack.m_41720_() instanceof ApocalypseBackpackItem && 
                        backpackStack != null && currentStack == backpackStack) {
                        return false;
                    }
                    return super.m_8010_(playerIn);
                }
            });
        }
    }

    @Override
    public boolean m_6875_(@NotNull Player player) {
        return true; // Always valid
    }

    @Override
    public @NotNull ItemStack m_7648_(@NotNull Player player, int index) {
        ItemStack originalStack = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);

        if (slot != null && slot.m_6657_()) {
            ItemStack stackInSlot = slot.m_7993_();
            originalStack = stackInSlot.m_41777_();

            // Quick move from backpack to player inventory
            if (index < BACKPACK_SLOT_COUNT) {
                // Slots 0-53 move into the player range from 54 up to the menu's last slot; if the
                // move helper reports failure, empty is returned before the slot is touched.
                if (!this.m_38903_(stackInSlot, PLAYER_INVENTORY_START, this.f_38839_.size(), true)) {
                    return ItemStack.f_41583_;
                }
            } 
            // Quick move from player to backpack
            else if (index >= PLAYER_INVENTORY_START) {
                // Any slot from 54 on, hotbar included, moves into backpack slots 0-53.
                if (!this.m_38903_(stackInSlot, 0, BACKPACK_SLOT_COUNT, false)) {
                    return ItemStack.f_41583_;
                }
            }

            // stackInSlot is the slot's own stack, shrunk in place by the move, so an emptied one
            // is replaced with the empty constant and a partial move only calls the slot's change
            // hook.
            if (stackInSlot.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }

            // An unchanged count means nothing moved; for example 64 items with no room left stays
            // at 64 and returns empty instead of the copy.
            if (stackInSlot.m_41613_() == originalStack.m_41613_()) {
                return ItemStack.f_41583_;
            }

            slot.m_142406_(player, stackInSlot);
        }

        return originalStack;
    }

    @Override
    public void m_6877_(@NotNull Player player) {
        // The superclass runs first, then the save happens only on the server with a real stack;
        // the client copy is never written back.
        super.m_6877_(player);
        
        // Save inventory to the backpack stack when closing
        if (!player.m_9236_().m_5776_() && backpackStack != null) {
            saveToStack(backpackStack);
        }
    }

    /**
     * Save the current inventory to the backpack stack's NBT
     */
    private void saveToStack(ItemStack stack) {
        // Writes under the same "BackpackInventory" key that getItemHandlerFromStack reads,
        // replacing any earlier contents under that key.
        CompoundTag tag = stack.m_41784_();
        tag.m_128365_("BackpackInventory", itemHandler.serializeNBT());
    }

    /**
     * Get the item handler for accessing backpack contents
     */
    public BackpackItemStackHandler getItemHandler() {
        return itemHandler;
    }
}
