// Stand-in for Minecraft's AbstractContainerMenu: only what the mod reads or calls.
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
}
