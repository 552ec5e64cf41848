// Stand-in for Minecraft's ClickType: only what the mod reads or calls.
package net.minecraft.world.inventory;

public enum ClickType {
}
