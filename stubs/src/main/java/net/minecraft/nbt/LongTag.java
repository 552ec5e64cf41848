// Stand-in for Minecraft's LongTag: only what the mod reads or calls.
package net.minecraft.nbt;

public class LongTag implements Tag {
}
