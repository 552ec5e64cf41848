// Stand-in for Minecraft's MultiBufferSource: only what the mod reads or calls.
package net.minecraft.client.renderer;

public class MultiBufferSource {
}
