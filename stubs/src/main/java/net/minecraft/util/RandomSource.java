// Stand-in for Minecraft's RandomSource: only what the mod reads or calls.
package net.minecraft.util;

public interface RandomSource {
}
