// Stand-in for the library's RenderSystem: only what the mod reads or calls.
package com.mojang.blaze3d.systems;

public class RenderSystem {
}
