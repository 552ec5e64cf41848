// Stand-in for Minecraft's ChestBlockEntity: only what the mod reads or calls.
package net.minecraft.world.level.block.entity;

public class ChestBlockEntity extends BlockEntity {
}
