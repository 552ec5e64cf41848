// Stand-in for Cloth Config's TextListEntry: a plain line of text in a config tab.
package me.shedaniel.clothconfig2.gui.entries;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.network.chat.Component;

public class TextListEntry extends AbstractConfigListEntry<Void> {
    public TextListEntry(Component text, Component[] tooltip) {
        super(text, null, tooltip, null);
    }

    @Override
    public Void getValue() {
        return null;
    }

    @Override
    public String getDisplayValue() {
        return "";
    }
}
