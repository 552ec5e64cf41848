// Stand-in for Minecraft's Item: only what the mod reads or calls.
package net.minecraft.world.item;

public class Item {
}
