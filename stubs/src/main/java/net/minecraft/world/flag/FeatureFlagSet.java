// Stand-in for Minecraft's FeatureFlagSet: the set of game features a level has enabled.
package net.minecraft.world.flag;

import java.util.Set;

public final class FeatureFlagSet {
    public static final FeatureFlagSet VANILLA = new FeatureFlagSet(Set.of("minecraft:vanilla"));

    private final Set<String> flags;

    private FeatureFlagSet(Set<String> flags) {
        this.flags = flags;
    }

    public boolean contains(String flag) {
        return flags.contains(flag);
    }

    @Override
    public String toString() {
        return "FeatureFlagSet" + flags;
    }
}
