// Stand-in for Forge's RegisterGuiOverlaysEvent: mods add HUD overlays; the game draws getOverlays() in order.
package net.minecraftforge.client.event;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;

public class RegisterGuiOverlaysEvent extends Event {
    private final Map<ResourceLocation, IGuiOverlay> overlays = new LinkedHashMap<>();

    /** Drawn before (under) the other overlays; the id is namespaced by the active mod. */
    public void registerBelowAll(String id, IGuiOverlay overlay) {
        ResourceLocation key = new ResourceLocation(ModLoadingContext.get().getActiveNamespace(), id);
        if (overlays.putIfAbsent(key, overlay) != null) {
            throw new IllegalStateException("Overlay already registered: " + key);
        }
    }

    /** The registered overlays in drawing order. */
    public Map<ResourceLocation, IGuiOverlay> getOverlays() {
        return Collections.unmodifiableMap(overlays);
    }
}
