// Stand-in for Minecraft's EnchantmentHelper: only what the mod reads or calls.
package net.minecraft.world.item.enchantment;

public class EnchantmentHelper {
}
