// Stand-in for Minecraft's Potions: only what the mod reads or calls.
package net.minecraft.world.item.alchemy;

public class Potions {
}
