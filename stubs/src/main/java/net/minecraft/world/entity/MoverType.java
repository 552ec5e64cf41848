// Stand-in for Minecraft's MoverType: only what the mod reads or calls.
package net.minecraft.world.entity;

public enum MoverType {
    SELF
}
