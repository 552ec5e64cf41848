// Stand-in for Forge's ForgeRegistry: a registry backed by an insertion-ordered map, filled by vanilla holders and mods.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceLocation name;
    private final ResourceLocation defaultKey;
    private final String[] vanillaHolders;
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();
    private boolean bootstrapped;

    /**
     * @param defaultKey     entry answered for unknown ids/values, or null
     * @param vanillaHolders classes whose static initialisers register the vanilla entries
     */
    ForgeRegistry(String name, String defaultKey, String... vanillaHolders) {
        this.name = new ResourceLocation("minecraft", name);
        this.defaultKey = defaultKey == null ? null : new ResourceLocation("minecraft", defaultKey);
        this.vanillaHolders = vanillaHolders;
    }

    @Override
    public void register(ResourceLocation key, V value) {
        // Nothing is ever frozen here, so entries are accepted at any time, while Forge rejects a
        // registration once the registry is locked after loading.
        if (entries.containsKey(key)) {
            throw new IllegalStateException("Duplicate registration of " + key + " in " + name);
        }
        if (keys.containsKey(value)) {
            throw new IllegalStateException("Value registered twice in " + name + ": " + key + " and " + keys.get(value));
        }
        entries.put(key, value);
        keys.put(value, key);
    }

    /** Makes sure the vanilla holder classes ran their static initialisers, so vanilla ids resolve before use. */
    private Map<ResourceLocation, V> loaded() {
        // Vanilla entries only appear on the first read, when the holder classes are initialised,
        // and register does not trigger this. Forge has them from bootstrap on.
        if (!bootstrapped) {
            bootstrapped = true;
            for (String holder : vanillaHolders) {
                try {
                    Class.forName(holder, true, ForgeRegistry.class.getClassLoader());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException("Vanilla holder class missing: " + holder, e);
                }
            }
        }
        return entries;
    }

    @Override
    public ResourceLocation getKey(V value) {
        loaded();
        ResourceLocation key = keys.get(value);
        return key != null ? key : defaultKey;
    }

    @Override
    public V getValue(ResourceLocation key) {
        V value = loaded().get(key);
        return value != null || defaultKey == null ? value : entries.get(defaultKey);
    }

    @Override
    public boolean containsKey(ResourceLocation key) {
        return loaded().containsKey(key);
    }

    @Override
    public Collection<V> getValues() {
        return Collections.unmodifiableCollection(loaded().values());
    }

    @Override
    public Set<ResourceLocation> getKeys() {
        return Collections.unmodifiableSet(loaded().keySet());
    }

    @Override
    public Set<Map.Entry<ResourceKey<V>, V>> getEntries() {
        Set<Map.Entry<ResourceKey<V>, V>> result = new LinkedHashSet<>();
        loaded().forEach((key, value) -> result.add(Map.entry(ResourceKey.m_135785_(ResourceKey.m_135788_(name), key), value)));
        return result;
    }

    @Override
    public String toString() {
        return "Registry[" + name + "]";
    }
}
