// Stand-in for Minecraft's Inventory: only what the mod reads or calls.
package net.minecraft.world.entity.player;

public class Inventory {
}
