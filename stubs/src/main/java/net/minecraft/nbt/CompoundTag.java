// Stand-in for Minecraft's CompoundTag: only what the mod reads or calls.
package net.minecraft.nbt;

public class CompoundTag implements Tag {
}
