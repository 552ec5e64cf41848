// Stand-in for Cloth Config's DropdownMenuBuilder: an entry that picks its value from a list of selections.
package me.shedaniel.clothconfig2.impl.builders;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.gui.entries.DropdownBoxEntry;
import net.minecraft.network.chat.Component;

public class DropdownMenuBuilder<T> extends FieldBuilder<T, DropdownMenuBuilder<T>> {
    private Iterable<T> selections;

    public DropdownMenuBuilder(Component fieldName, T value) {
        super(fieldName, value);
    }

    public DropdownMenuBuilder<T> setSelections(Iterable<T> selections) {
        this.selections = selections;
        return this;
    }

    @Override
    public AbstractConfigListEntry<T> build() {
        return new DropdownBoxEntry<>(fieldName, value, defaultValue, tooltip, saveConsumer, selections);
    }
}
