// Stand-in for Forge's ConfigScreenHandler: the config screen a mod registered as an extension point.
package net.minecraftforge.client;

import java.util.Optional;
import java.util.function.BiFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.fml.ModList;

public class ConfigScreenHandler {
    /** Builds a mod's config screen from the client and the screen to return to. */
    public record ConfigScreenFactory(BiFunction<Minecraft, Screen, Screen> screenFunction) {
    }

    /** The factory the mod registered through ModLoadingContext.registerExtensionPoint, if any. */
    public static Optional<BiFunction<Minecraft, Screen, Screen>> getScreenFactoryFor(String modId) {
        // This takes a mod id, while Forge's version takes the mod's IModInfo.
        return ModList.get().getModContainerById(modId)
                .flatMap(container -> container.getCustomExtension(ConfigScreenFactory.class))
                .map(ConfigScreenFactory::screenFunction);
    }
}
