// Stand-in for Minecraft's Heightmap: the kinds of surface height a level answers.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class Heightmap {
    public enum Types {
        // Blocks with a collision box, and fluids.
        MOTION_BLOCKING;

        public boolean counts(BlockState state, FluidState fluid) {
            return state.m_280296_() || !fluid.m_76178_();
        }
    }
}
