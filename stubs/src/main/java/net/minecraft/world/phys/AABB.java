// Stand-in for Minecraft's AABB: only what the mod reads or calls.
package net.minecraft.world.phys;

public class AABB {
}
