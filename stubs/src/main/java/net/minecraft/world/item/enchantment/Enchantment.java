// Stand-in for Minecraft's Enchantment: only what the mod reads or calls.
package net.minecraft.world.item.enchantment;

public class Enchantment {
}
