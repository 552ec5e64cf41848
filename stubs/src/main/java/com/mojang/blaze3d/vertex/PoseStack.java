// Stand-in for Blaze3D's PoseStack: a real stack of JOML transformation matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.addLast(new Pose(new Matrix4f()));
    }

    public void m_85836_() { // pushPose()
        poses.addLast(new Pose(new Matrix4f(poses.getLast().pose)));
    }

    public void m_85849_() { // popPose()
        // Throws when only the base entry remains; the game's PoseStack just removes it without
        // any check.
        if (poses.size() <= 1) {
            throw new IllegalStateException("PoseStack: popPose without a matching pushPose");
        }
        poses.removeLast();
    }

    public void m_85837_(double x, double y, double z) { // translate(double, double, double)
        m_252880_((float) x, (float) y, (float) z);
    }

    public void m_252880_(float x, float y, float z) { // translate(float, float, float)
        poses.getLast().pose.translate(x, y, z);
    }

    public void m_85841_(float x, float y, float z) { // scale(float, float, float)
        poses.getLast().pose.scale(x, y, z);
    }

    public Pose m_85850_() { // last()
        return poses.getLast();
    }

    /** Number of entries on the stack (1 when every push has been popped). */
    public int depth() {
        return poses.size();
    }

    public static final class Pose {
        private final Matrix4f pose;

        Pose(Matrix4f pose) {
            this.pose = pose;
        }

        public Matrix4f m_252922_() { // pose()
            return pose;
        }
    }
}
