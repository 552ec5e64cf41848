// Stand-in for Blaze3D's RenderSystem: no GPU; it only keeps the render state the mod sets (blend, depth, scissor, shader colour).
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private static boolean blend;
    private static boolean depthTest = true;
    private static int[] scissor;
    private static final float[] shaderColor = {1.0F, 1.0F, 1.0F, 1.0F};

    private RenderSystem() {
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void defaultBlendFunc() {
        // Blending factors are not modelled; blending itself is tracked by enableBlend/disableBlend.
    }

    public static void enableDepthTest() {
        depthTest = true;
    }

    public static void disableDepthTest() {
        depthTest = false;
    }

    /** Scissor rectangle in window pixels, origin bottom-left, as the game takes it. */
    public static void enableScissor(int x, int y, int width, int height) {
        scissor = new int[] {x, y, width, height};
    }

    public static void disableScissor() {
        scissor = null;
    }

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r;
        shaderColor[1] = g;
        shaderColor[2] = b;
        shaderColor[3] = a;
    }

    // ---- read by the stand-in's GuiGraphics and by the game ----

    public static boolean isBlendEnabled() {
        return blend;
    }

    public static boolean isDepthTestEnabled() {
        return depthTest;
    }

    /** The active scissor {x, y, width, height} in window pixels (bottom-left origin), or null. */
    public static int[] scissor() {
        return scissor == null ? null : scissor.clone();
    }

    public static float[] getShaderColor() {
        return shaderColor.clone();
    }
}
