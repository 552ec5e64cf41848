// Stand-in for Minecraft's Tag: only what the mod reads or calls.
package net.minecraft.nbt;

public interface Tag {
}
