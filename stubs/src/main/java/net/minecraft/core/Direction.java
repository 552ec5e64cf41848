// Stand-in for Minecraft's Direction: only what the mod reads or calls.
package net.minecraft.core;

public enum Direction {
}
