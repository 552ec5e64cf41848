// Stand-in for Cloth Config's IntegerSliderEntry: an int held within [min, max]; click left half -1, right half +1, or type.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.function.Consumer;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.network.chat.Component;

public class IntegerSliderEntry extends AbstractConfigListEntry<Integer> {
    private final int min;
    private final int max;
    private int value;
    private String text;

    public IntegerSliderEntry(Component fieldName, int value, int min, int max, Integer defaultValue, Component[] tooltip,
                              Consumer<Integer> saveConsumer) {
        super(fieldName, defaultValue, tooltip, saveConsumer);
        this.min = min;
        this.max = max;
        this.value = clamp(value);
        this.text = String.valueOf(this.value);
    }

    private int clamp(long v) {
        return (int) Math.max(min, Math.min(max, v));
    }

    @Override
    public Integer getValue() {
        return value;
    }

    // While typing the typed text shows; otherwise the value.
    @Override
    public String getDisplayValue() {
        return text.equals(String.valueOf(value)) ? "Value: " + value : text + " -> " + value;
    }

    /**
     * Here the field takes focus and typed digits set the value, clamped into [min, max]. Cloth
     * Config's slider is dragged with the mouse and takes no typed text.
     */
    @Override
    public boolean acceptsText() {
        return true;
    }

    @Override
    public void onClick(double relX, int width) {
        value = clamp((long) value + (relX < width / 2.0 ? -1 : 1));
        text = String.valueOf(value);
    }

    @Override
    public void charTyped(char c) {
        if ((c >= '0' && c <= '9') || (c == '-' && text.isEmpty())) {
            setText(text + c);
        }
    }

    @Override
    public void backspace() {
        if (!text.isEmpty()) {
            setText(text.substring(0, text.length() - 1));
        }
    }

    private void setText(String newText) {
        text = newText;
        try {
            value = clamp(Long.parseLong(newText));
        } catch (NumberFormatException e) {
            // Empty or lone "-": the value stays until a number is typed.
        }
    }

    @Override
    public void unfocus() {
        text = String.valueOf(value);
    }
}
