// Stand-in for Minecraft's MinecraftServer: one overworld, the players, the commands, queued tasks.
package net.minecraft.server;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.WorldData;

public class MinecraftServer implements Executor {
    private final File worldDir;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();
    private final Deque<Runnable> tasks = new ArrayDeque<>();
    private final WorldData worldData;
    private final Thread serverThread = Thread.currentThread();
    private int tickCount;

    // worldDir: the world folder; the overworld keeps its saved data in <worldDir>/data.
    public MinecraftServer(File worldDir, long seed) {
        this.worldDir = worldDir;
        String levelName = worldDir.getName();
        this.worldData = () -> levelName;
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_, new File(worldDir, "data"), seed));
    }

    public File worldDir() {
        return worldDir;
    }

    public Commands m_129892_() { // getCommands()
        return commands;
    }

    public PlayerList m_6846_() { // getPlayerList()
        return playerList;
    }

    public Iterable<ServerLevel> m_129785_() { // getAllLevels()
        return levels.values();
    }

    public ServerLevel m_129783_() { // overworld()
        return levels.get(Level.f_46428_);
    }

    public ServerLevel m_129880_(ResourceKey<Level> dimension) { // getLevel()
        return levels.get(dimension);
    }

    // execute(): on the server thread (the one that made the server) the task runs at once, as in the
    // game; from any other thread it is queued for the start of the next tick.
    @Override
    public void execute(Runnable task) {
        if (Thread.currentThread() == serverThread) {
            task.run();
        } else {
            m_6937_(new TickTask(tickCount, task));
        }
    }

    // tell(): queues the task for the start of the next tick, from any thread.
    public void m_6937_(TickTask task) {
        synchronized (tasks) {
            tasks.add(task);
        }
    }

    public int m_129921_() { // getTickCount()
        return tickCount;
    }

    // The start of one server tick: the count advances and the tasks queued before it run (tasks they
    // queue wait for the next tick). The game then ticks the level and fires the tick events.
    public void runQueuedTasks() {
        tickCount++;
        List<Runnable> now;
        synchronized (tasks) {
            now = new ArrayList<>(tasks);
            tasks.clear();
        }
        for (Runnable task : now) {
            task.run();
        }
    }

    // saveAllChunks(suppressLog, flush, forced): the stand-in's world keeps only its saved data on disk, so
    // this writes the dirty saved data of every level.
    public boolean m_129885_(boolean suppressLog, boolean flush, boolean forced) {
        // The three flags are ignored here; in the game they steer logging, flushing and forced
        // saving.
        for (ServerLevel level : levels.values()) {
            level.m_8895_().m_78151_();
        }
        return true;
    }

    public WorldData m_129910_() { // getWorldData()
        return worldData;
    }
}
