// Stand-in for Minecraft's MobCategory: only what the mod reads or calls.
package net.minecraft.world.entity;

public enum MobCategory {
}
