// Stand-in for Cloth Config's AbstractConfigListEntry: one row of a config screen (label, value, default, tooltip, save consumer).
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public abstract class AbstractConfigListEntry<T> {
    private final Component fieldName;
    private final T defaultValue;
    private final Component[] tooltip;
    private final Consumer<T> saveConsumer;

    protected AbstractConfigListEntry(Component fieldName, T defaultValue, Component[] tooltip, Consumer<T> saveConsumer) {
        this.fieldName = fieldName;
        this.defaultValue = defaultValue;
        this.tooltip = tooltip == null ? new Component[0] : tooltip.clone();
        this.saveConsumer = saveConsumer;
    }

    public Component getFieldName() {
        return fieldName;
    }

    // The current value; null while the typed text is not a valid value.
    public abstract T getValue();

    /**
     * Cloth Config returns the default wrapped in an Optional; this stub returns it bare, which
     * may be null.
     */
    public T getDefaultValue() {
        return defaultValue;
    }

    public Component[] getTooltip() {
        return tooltip.clone();
    }

    // The text shown in the value column ("" for a row without a value).
    public abstract String getDisplayValue();

    public boolean isError() {
        return false;
    }

    // True for rows that take typed characters once clicked.
    public boolean acceptsText() {
        return false;
    }

    // A click inside the value box, relX from its left edge, width its width.
    public void onClick(double relX, int width) {
    }

    public void charTyped(char c) {
    }

    public void backspace() {
    }

    // Keyboard focus leaves the row.
    public void unfocus() {
    }

    // Hands the current value to the save consumer; invalid values are not saved.
    public void save() {
        if (saveConsumer != null && !isError()) {
            T value = getValue();
            if (value != null) {
                saveConsumer.accept(value);
            }
        }
    }
}
