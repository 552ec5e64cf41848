// Stand-in for Minecraft's Container: a fixed number of item slots (the player Inventory, chests).
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int m_6643_(); // getContainerSize()

    ItemStack m_8020_(int slot); // getItem()

    void m_6836_(int slot, ItemStack stack); // setItem()

    ItemStack m_7407_(int slot, int amount); // removeItem(): splits up to amount off the slot

    void m_6596_(); // setChanged()
}
