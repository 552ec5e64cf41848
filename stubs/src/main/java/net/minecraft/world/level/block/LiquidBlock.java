// Stand-in for Minecraft's LiquidBlock: a block whose fluid state is not empty.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.material.FluidState;

public class LiquidBlock extends Block {
    private final FluidState fluid;

    public LiquidBlock(String fluidName, Set<TagKey<Block>> tags) {
        super(false, false, tags);
        this.fluid = new FluidState(fluidName);
    }

    public FluidState fluidState() {
        return fluid;
    }
}
