// Stand-in for Minecraft's FluidState: empty, or the fluid of a placed liquid block.
package net.minecraft.world.level.material;

public class FluidState {
    public static final FluidState EMPTY = new FluidState(null);

    private final String fluid;

    public FluidState(String fluid) {
        this.fluid = fluid;
    }

    public boolean m_76178_() { // isEmpty()
        return fluid == null;
    }

    @Override
    public String toString() {
        return "FluidState{" + (fluid == null ? "empty" : fluid) + "}";
    }
}
