// Stand-in for Minecraft's RenderType: only what the mod reads or calls.
package net.minecraft.client.renderer;

public class RenderType {
}
