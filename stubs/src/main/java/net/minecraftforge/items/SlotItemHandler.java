// Stand-in for the library's SlotItemHandler: only what the mod reads or calls.
package net.minecraftforge.items;

public class SlotItemHandler extends net.minecraft.world.inventory.Slot {
}
