// Stand-in for Minecraft's ServerLevel: the server's flat level with its players, chunks, saved data and ticking.
package net.minecraft.server.level;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    private final DimensionDataStorage dataStorage;
    private final List<String> particles = new ArrayList<>();

    // dataDir: where this level's saved data lives (<world>/data for the overworld).
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, File dataDir, long seed) {
        super(dimension, seed);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(dataDir);
    }

    public MinecraftServer m_7654_() { // getServer()
        return server;
    }

    public List<ServerPlayer> m_6907_() { // players()
        return players;
    }

    public Iterable<Entity> m_8583_() { // getAllEntities()
        return new ArrayList<>(entities);
    }

    public ServerChunkCache m_7726_() { // getChunkSource()
        return chunkSource;
    }

    public DimensionDataStorage m_8895_() { // getDataStorage()
        return dataStorage;
    }

    public void m_8615_(long time) { // setDayTime()
        this.dayTime = time;
    }

    // getChunk(x, z): loads (and on first load generates) the chunk.
    public LevelChunk m_6325_(int x, int z) {
        return chunkSource.load(x, z);
    }

    // sendParticles(type, x, y, z, count, dx, dy, dz, speed): recorded; returns how many players got it.
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        particles.add(String.format("%s %.2f %.2f %.2f x%d", type, x, y, z, count));
        // Every player in the level counts here, unlike the game, which sends only to players near
        // the point.
        return players.size();
    }

    // The particles sent so far, one line each (for the stand-in game and tests).
    public List<String> sentParticles() {
        return particles;
    }

    // addNewPlayer(): a player enters this level: EntityJoinLevelEvent, then the player is in the level.
    public void m_8834_(ServerPlayer player) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(player, this))) {
            return;
        }
        entities.add(player);
        players.add(player);
    }

    public void removePlayer(ServerPlayer player) {
        entities.remove(player);
        players.remove(player);
    }

    // One server tick of this level: game and day time advance, every entity ticks, removed ones
    // leave (players stay until removePlayer).
    public void tick() {
        gameTime++;
        dayTime++;
        for (Entity entity : new ArrayList<>(entities)) {
            if (!entity.m_213877_()) {
                entity.m_8119_();
            }
        }
        entities.removeIf(e -> e.m_213877_() && !(e instanceof ServerPlayer));
    }
}
