// Stand-in for Minecraft's TooltipFlag: only what the mod reads or calls.
package net.minecraft.world.item;

public interface TooltipFlag {
}
