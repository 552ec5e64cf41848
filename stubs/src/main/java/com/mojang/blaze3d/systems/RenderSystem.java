// Stand-in for Blaze3D's RenderSystem: no GPU, so blending, depth and shader colour change nothing; the scissor is kept.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private static int[] scissor;

    private RenderSystem() {
    }

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void enableDepthTest() {
    }

    public static void disableDepthTest() {
    }

    /** Scissor rectangle in window pixels, origin bottom-left, as the game takes it. */
    public static void enableScissor(int x, int y, int width, int height) {
        scissor = new int[] {x, y, width, height};
    }

    public static void disableScissor() {
        scissor = null;
    }

    public static void setShaderColor(float r, float g, float b, float a) {
    }

    /** The active scissor {x, y, width, height} in window pixels (bottom-left origin), or null (read by GuiGraphics). */
    public static int[] scissor() {
        return scissor == null ? null : scissor.clone();
    }
}
