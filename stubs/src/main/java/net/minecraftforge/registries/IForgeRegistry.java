// Stand-in for Forge's IForgeRegistry: ids to entries of one kind (items, blocks, ...).
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    void register(ResourceLocation key, V value);

    /** The id of a value; for a registry with a default entry, the default id when the value is unknown. */
    ResourceLocation getKey(V value);

    /** The value of an id; for a registry with a default entry, the default value when the id is unknown. */
    V getValue(ResourceLocation key);

    boolean containsKey(ResourceLocation key);

    Collection<V> getValues();

    Set<ResourceLocation> getKeys();

    Set<Map.Entry<ResourceKey<V>, V>> getEntries();
}
