// Stand-in for Minecraft's Entity: only what the mod reads or calls.
package net.minecraft.world.entity;

public abstract class Entity {
}
