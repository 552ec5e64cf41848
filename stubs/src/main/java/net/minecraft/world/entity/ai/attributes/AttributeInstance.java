// Stand-in for Minecraft's AttributeInstance: only what the mod reads or calls.
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
}
