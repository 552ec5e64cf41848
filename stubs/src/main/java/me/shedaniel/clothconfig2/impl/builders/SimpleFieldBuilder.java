// Stand-in for Cloth Config's per-type entry builders (toggle, int/double/float/string field, slider, text description).
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.network.chat.Component;

public class SimpleFieldBuilder<T> extends FieldBuilder<T, SimpleFieldBuilder<T>> {
    private final EntryFactory<T> factory;

    public SimpleFieldBuilder(Component fieldName, T value, EntryFactory<T> factory) {
        super(fieldName, value);
        this.factory = factory;
    }

    @Override
    public AbstractConfigListEntry<T> build() {
        return factory.create(defaultValue, tooltip, saveConsumer);
    }

    @FunctionalInterface
    public interface EntryFactory<T> {
        AbstractConfigListEntry<T> create(T defaultValue, Component[] tooltip, Consumer<T> saveConsumer);
    }
}
