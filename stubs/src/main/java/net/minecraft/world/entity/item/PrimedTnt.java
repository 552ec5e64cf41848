// Stand-in for Minecraft's PrimedTnt: only what the mod reads or calls.
package net.minecraft.world.entity.item;

public class PrimedTnt extends net.minecraft.world.entity.Entity {
}
