// Stand-in for Minecraft's Enchantments: only what the mod reads or calls.
package net.minecraft.world.item.enchantment;

public class Enchantments {
}
