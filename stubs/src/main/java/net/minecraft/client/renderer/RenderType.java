// Stand-in for Minecraft's RenderType: a named render type (no shaders); equal arguments give the same instance.
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

/**
 * Only a name here; the game's render types also carry vertex format, draw mode and render state.
 */
public class RenderType {
    private static final Map<String, RenderType> BEACON_BEAMS = new ConcurrentHashMap<>();
    private static final RenderType LIGHTNING = new RenderType("lightning");

    private final String name;

    protected RenderType(String name) {
        this.name = name;
    }

    public static RenderType m_110460_(ResourceLocation texture, boolean translucent) { // beaconBeam(ResourceLocation, boolean)
        String name = "beacon_beam[" + texture + (translucent ? ", translucent]" : "]");
        return BEACON_BEAMS.computeIfAbsent(name, RenderType::new);
    }

    public static RenderType m_110504_() { // lightning()
        return LIGHTNING;
    }

    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
