// Stand-in for AutoConfig's entry point: registers config classes and hands out their holders.
package me.shedaniel.autoconfig;

import java.util.LinkedHashMap;
import java.util.Map;

import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.serializer.ConfigSerializer;

public final class AutoConfig {
    private static final Map<Class<?>, ConfigHolder<?>> HOLDERS = new LinkedHashMap<>();

    private AutoConfig() {
    }

    // Loads the config (defaults when the file is missing or unreadable) and writes it back to its file.
    // Registering a class again (a new game in the same process) replaces its holder and reads the file again.
    public static synchronized <T extends ConfigData> ConfigHolder<T> register(Class<T> configClass, ConfigSerializer.Factory<T> factory) {
        Config definition = configClass.getAnnotation(Config.class);
        if (definition == null) {
            throw new IllegalArgumentException(configClass + " has no @Config annotation");
        }
        ConfigHolder<T> holder = new ConfigHolder<>(configClass, factory.create(definition, configClass));
        // AutoConfig throws on a second registration of a class; this stub overwrites the holder.
        HOLDERS.put(configClass, holder);
        holder.load();
        holder.write();
        return holder;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T extends ConfigData> ConfigHolder<T> getConfigHolder(Class<T> configClass) {
        ConfigHolder<T> holder = (ConfigHolder<T>) HOLDERS.get(configClass);
        if (holder == null) {
            throw new RuntimeException("Config " + configClass + " has not been registered");
        }
        return holder;
    }
}
