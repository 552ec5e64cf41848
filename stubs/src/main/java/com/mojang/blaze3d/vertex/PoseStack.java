// Stand-in for the library's PoseStack: only what the mod reads or calls.
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
