// Stand-in for Minecraft's BlockEntity: only what the mod reads or calls.
package net.minecraft.world.level.block.entity;

public class BlockEntity {
}
