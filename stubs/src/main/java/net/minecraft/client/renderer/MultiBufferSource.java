// Stand-in for Minecraft's MultiBufferSource: hands out the VertexConsumer for a RenderType; BufferSource records the vertices.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type); // getBuffer(RenderType)

    /** One finished vertex: transformed position, colour, uv, packed light, normal. */
    record Vertex(float x, float y, float z, float r, float g, float b, float a, float u, float v, int light,
                  float nx, float ny, float nz) {
    }

    /**
     * Collects vertices until a batch is ended; ended batches are what was drawn. As in the game, the types here have
     * no fixed buffer: they share one builder, so asking for another type ends the batch of the one before.
     */
    class BufferSource implements MultiBufferSource {
        private final Recorder builder = new Recorder();
        private RenderType building;
        private final List<Batch> drawn = new ArrayList<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            if (building != null && building != type) {
                m_109912_(building);
            }
            building = type;
            return builder;
        }

        public void m_109912_(RenderType type) { // endBatch(RenderType): only the type being built has a batch
            if (type == building) {
                if (!builder.vertices.isEmpty()) {
                    drawn.add(new Batch(type, List.copyOf(builder.vertices)));
                }
                builder.vertices.clear();
                building = null;
            }
        }

        public void m_109911_() { // endBatch(): ends the pending batch
            if (building != null) {
                m_109912_(building);
            }
        }

        /** Batches drawn (ended) so far, in order. */
        public List<Batch> batches() {
            return new ArrayList<>(drawn);
        }

        /** Vertices of every drawn batch of the given type. */
        public List<Vertex> vertices(RenderType type) {
            List<Vertex> out = new ArrayList<>();
            for (Batch batch : drawn) {
                if (batch.type() == type) {
                    out.addAll(batch.vertices());
                }
            }
            return out;
        }

        /** One line per drawn batch: type, vertex count and bounds. */
        public List<String> drawn() {
            List<String> lines = new ArrayList<>();
            for (Batch batch : drawn) {
                lines.add(batch.describe());
            }
            return lines;
        }

        /** Forgets what was drawn (the game calls it at the start of a frame). */
        public void clear() {
            builder.vertices.clear();
            building = null;
            drawn.clear();
        }
    }

    record Batch(RenderType type, List<Vertex> vertices) {
        public String describe() {
            float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, minZ = Float.MAX_VALUE;
            float maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE, maxZ = -Float.MAX_VALUE;
            for (Vertex v : vertices) {
                minX = Math.min(minX, v.x());
                minY = Math.min(minY, v.y());
                minZ = Math.min(minZ, v.z());
                maxX = Math.max(maxX, v.x());
                maxY = Math.max(maxY, v.y());
                maxZ = Math.max(maxZ, v.z());
            }
            return String.format(java.util.Locale.ROOT, "%s %d vertices from %.2f,%.2f,%.2f to %.2f,%.2f,%.2f",
                    type, vertices.size(), minX, minY, minZ, maxX, maxY, maxZ);
        }
    }

    /** The VertexConsumer a BufferSource hands out: builds each vertex and keeps it on endVertex. */
    final class Recorder implements VertexConsumer {
        private final List<Vertex> vertices = new ArrayList<>();
        private boolean building;
        private float x, y, z, r = 1, g = 1, b = 1, a = 1, u, v, nx, ny, nz;
        private int light;

        @Override
        public VertexConsumer m_252986_(Matrix4f matrix, float px, float py, float pz) {
            if (building) {
                throw new IllegalStateException("Not filled all elements of the vertex");
            }
            Vector4f pos = matrix.transform(new Vector4f(px, py, pz, 1.0F));
            x = pos.x;
            y = pos.y;
            z = pos.z;
            r = g = b = a = 1;
            u = v = nx = ny = nz = 0;
            light = 0;
            building = true;
            return this;
        }

        @Override
        public VertexConsumer m_85950_(float red, float green, float blue, float alpha) {
            r = red;
            g = green;
            b = blue;
            a = alpha;
            return this;
        }

        @Override
        public VertexConsumer m_7421_(float u, float v) {
            this.u = u;
            this.v = v;
            return this;
        }

        @Override
        public VertexConsumer m_85969_(int packedLight) {
            light = packedLight;
            return this;
        }

        @Override
        public VertexConsumer m_5601_(float x, float y, float z) {
            nx = x;
            ny = y;
            nz = z;
            return this;
        }

        @Override
        public void m_5752_() {
            if (!building) {
                throw new IllegalStateException("endVertex without a vertex");
            }
            // Any element not set keeps its default (white colour, zero uv, light and normal); the
            // game's BufferBuilder instead throws when a vertex is ended before every element of
            // its format is filled.
            vertices.add(new Vertex(x, y, z, r, g, b, a, u, v, light, nx, ny, nz));
            building = false;
        }
    }
}
