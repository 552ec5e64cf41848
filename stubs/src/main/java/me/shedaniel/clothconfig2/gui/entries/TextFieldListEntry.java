// Stand-in for Cloth Config's text field entries (int, double, float, string fields): typed text parsed into a value.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.function.Consumer;
import java.util.function.Function;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.network.chat.Component;

public class TextFieldListEntry<T> extends AbstractConfigListEntry<T> {
    private final Function<String, T> parser;
    private String text;

    // parser returns null (or throws) for text that is not a valid value.
    public TextFieldListEntry(Component fieldName, T value, T defaultValue, Component[] tooltip, Consumer<T> saveConsumer,
                              Function<String, T> parser) {
        super(fieldName, defaultValue, tooltip, saveConsumer);
        this.parser = parser;
        this.text = String.valueOf(value);
    }

    @Override
    public T getValue() {
        try {
            return parser.apply(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public String getDisplayValue() {
        return text;
    }

    @Override
    public boolean isError() {
        return getValue() == null;
    }

    @Override
    public boolean acceptsText() {
        return true;
    }

    @Override
    public void charTyped(char c) {
        if (c >= ' ' && c != 127) {
            text = text + c;
        }
    }

    @Override
    public void backspace() {
        if (!text.isEmpty()) {
            text = text.substring(0, text.length() - 1);
        }
    }
}
