/*
 * Wraps one backpack stack and a translated title so NetworkHooks.openScreen can build the server
 * menu around that stack.
 */
package net.calveren.diexvapocalypse.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Menu provider for the Apocalypse Backpack GUI.
 * Creates the container with the backpack ItemStack data.
 */
public class BackpackMenuProvider implements MenuProvider {

    /**
     * Shared by reference with each menu this provider creates, so saving on close writes into the
     * stack the player used.
     */
    private final ItemStack backpackStack;
    private final Component title;

    public BackpackMenuProvider(ItemStack backpackStack) {
        this.backpackStack = backpackStack;
        this.title = Component.m_237115_("item.diexvapocalypse.apocalypse_backpack");
    }

    @Override
    public @NotNull Component m_5446_() {
        return title;
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, @NotNull Inventory playerInventory, @NotNull Player player) {
        // Each call creates a new BackpackContainer, which loads its handler from this stack at
        // construction.
        return new BackpackContainer(containerId, playerInventory, backpackStack);
    }
}
