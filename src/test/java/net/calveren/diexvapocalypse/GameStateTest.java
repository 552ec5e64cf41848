/*
 * Plays the apocalypse game mode in one game through eleven ordered steps, each relying on the
 * world, level, players and config the previous one left: start and stop, level command, teleport,
 * danger clock, joining, loot chests, mob cleanup, death, victory and a restart. Helpers read the
 * saved data, find players by name, count backpacks, collect chests around a chunk and edit the
 * Player tab of the config screen. The danger clock is driven by moving the game's start time, so
 * a level can be reached without waiting.
 */
package net.calveren.diexvapocalypse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import net.calveren.diexvapocalypse.client.GameInitScreen;
import net.calveren.diexvapocalypse.item.ModItems;
import net.minecraft.client.main.GameConsole;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

/** The apocalypse game mode, played in order in one game: start, level, teleport, clock, join, chests, death, victory, save. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class GameStateTest extends GameTest {
    /**
     * One level in milliseconds: 20 minutes × 60,000 = 1,200,000.
     */
    private static final long LEVEL_MILLIS = 20 * 60_000L; // levelUpTimeMinutes = 20
    /**
     * The same level in ticks at 20 per second: 20 × 60 × 20 = 24,000.
     */
    private static final long LEVEL_TICKS = 20 * 60 * 20L;

    @BeforeAll
    static void start() throws Exception {
        startGame();
    }

    private static ApocalypseDataManager data() {
        return ApocalypseDataManager.get(game.level);
    }

    private static ServerPlayer other(String name) {
        // Finds a player on the server by display name and throws if none has it.
        return game.server.m_6846_().m_11314_().stream()
                .filter(p -> p.m_7755_().getString().equals(name)).findFirst().orElseThrow();
    }

    private static int backpacks(Player player) {
        int count = 0;
        for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
            // Sums over every inventory slot holding the backpack item, so several backpacks in
            // one stack are all counted.
            if (player.m_150109_().m_8020_(slot).m_41720_() == ModItems.APOCALYPSE_BACKPACK.get()) {
                count += player.m_150109_().m_8020_(slot).m_41613_();
            }
        }
        return count;
    }

    /** The chests in the chunks within the view distance (10) of the chunk (cx, cz). */
    private static List<ChestBlockEntity> chestsAround(int cx, int cz) {
        List<ChestBlockEntity> chests = new ArrayList<>();
        // From cx − 10 to cx + 10 on each axis: 21 × 21 = 441 chunks.
        for (int x = cx - 10; x <= cx + 10; x++) {
            for (int z = cz - 10; z <= cz + 10; z++) {
                for (BlockPos pos : game.level.blockEntityPositionsIn(x, z)) {
                    if (game.level.m_7702_(pos) instanceof ChestBlockEntity chest) {
                        chests.add(chest);
                    }
                }
            }
        }
        return chests;
    }

    private static long chunkKey(int x, int z) {
        // Packs x into the high 32 bits and z into the low 32; the mask keeps a negative z from
        // filling the high bits, so (62, −63) and (62, 63) give different keys.
        return ((long) x << 32) | (z & 0xFFFFFFFFL);
    }

    /** How many chests hold items (their loot table rolled; the stand-in's registry lacks some table items). */
    private static long withLoot(List<ChestBlockEntity> chests) {
        // A chest counts once, as soon as one slot passes the check; a chest with no passing slot
        // is left out.
        return chests.stream().filter(chest -> {
            for (int slot = 0; slot < chest.m_6643_(); slot++) {
                if (!chest.m_8020_(slot).m_41619_()) {
                    return true;
                }
            }
            return false;
        }).count();
    }

    /** Changes the Player tab of the config screen: the teleport toggle and the death penalty mode. */
    private static void playerConfig(boolean toggleTeleport, String deathMode) {
        // The click at x 200 near the top opens the Player tab.
        run("config", "click 200 28");
        if (toggleTeleport) {
            run("click 300 152");
        }
        if (deathMode != null) {
            // After key end, six backspaces clear the old mode: POINTS and RESET are both six
            // letters.
            run("click 300 80", "key end");
            for (int i = 0; i < 6; i++) {
                run("key backspace");
            }
            run("type " + deathMode);
        }
        // The first click is at the save button's place, the second to its right on the same row.
        run("click 50 522", "click 150 522");
    }

    @Test
    @Order(1)
    void gameStartsWithChestsProgressScreenBackpackAndHud() throws Exception {
        assertTrue(printed(GameConsole.lines(), "=== Welcome to Calveren Apocalypse ==="));
        assertFalse(printed(run("render"), "危险等级"));
        List<String> output = run("/calveren_game true", "tick");
        assertTrue(printed(output, "The apocalypse has begun"), output.toString());
        assertTrue(printed(output, "You received an Apocalypse Backpack!"));
        assertTrue(data().isGameStarted());
        assertEquals(0, data().getGlobalMonsterLevel());
        // Right after the start the initialization screen is open and chest placement is still
        // going on.
        assertInstanceOf(GameInitScreen.class, game.minecraft.f_91080_);
        assertTrue(GameCommand.isInitializing());

        // 441 chunks in batches of 10, one batch per tick.
        run("tick 50");
        assertFalse(GameCommand.isInitializing());
        List<ChestBlockEntity> chests = chestsAround(0, 0);
        // About one chest in every other chunk: between 100 and 341 of the 441 chunks.
        assertTrue(chests.size() > 100 && chests.size() < 341, "about half of 441 chunks: " + chests.size());
        assertTrue(withLoot(chests) > chests.size() / 2);
        // The screen fades in for 0.5 s (wall clock) before it shows the progress.
        Thread.sleep(500);
        output = run("render");
        assertTrue(printed(output, "初始化完成！ "), output.toString());
        assertTrue(printed(output, "危险等级 0 ["), output.toString());

        // It holds 5 s after the final packet, then fades out for 0.5 s.
        Thread.sleep(5000);
        run("render");
        // 600 ms is longer than the 0.5 s fade-out, so the next render shows no screen.
        Thread.sleep(600);
        assertTrue(printed(run("render"), "[screen] none"));
        assertNull(game.minecraft.f_91080_);

        assertTrue(printed(run("/calveren_game true"), "The apocalypse is already running!"));
        // Starting again while running gives no second backpack.
        assertEquals(1, backpacks(game.player));
        assertTrue(printed(run("/calveren_game false"), "The apocalypse has been stopped."));
        assertFalse(data().isGameStarted());
        assertFalse(printed(run("tick", "render"), "危险等级"));
        // Started again: the backpack is given only once.
        assertFalse(printed(run("/calveren_game true"), "Backpack"));
        assertEquals(1, backpacks(game.player));
    }

    @Test
    @Order(2)
    void levelCommandSetsLevelAndClock() {
        run("join Alex");
        List<String> output = run("/calveren_level 3");
        assertTrue(printed(output, "Danger level raised from 0 to 3 (+3)"), output.toString());
        assertTrue(printed(output, "[Alex] The danger level has been set to 3"));
        // Level 3 sets the world clock to 3 × 24,000 = 72,000 ticks.
        assertEquals(3 * LEVEL_TICKS, data().getWorldAccumulatedTime());
        assertTrue(printed(run("/calveren_level 1"), "Danger level lowered from 3 to 1 (-2)"));
        assertTrue(printed(run("/calveren_level 1"), "The danger level is already 1"));
        assertTrue(printed(run("/calveren_level 101"), "Level 101 is above the maximum danger level (100)!"));
        assertEquals(1, data().getGlobalMonsterLevel());
        output = run("/calveren_level resync");
        // Two players: the local one and Alex.
        assertTrue(printed(output, "Synced 2 players to danger level 1"), output.toString());
        assertTrue(printed(output, "[Alex] Danger level resynced: 1"));
        assertTrue(printed(run("tick 25", "render"), "危险等级 1 ["));
    }

    @Test
    @Order(3)
    void teleportNeedsTheSettingAndAnotherKnownPlayer() {
        assertTrue(printed(run("/calveren_tp Alex"), "Player teleporting is disabled!"));
        // Teleporting is switched on in the config before trying again.
        playerConfig(true, null);
        ServerPlayer alex = other("Alex");
        // The player moves away first, so arriving at Alex's coordinates shows the teleport
        // happened.
        run("goto 40 -30");
        assertTrue(printed(run("/calveren_tp Alex"), "Teleported to Alex"));
        assertEquals(alex.m_20185_(), game.player.m_20185_());
        assertEquals(alex.m_20189_(), game.player.m_20189_());
        assertTrue(printed(run("/calveren_tp player"), "You can't teleport to yourself!"));
        assertTrue(printed(run("/calveren_tp Nobody"), "Player Nobody not found!"));
    }

    @Test
    @Order(4)
    void dangerClockRaisesTheLevelWithRealTime() {
        int level = data().getGlobalMonsterLevel();
        // Elapsed time one minute into the next level: for level 1 that is 2 × 1,200,000 + 60,000
        // = 2,460,000 ms.
        ApocalypseEventHandler.resetGameStartTime((level + 1) * LEVEL_MILLIS + 60_000L);
        List<String> output = run("tick 2");
        assertTrue(printed(output, "Danger level rose to " + (level + 1) + " (+1)"), output.toString());
        assertTrue(printed(output, "[Alex] Danger level rose to " + (level + 1)));
        assertEquals(level + 1, data().getGlobalMonsterLevel());
        output = run("tick 25", "render");
        assertTrue(printed(output, "危险等级 " + (level + 1) + " ["), output.toString());
        // The bar: its background and the elapsed part of the level.
        assertTrue(printed(output, "fill 10,21-110,27 #FF333333"));
    }

    @Test
    @Order(5)
    void joiningWhileTheGameRunsWelcomesBackAndGivesTheBackpack() {
        List<String> output = run("join Bob");
        assertTrue(printed(output, "[Bob] Welcome back! Current danger level: " + data().getGlobalMonsterLevel()), output.toString());
        assertTrue(printed(output, "[Bob] You received an Apocalypse Backpack!"));
        assertEquals(1, backpacks(other("Bob")));
        // Glow: every player carries the tag while the game runs.
        run("tick");
        for (ServerPlayer each : game.server.m_6846_().m_11314_()) {
            // Checked for every player on the server, including Bob who just joined.
            assertTrue(each.m_19880_().contains("apocalypse_glow") && each.m_142038_(), each.m_7755_().getString());
        }
    }

    @Test
    @Order(6)
    void newChunksRollOnceForASurfaceChestWithLoot() {
        run("goto 1000 1000", "tick 100");
        // 1000 >> 4 = 62, the chunk holding block 1000.
        int cx = 1000 >> 4;
        int cz = 1000 >> 4;
        List<ChestBlockEntity> chests = chestsAround(cx, cz);
        assertTrue(chests.size() > 100 && chests.size() < 341, "about half of 441 chunks: " + chests.size());
        for (ChestBlockEntity chest : chests) {
            // Every new-chunk chest stands one block above ground level.
            assertEquals(Level.GROUND_Y + 1, chest.m_58899_().m_123342_());
        }
        assertTrue(withLoot(chests) > chests.size() / 2);
        // One chunk per chest: no chunk gets more than one.
        assertEquals(chests.size(), chests.stream().map(c -> new ChunkPos(c.m_58899_())).distinct().count());
        for (int x = cx - 10; x <= cx + 10; x++) {
            for (int z = cz - 10; z <= cz + 10; z++) {
                // Every chunk of the 21 × 21 area is recorded as rolled, with or without a chest.
                assertTrue(data().isLootChunkProcessed(chunkKey(x, z)));
            }
        }
    }

    @Test
    @Order(7)
    void chestsOfTheStartRollAreNotPlacedAtNight() {
        // The game is started at time 13000 and the daytime is reset afterwards so the later steps
        // do not run at night.
        run("/calveren_game false", "goto -1000 -1000", "time 13000", "/calveren_game true", "tick 100", "time 0");
        // The chunk is marked as handled even though no chest was placed, so it is not rolled
        // again.
        assertTrue(ApocalypseEventHandler.isChunkProcessed(chunkKey(-1000 >> 4, -1000 >> 4)));
        assertEquals(0, chestsAround(-1000 >> 4, -1000 >> 4).size());
    }

    @Test
    @Order(8)
    void stillMobsAreCleanedUp() {
        // The wolf far off, out of reach of any event's explosions.
        run("spawn minecraft:zombie", "spawn minecraft:wolf 100 0");
        Zombie zombie = game.level.m_45976_(Zombie.class, game.player.m_20191_().m_82400_(8.0)).get(0);
        Wolf wolf = game.level.m_45976_(Wolf.class, game.player.m_20191_().m_82400_(128.0)).get(0);
        // Sampled at one cleanup (every 60 s) and removed at the next if it has not moved.
        run("tick 2450");
        assertTrue(zombie.m_213877_());
        assertFalse(game.player.m_213877_());
        // Only monsters: a still animal stays.
        assertFalse(wolf.m_213877_());
    }

    @Test
    @Order(9)
    void deathLowersTheLevelOrRewindsTheClock() {
        // At level 0 a death does not lower the level.
        assertFalse(printed(run("/calveren_level 0", "kill me", "tick"), "Danger level dropped"));
        run("/calveren_level 3");
        List<String> output = run("kill me", "tick");
        assertTrue(printed(output, "Player died! Danger level dropped to 2"), output.toString());
        assertTrue(printed(output, "[Alex] Player died! Danger level dropped to 2"));
        assertTrue(printed(output, "[death] You died! Respawning"));
        assertEquals(2, data().getGlobalMonsterLevel());

        // RESET mode: a death now rewinds the clock instead of lowering the level.
        playerConfig(false, "RESET");
        // Level 2 plus 5 minutes: 300,000 ms is 6,000 ticks, so the clock holds at least 48,000 +
        // 6,000 = 54,000 ticks.
        ApocalypseEventHandler.resetGameStartTime(2 * LEVEL_MILLIS + 300_000L);
        run("tick");
        assertTrue(data().getWorldAccumulatedTime() >= 2 * LEVEL_TICKS + 6000);
        run("kill me");
        assertEquals(2, data().getGlobalMonsterLevel());
        // The death brings the clock back to the start of level 2, 48,000 ticks, and the level
        // stays 2.
        assertEquals(2 * LEVEL_TICKS, data().getWorldAccumulatedTime());
    }

    @Test
    @Order(10)
    void reachingTheVictoryLevelWinsAndResets() {
        // Level 100 is the victory level, so one tick after setting it the game ends and resets.
        List<String> output = run("/calveren_level 100", "tick");
        assertTrue(printed(output, "Victory! You survived to danger level 100!"), output.toString());
        assertTrue(printed(output, "The apocalypse is over. The game has been reset."));
        assertTrue(printed(output, "[Alex] The apocalypse is over. The game has been reset."));
        assertTrue(data().hasPlayerWon(game.player.m_20148_()));
        assertEquals(0, data().getGlobalMonsterLevel());
        assertEquals(0, data().getWorldAccumulatedTime());
        assertFalse(data().isGameStarted());
    }

    @Test
    @Order(11)
    void savedDataSurvivesARestart() throws Exception {
        // "quit" ends the game, so the world is saved before another process opens the same
        // folder.
        run("/calveren_game true", "/calveren_level 3", "quit");
        // Level 3 must come back from the save, and the new process then raises it to 4 before
        // quitting.
        String output = playInNewProcess(gameDir, "render", "/calveren_level 4", "quit");
        assertTrue(output.contains("Welcome back! Current danger level: 3"), output);
        assertTrue(output.contains("危险等级 3 ["), output);
        // The backpack is not handed out again after the restart.
        assertFalse(output.contains("Backpack"), output);

        File file = gameDir.resolve("saves/world/data/diexvapocalypse_data.dat").toFile();
        // The saved file is read directly, from its "data" compound, rather than through the
        // running game.
        ApocalypseDataManager saved = ApocalypseDataManager.load(NbtIo.read(file).m_128469_("data"));
        assertEquals(4, saved.getGlobalMonsterLevel());
        assertTrue(saved.isGameStarted());
        assertTrue(saved.hasPlayerReceivedBackpack(game.player.m_20148_()));
        // The chunk rolled in the new-chunks step is still recorded after the restart.
        assertTrue(saved.isLootChunkProcessed(chunkKey(1000 >> 4, 1000 >> 4)));
    }
}
