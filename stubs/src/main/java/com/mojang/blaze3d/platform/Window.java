// Stand-in for Blaze3D's Window: a fixed-size window (no GLFW) with its GUI scale.
package com.mojang.blaze3d.platform;

/**
 * Fixed size here; Minecraft's Window follows framebuffer resizes.
 */
public final class Window {
    private final int width;
    private final int height;
    private final double guiScale;

    /** A window of width x height pixels drawn at the given GUI scale. */
    public Window(int width, int height, double guiScale) {
        this.width = width;
        this.height = height;
        this.guiScale = guiScale;
    }

    public int m_85445_() { // getGuiScaledWidth()
        int scaled = (int) (width / guiScale);
        return width / guiScale > scaled ? scaled + 1 : scaled;
    }

    public int m_85446_() { // getGuiScaledHeight()
        int scaled = (int) (height / guiScale);
        return height / guiScale > scaled ? scaled + 1 : scaled;
    }

    public double m_85449_() { // getGuiScale()
        return guiScale;
    }

    /** Window width in pixels. */
    public int width() {
        return width;
    }

    /** Window height in pixels. */
    public int height() {
        return height;
    }
}
