// Stand-in for Minecraft's ServerChunkCache: the chunks of a server level that are loaded.
package net.minecraft.server.level;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;

public class ServerChunkCache {
    private final ServerLevel level;
    private final Map<Long, LevelChunk> loaded = new LinkedHashMap<>();
    private final Set<Long> generated = new HashSet<>();

    public ServerChunkCache(ServerLevel level) {
        this.level = level;
    }

    public LevelChunk m_7131_(int x, int z) { // getChunkNow(): the loaded chunk, or null
        return loaded.get(ChunkPos.m_45589_(x, z));
    }

    // Loads the chunk if it is not loaded; a chunk never loaded before in this level is generated
    // (LevelChunk.isNewChunk()). isLoaded(x, z) before the call tells whether this call loaded it.
    public LevelChunk load(int x, int z) {
        long key = ChunkPos.m_45589_(x, z);
        LevelChunk chunk = loaded.get(key);
        if (chunk == null) {
            chunk = new LevelChunk(level, new ChunkPos(x, z), generated.add(key));
            loaded.put(key, chunk);
        }
        return chunk;
    }

    public boolean isLoaded(int x, int z) {
        return loaded.containsKey(ChunkPos.m_45589_(x, z));
    }

    // Unloads the chunk (its blocks stay in the level); loading it again is not a new chunk.
    public void unload(int x, int z) {
        loaded.remove(ChunkPos.m_45589_(x, z));
    }
}
