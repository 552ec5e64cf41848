// Stand-in for Cloth Config's DropdownBoxEntry: a value chosen from a list of selections, cycled by clicking.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.network.chat.Component;

public class DropdownBoxEntry<T> extends AbstractConfigListEntry<T> {
    private final List<T> selections;
    private T value;

    public DropdownBoxEntry(Component fieldName, T value, T defaultValue, Component[] tooltip, Consumer<T> saveConsumer,
                            Iterable<T> selections) {
        super(fieldName, defaultValue, tooltip, saveConsumer);
        this.selections = new ArrayList<>();
        if (selections != null) {
            selections.forEach(this.selections::add);
        }
        this.value = value;
    }

    @Override
    public T getValue() {
        return value;
    }

    @Override
    public String getDisplayValue() {
        return String.valueOf(value);
    }

    // Moves to the next selection (from a value not in the list: to the first); right half forwards, left half backwards.
    @Override
    public void onClick(double relX, int width) {
        if (selections.isEmpty()) {
            return;
        }
        int index = selections.indexOf(value);
        int step = relX < width / 2.0 ? -1 : 1;
        if (index < 0) {
            value = selections.get(0);
        } else {
            value = selections.get(Math.floorMod(index + step, selections.size()));
        }
    }
}
