// Stand-in for Minecraft's Vec3: only what the mod reads or calls.
package net.minecraft.world.phys;

public class Vec3 {
}
