// Stand-in for AutoConfig's JanksonConfigSerializer: keeps a config in config/<name>.json5 through Jankson.
package me.shedaniel.autoconfig.serializer;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import blue.endless.jankson.Jankson;
import blue.endless.jankson.JsonElement;
import blue.endless.jankson.JsonObject;
import blue.endless.jankson.JsonPrimitive;
import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.cloth.clothconfig.shadowed.blue.endless.jankson.Comment;
import net.minecraftforge.fml.loading.FMLPaths;

public class JanksonConfigSerializer<T extends ConfigData> implements ConfigSerializer<T> {
    private final Config definition;
    private final Class<T> configClass;
    private final Jankson jankson = Jankson.builder().build();

    public JanksonConfigSerializer(Config definition, Class<T> configClass) {
        this.definition = definition;
        this.configClass = configClass;
    }

    // config/<name>.json5, relative to the working directory.
    public Path getConfigPath() {
        return FMLPaths.CONFIGDIR.get().resolve(definition.name() + ".json5");
    }

    /**
     * Declares IOException where AutoConfig's serializer throws its own SerializationException,
     * and it puts fields in one at a time rather than passing the whole object to Jankson's
     * toJson.
     */
    @Override
    public void serialize(T config) throws IOException {
        JsonObject json = new JsonObject();
        for (Field field : configFields()) {
            Object value;
            try {
                value = field.get(config);
            } catch (IllegalAccessException e) {
                throw new IOException("Cannot read config field " + field.getName(), e);
            }
            Comment comment = field.getAnnotation(Comment.class);
            json.put(field.getName(), toElement(value), comment == null ? null : comment.value());
        }
        Path path = getConfigPath();
        if (path.getParent() != null) {
            Files.createDirectories(path.getParent());
        }
        Files.writeString(path, json.toJson(true, true), StandardCharsets.UTF_8);
    }

    @Override
    public T deserialize() {
        Path path = getConfigPath();
        T config = createDefault();
        if (!Files.isRegularFile(path)) {
            return config;
        }
        JsonObject json;
        try {
            json = jankson.load(Files.readString(path, StandardCharsets.UTF_8));
        } catch (Exception e) {
            System.err.println("[AutoConfig] Unreadable config " + path + ", using defaults: " + e.getMessage());
            // AutoConfig's serializer throws SerializationException for an unreadable file instead
            // of returning defaults.
            return createDefault();
        }
        // Sets fields one at a time, so a missing or mismatched key keeps that field's default;
        // AutoConfig instead passes the whole object to Jankson's fromJson.
        for (Field field : configFields()) {
            JsonElement element = json.get(field.getName());
            if (element == null) {
                continue;
            }
            try {
                Object value = fromElement(element, field.getType());
                if (value != null) {
                    field.set(config, value);
                }
            } catch (Exception e) {
                System.err.println("[AutoConfig] Bad value for " + field.getName() + " in " + path + ", keeping default");
            }
        }
        return config;
    }

    @Override
    public T createDefault() {
        try {
            Constructor<T> constructor = configClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create default config " + configClass.getName(), e);
        }
    }

    private java.util.List<Field> configFields() {
        java.util.List<Field> fields = new java.util.ArrayList<>();
        for (Field field : configClass.getDeclaredFields()) {
            int mods = field.getModifiers();
            if (Modifier.isStatic(mods) || Modifier.isTransient(mods) || field.isSynthetic()) {
                continue;
            }
            field.setAccessible(true);
            fields.add(field);
        }
        return fields;
    }

    private JsonElement toElement(Object value) {
        if (value instanceof Enum<?> e) {
            return JsonPrimitive.of(e.name());
        }
        if (value instanceof Float f) {
            // Through the float's own decimal text, so 0.1f is written as 0.1.
            return JsonPrimitive.of(Double.valueOf(Float.toString(f)));
        }
        if (value instanceof Double d) {
            return JsonPrimitive.of(d);
        }
        if (value instanceof Number n) {
            return JsonPrimitive.of(n.longValue());
        }
        if (value instanceof Boolean b) {
            return JsonPrimitive.of(b);
        }
        if (value instanceof String s) {
            return JsonPrimitive.of(s);
        }
        return jankson.toJson(value);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Object fromElement(JsonElement element, Class<?> type) {
        if (type.isEnum()) {
            if (!(element instanceof JsonPrimitive p)) {
                return null;
            }
            String name = p.asString();
            for (Object constant : type.getEnumConstants()) {
                if (((Enum<?>) constant).name().equalsIgnoreCase(name)) {
                    return constant;
                }
            }
            return null;
        }
        if (type == String.class) {
            return element instanceof JsonPrimitive p ? p.asString() : null;
        }
        if (type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class) {
            if (!(element instanceof JsonPrimitive p)) {
                return null;
            }
            Object raw = p.getValue();
            if (type == boolean.class || type == Boolean.class) {
                return raw instanceof Boolean ? raw : null;
            }
            if (!(raw instanceof Number n)) {
                return null;
            }
            if (type == int.class || type == Integer.class) {
                return n.intValue();
            }
            if (type == long.class || type == Long.class) {
                return n.longValue();
            }
            if (type == double.class || type == Double.class) {
                return n.doubleValue();
            }
            if (type == float.class || type == Float.class) {
                return n.floatValue();
            }
            if (type == short.class || type == Short.class) {
                return n.shortValue();
            }
            if (type == byte.class || type == Byte.class) {
                return n.byteValue();
            }
            return null;
        }
        return jankson.getMarshaller().marshall((Class) type, element);
    }
}
