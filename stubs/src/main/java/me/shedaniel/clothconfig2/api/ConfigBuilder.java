// Stand-in for Cloth Config's ConfigBuilder: collects categories and settings, then builds the config screen.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ConfigBuilder {
    private final List<ConfigCategory> categories = new ArrayList<>();
    private Screen parent;
    private Component title = Component.m_237115_("text.cloth-config.config");
    private Runnable savingRunnable;

    private ConfigBuilder() {
    }

    public static ConfigBuilder create() {
        return new ConfigBuilder();
    }

    public ConfigBuilder setParentScreen(Screen parent) {
        this.parent = parent;
        return this;
    }

    public ConfigBuilder setTitle(Component title) {
        this.title = title;
        return this;
    }

    public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
        this.savingRunnable = savingRunnable;
        return this;
    }

    // The category with this name (compared by its text), created at the end of the tab list if new.
    public ConfigCategory getOrCreateCategory(Component name) {
        String key = name.getString();
        for (ConfigCategory category : categories) {
            if (category.getCategoryKey().getString().equals(key)) {
                return category;
            }
        }
        ConfigCategory category = new ConfigCategory(name);
        categories.add(category);
        return category;
    }

    public ConfigEntryBuilder entryBuilder() {
        return new ConfigEntryBuilder();
    }

    /**
     * With no categories this still builds a screen with no tabs, while Cloth Config's build
     * throws instead.
     */
    public Screen build() {
        return new ClothConfigScreen(parent, title, categories, savingRunnable);
    }
}
