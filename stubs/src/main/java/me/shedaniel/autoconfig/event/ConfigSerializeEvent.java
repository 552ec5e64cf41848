// Stand-in for AutoConfig's ConfigSerializeEvent: the save listener type the mod registers.
package me.shedaniel.autoconfig.event;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.ConfigHolder;
import net.minecraft.world.InteractionResult;

public final class ConfigSerializeEvent {
    private ConfigSerializeEvent() {
    }

    @FunctionalInterface
    public interface Save<T extends ConfigData> {
        InteractionResult onSave(ConfigHolder<T> holder, T config);
    }
}
