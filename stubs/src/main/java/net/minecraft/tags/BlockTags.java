// Stand-in for Minecraft's BlockTags: only what the mod reads or calls.
package net.minecraft.tags;

public class BlockTags {
}
