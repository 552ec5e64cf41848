// Stand-in for Minecraft's DimensionDataStorage: the SavedData of one level, by name, kept as <dataDir>/<name>.dat.
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final File dataDir;
    private final Map<String, SavedData> cache = new LinkedHashMap<>();

    public DimensionDataStorage(File dataDir) {
        this.dataDir = dataDir;
    }

    // computeIfAbsent(load, create, name): the cached data, else the file loaded with load, else create.
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        SavedData cached = cache.get(name);
        if (cached != null) {
            return (T) cached;
        }
        T data;
        File file = file(name);
        if (file.exists()) {
            try {
                // Unlike Minecraft, the tag is read without upgrading data from older versions.
                data = load.apply(NbtIo.read(file).m_128469_("data"));
            } catch (IOException e) {
                // Minecraft logs a failed read and creates fresh data, while here it throws.
                throw new UncheckedIOException("Could not load data " + file, e);
            }
        } else {
            data = create.get();
        }
        cache.put(name, data);
        return data;
    }

    // save(): writes every dirty data to its file.
    public void m_78151_() {
        for (Map.Entry<String, SavedData> e : cache.entrySet()) {
            e.getValue().m_77757_(file(e.getKey()));
        }
    }

    private File file(String name) {
        return new File(dataDir, name + ".dat");
    }
}
