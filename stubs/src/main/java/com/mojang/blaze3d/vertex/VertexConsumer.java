// Stand-in for Blaze3D's VertexConsumer: the vertex-building calls the mod chains (the stand-in's BufferSource records them).
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public interface VertexConsumer {
    /** vertex(Matrix4f, x, y, z): starts a vertex at the position transformed by the matrix. */
    VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z);

    VertexConsumer m_85950_(float red, float green, float blue, float alpha); // color(float, float, float, float)

    VertexConsumer m_7421_(float u, float v); // uv(float, float)

    VertexConsumer m_85969_(int packedLight); // uv2(int)

    VertexConsumer m_5601_(float x, float y, float z); // normal(float, float, float)

    void m_5752_(); // endVertex()
}
