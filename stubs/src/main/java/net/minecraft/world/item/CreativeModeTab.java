// Stand-in for Minecraft's CreativeModeTab: only what the mod reads or calls.
package net.minecraft.world.item;

public class CreativeModeTab {
}
