// Stand-in for Forge's ModContainer: one loaded mod with its info, its own mod event bus and its extension points.
package net.minecraftforge.fml;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.forgespi.language.IModInfo;

public class ModContainer {
    private final IModInfo modInfo;
    private final IEventBus eventBus;
    private final Map<Class<?>, Supplier<?>> extensionPoints = new HashMap<>();

    public ModContainer(String modId, String displayName, String version) {
        this.modInfo = new IModInfo() {
            public String getModId() {
                return modId;
            }

            public String getDisplayName() {
                return displayName;
            }

            public String getVersion() {
                return version;
            }
        };
        this.eventBus = new EventBus("mod:" + modId);
    }

    public String getModId() {
        return modInfo.getModId();
    }

    public IModInfo getModInfo() {
        return modInfo;
    }

    /** The mod event bus of this mod (lifecycle and registry events), apart from MinecraftForge.EVENT_BUS. */
    public IEventBus getEventBus() {
        return eventBus;
    }

    /** Posts an event on this mod's bus with this mod as the active loading context (as the game does for mod-bus events). */
    public boolean acceptEvent(Event event) {
        ModLoadingContext context = ModLoadingContext.get();
        ModContainer previous = context.activeContainerOrNull();
        context.setActiveContainer(this);
        try {
            return eventBus.post(event);
        } finally {
            context.setActiveContainer(previous);
        }
    }

    public <T> void registerExtensionPoint(Class<T> point, Supplier<T> extension) {
        extensionPoints.put(point, extension);
    }

    public <T> Optional<T> getCustomExtension(Class<T> point) {
        return Optional.ofNullable(extensionPoints.get(point)).map(supplier -> point.cast(supplier.get()));
    }
}
