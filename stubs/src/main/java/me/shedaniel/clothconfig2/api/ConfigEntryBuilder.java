// Stand-in for Cloth Config's ConfigEntryBuilder: starts the builder of each kind of entry the mod uses.
package me.shedaniel.clothconfig2.api;

import java.util.function.Function;

import me.shedaniel.clothconfig2.gui.entries.BooleanListEntry;
import me.shedaniel.clothconfig2.gui.entries.IntegerSliderEntry;
import me.shedaniel.clothconfig2.gui.entries.TextFieldListEntry;
import me.shedaniel.clothconfig2.gui.entries.TextListEntry;
import me.shedaniel.clothconfig2.impl.builders.DropdownMenuBuilder;
import me.shedaniel.clothconfig2.impl.builders.SimpleFieldBuilder;
import net.minecraft.network.chat.Component;

public class ConfigEntryBuilder {
    ConfigEntryBuilder() {
    }

    public SimpleFieldBuilder<Boolean> startBooleanToggle(Component fieldName, boolean value) {
        return new SimpleFieldBuilder<>(fieldName, value,
                (def, tip, save) -> new BooleanListEntry(fieldName, value, def, tip, save));
    }

    /**
     * This stub gives a plain text field with no bounds, unlike Cloth Config's IntFieldBuilder,
     * which offers setMin and setMax to limit the value.
     */
    public SimpleFieldBuilder<Integer> startIntField(Component fieldName, int value) {
        return textField(fieldName, value, s -> Integer.parseInt(s.trim()));
    }

    public SimpleFieldBuilder<Integer> startIntSlider(Component fieldName, int value, int min, int max) {
        return new SimpleFieldBuilder<>(fieldName, value,
                (def, tip, save) -> new IntegerSliderEntry(fieldName, value, min, max, def, tip, save));
    }

    public SimpleFieldBuilder<Double> startDoubleField(Component fieldName, double value) {
        return textField(fieldName, value, s -> finite(Double.parseDouble(s.trim())));
    }

    public SimpleFieldBuilder<Float> startFloatField(Component fieldName, float value) {
        return textField(fieldName, value, s -> {
            float f = Float.parseFloat(s.trim());
            return Float.isFinite(f) ? f : null;
        });
    }

    public SimpleFieldBuilder<String> startStrField(Component fieldName, String value) {
        return textField(fieldName, value, s -> s);
    }

    public DropdownMenuBuilder<String> startStringDropdownMenu(Component fieldName, String value) {
        return new DropdownMenuBuilder<>(fieldName, value);
    }

    public SimpleFieldBuilder<Void> startTextDescription(Component text) {
        return new SimpleFieldBuilder<>(text, null, (def, tip, save) -> new TextListEntry(text, tip));
    }

    private static Double finite(double d) {
        return Double.isFinite(d) ? d : null;
    }

    private static <T> SimpleFieldBuilder<T> textField(Component fieldName, T value, Function<String, T> parser) {
        return new SimpleFieldBuilder<>(fieldName, value,
                (def, tip, save) -> new TextFieldListEntry<>(fieldName, value, def, tip, save, parser));
    }
}
