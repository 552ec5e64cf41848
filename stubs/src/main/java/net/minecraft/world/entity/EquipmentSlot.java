// Stand-in for Minecraft's EquipmentSlot: only what the mod reads or calls.
package net.minecraft.world.entity;

public enum EquipmentSlot {
}
