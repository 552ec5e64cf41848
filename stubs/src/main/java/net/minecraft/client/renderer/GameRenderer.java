// Stand-in for Minecraft's GameRenderer: holds the main camera (no world rendering).
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;

public class GameRenderer {
    private final Camera mainCamera;

    public GameRenderer(Minecraft minecraft) {
        this.mainCamera = new Camera(minecraft);
    }

    public Camera m_109153_() { // getMainCamera()
        return mainCamera;
    }
}
