// Stand-in for Minecraft's MobCategory: only the categories the vanilla entries here use.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER, CREATURE, MISC
}
