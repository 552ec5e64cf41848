// Stand-in for Minecraft's ListTag: only what the mod reads or calls.
package net.minecraft.nbt;

public class ListTag implements Tag {
}
