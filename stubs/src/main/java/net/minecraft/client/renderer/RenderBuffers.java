// Stand-in for Minecraft's RenderBuffers: the one BufferSource that level rendering writes into.
package net.minecraft.client.renderer;

public class RenderBuffers {
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

    public MultiBufferSource.BufferSource m_110104_() { // bufferSource()
        return bufferSource;
    }
}
