// Stand-in for Minecraft's Camera: sits at the eyes of the client's camera entity.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private final Minecraft minecraft;

    public Camera(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Vec3 m_90583_() { // getPosition()
        Entity entity = minecraft.f_91075_;
        if (entity == null) {
            return new Vec3(0.0, 0.0, 0.0);
        }
        return new Vec3(entity.m_20185_(), entity.m_20186_() + entity.m_20192_(), entity.m_20189_());
    }
}
