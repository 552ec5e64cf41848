// Stand-in for Minecraft's Potion: only what the mod reads or calls.
package net.minecraft.world.item.alchemy;

public class Potion {
}
