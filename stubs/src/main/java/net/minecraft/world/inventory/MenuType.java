// Stand-in for Minecraft's MenuType: only what the mod reads or calls.
package net.minecraft.world.inventory;

public class MenuType<T extends AbstractContainerMenu> {
}
