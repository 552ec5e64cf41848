// Stand-in for Minecraft's Attributes: only what the mod reads or calls.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
}
