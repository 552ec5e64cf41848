// Stand-in for Minecraft's Vec3i: only what the mod reads or calls.
package net.minecraft.core;

public class Vec3i {
}
