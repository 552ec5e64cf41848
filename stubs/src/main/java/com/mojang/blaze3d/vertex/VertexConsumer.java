// Stand-in for the library's VertexConsumer: only what the mod reads or calls.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
