// Stand-in for Forge's ModLoadingContext: which mod is being loaded right now (the game sets it around each mod's work).
package net.minecraftforge.fml;

import java.util.function.Supplier;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private ModContainer activeContainer;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    /** The game sets the mod whose constructor or mod-bus events run next; null when none. */
    public void setActiveContainer(ModContainer container) {
        activeContainer = container;
    }

    public ModContainer getActiveContainer() {
        if (activeContainer == null) {
            throw new IllegalStateException("No mod is being loaded right now");
        }
        return activeContainer;
    }

    ModContainer activeContainerOrNull() {
        return activeContainer;
    }

    public String getActiveNamespace() {
        return activeContainer == null ? "minecraft" : activeContainer.getModId();
    }

    public <T> void registerExtensionPoint(Class<T> point, Supplier<T> extension) {
        getActiveContainer().registerExtensionPoint(point, extension);
    }
}
