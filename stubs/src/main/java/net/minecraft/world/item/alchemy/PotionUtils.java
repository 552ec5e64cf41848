// Stand-in for Minecraft's PotionUtils: only what the mod reads or calls.
package net.minecraft.world.item.alchemy;

public class PotionUtils {
}
