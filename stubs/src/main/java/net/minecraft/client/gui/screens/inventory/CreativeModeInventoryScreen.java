// Stand-in for Minecraft's CreativeModeInventoryScreen: only what the mod reads or calls.
package net.minecraft.client.gui.screens.inventory;

public class CreativeModeInventoryScreen extends AbstractContainerScreen<net.minecraft.world.inventory.AbstractContainerMenu> {
}
