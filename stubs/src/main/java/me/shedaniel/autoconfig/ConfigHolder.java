// Stand-in for AutoConfig's ConfigHolder: keeps the loaded config and saves it through its serializer.
package me.shedaniel.autoconfig;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.autoconfig.event.ConfigSerializeEvent;
import me.shedaniel.autoconfig.serializer.ConfigSerializer;

public class ConfigHolder<T extends ConfigData> {
    private final Class<T> configClass;
    private final ConfigSerializer<T> serializer;
    private final List<ConfigSerializeEvent.Save<T>> saveListeners = new ArrayList<>();
    private T config;

    ConfigHolder(Class<T> configClass, ConfigSerializer<T> serializer) {
        this.configClass = configClass;
        this.serializer = serializer;
    }

    public T getConfig() {
        return config;
    }

    // Writes the current config to its file, then calls every save listener.
    public void save() {
        write();
        for (ConfigSerializeEvent.Save<T> listener : List.copyOf(saveListeners)) {
            // This stub ignores each listener's result; AutoConfig lets a FAIL result cancel the
            // save.
            listener.onSave(this, config);
        }
    }

    void write() {
        try {
            serializer.serialize(config);
        } catch (Exception e) {
            System.err.println("[AutoConfig] Failed to save config " + configClass.getName() + ": " + e);
        }
    }

    // Reads the config from its file (defaults when missing or unreadable) and replaces the held object.
    public boolean load() {
        T loaded = serializer.deserialize();
        try {
            loaded.validatePostLoad();
        } catch (ConfigData.ValidationException e) {
            System.err.println("[AutoConfig] Invalid config " + configClass.getName() + ", using defaults: " + e.getMessage());
            loaded = serializer.createDefault();
        }
        config = loaded;
        return true;
    }

    public void registerSaveListener(ConfigSerializeEvent.Save<T> listener) {
        saveListeners.add(listener);
    }
}
