// Stand-in for Minecraft's ResourceLocation: only what the mod reads or calls.
package net.minecraft.resources;

public class ResourceLocation {
}
