// Stand-in for Cloth Config's BooleanListEntry: a Yes/No toggle that flips on click.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.function.Consumer;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.network.chat.Component;

public class BooleanListEntry extends AbstractConfigListEntry<Boolean> {
    private boolean value;

    public BooleanListEntry(Component fieldName, boolean value, Boolean defaultValue, Component[] tooltip, Consumer<Boolean> saveConsumer) {
        super(fieldName, defaultValue, tooltip, saveConsumer);
        this.value = value;
    }

    @Override
    public Boolean getValue() {
        return value;
    }

    @Override
    public String getDisplayValue() {
        return value ? "Yes" : "No";
    }

    @Override
    public void onClick(double relX, int width) {
        value = !value;
    }
}
