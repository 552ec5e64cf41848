/*
 * Drives the config screen by simulated clicks, keys and typing and checks both the in-memory
 * config and the saved file. It also sends a config sync packet to the player and starts a
 * separate game from a broken file. The tests share one game and one config object, and each test
 * opens the screen itself with "config".
 */
package net.calveren.diexvapocalypse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.Gson;

import me.shedaniel.autoconfig.AutoConfig;
import net.calveren.diexvapocalypse.config.ApocalypseConfig;
import net.calveren.diexvapocalypse.network.ConfigSyncPacket;
import net.calveren.diexvapocalypse.network.ModNetwork;
import net.minecraftforge.network.NetworkDirection;

/** Issue 8: the config screen, the sync to players, and (in a game of its own) an unreadable config file. */
class ConfigTest extends GameTest {
    // Screen coordinates (ClothConfigScreen's layout): row r of a tab is at y 44 + 24 r, its value box at x 240-400.
    private static final String SAVE = "click 50 520";

    @BeforeAll
    static void start() throws Exception {
        startGame();
    }

    private static String row(int r, int x) {
        // Clicks 12 pixels below a row's top of 44 + 24 r: row 2 is clicked at y 104.
        return "click " + x + " " + (56 + 24 * r);
    }

    private static ApocalypseConfig config() {
        return ApocalypseConfigManager.getConfig();
    }

    private static String file() throws Exception {
        return Files.readString(gameDir.resolve("config").resolve("diexvapocalypse.json5"));
    }

    @Test
    void theScreenShowsTheTabsAndSavingWritesTheConfigAndTellsEveryPlayer() throws Exception {
        // Clicking row 2 at x 20 leaves the pointer on that row's label, which is what brings up
        // the tooltip checked below.
        List<String> shown = run("config", row(2, 20), "render");
        assertTrue(printed(shown, "[screen] ClothConfigScreen"), shown.toString());
        int x = 14;
        for (String tab : List.of("General", "Monster", "Player", "UI", "Shop", "Special Events")) {
            assertTrue(printed(shown, "text \"" + tab + "\" at " + x + ",24"), tab);
            // Tab labels start at x 14 and sit 90 pixels apart: General 14, Monster 104, Player
            // 194 and so on.
            x += 90;
        }
        assertFalse(printed(shown, "TaCZ"));
        assertTrue(printed(shown, "text \"Level-Up Time (minutes)\" at 10,100"), shown.toString());
        assertTrue(printed(shown, "text \"危险等级升级所需时间（分钟）\""), "tooltip of the hovered row");
        assertTrue(printed(run("click 200 25", "render"), "text \"Death Penalty Mode\""));

        // Row 2 of General gets "3" after three backspaces, row 3 is toggled, then the Player
        // tab's row 1 is clicked; Alex joins first so a second player can receive the saved
        // message.
        run("join Alex", "click 20 25", row(2, 300), "key backspace", "key backspace", "key backspace", "type 3",
                row(3, 300), "click 200 25", row(1, 350));
        // The values are read before saving so the expected results are the flipped ones: POINTS
        // becomes RESET and RESET becomes POINTS.
        String penalty = config().deathPenaltyMode.equals("POINTS") ? "RESET" : "POINTS";
        boolean cleanup = config().lagCleanupEnabled;
        List<String> saved = run(SAVE);
        assertTrue(printed(saved, "配置文件已更新并同步到所有玩家"), saved.toString());
        assertTrue(printed(saved, "[Alex] §e[启示录] 配置文件已更新并同步到所有玩家"), saved.toString());
        assertEquals(3, config().levelUpTimeMinutes);
        assertEquals(!cleanup, config().lagCleanupEnabled);
        assertEquals(penalty, config().deathPenaltyMode);
        assertTrue(file().contains("\"levelUpTimeMinutes\": 3,"), file());
        assertTrue(file().contains("\"lagCleanupEnabled\": " + !cleanup + ","));
        assertTrue(file().contains("\"deathPenaltyMode\": \"" + penalty + "\""));
    }

    @Test
    void aSliderStaysWithinItsBounds() throws Exception {
        // General row 7: chests per chunk, a slider from 1 to 3.
        run("config", row(7, 350), row(7, 350), row(7, 350), row(7, 350), SAVE);
        assertEquals(3, config().lootChestCountPerChunk);
        // A typed 99 is held to the top bound, so the value stays 3.
        run(row(7, 300), "key backspace", "type 99", "key enter", SAVE);
        assertEquals(3, config().lootChestCountPerChunk);
        // Four clicks on the left side bring it down to the bottom bound of 1.
        run(row(7, 250), row(7, 250), row(7, 250), row(7, 250), SAVE);
        assertEquals(1, config().lootChestCountPerChunk);
        assertTrue(file().contains("\"lootChestCountPerChunk\": 1,"));
    }

    @Test
    void anInvalidNumberIsNotSaved() throws Exception {
        int victory = config().victoryDangerLevel;
        // Typing "x" after the number in row 0 makes the field show Invalid.
        List<String> shown = run("config", row(0, 300), "type x", "render");
        assertTrue(printed(shown, "text \"Invalid\""), shown.toString());
        run(row(5, 300), "key backspace", "key backspace", "key backspace", "type 2.5", SAVE);
        // The invalid row keeps its old value while the valid row 5 edit (2.5) is still saved.
        assertEquals(victory, config().victoryDangerLevel);
        assertEquals(2.5, config().structureSpawnRate);
        assertTrue(file().contains("\"victoryDangerLevel\": " + victory + ","), file());
    }

    @Test
    void theClientTakesTheServersValuesAndItsLaterEditsStillReachTheFile() throws Exception {
        run("/calveren_game true");
        // Client and server share one config object here, so the test sends what a server with a 7-minute level-up
        // time sends on joining and after a save: its config, through the channel's bytes.
        ApocalypseConfig server = new ApocalypseConfig();
        server.levelUpTimeMinutes = 7;
        ModNetwork.INSTANCE.sendTo(new ConfigSyncPacket(new Gson().toJson(server)), game.player.f_8906_.f_9742_,
                NetworkDirection.PLAY_TO_CLIENT);
        List<String> hud = run("render");
        assertTrue(printed(hud, "[07:00]"), hud.toString());
        // The same object stays in the AutoConfig holder after the sync, which is why a later
        // screen save writes the synced values.
        assertSame(AutoConfig.getConfigHolder(ApocalypseConfig.class).getConfig(), config());

        run("config", row(0, 300), "key backspace", "key backspace", "key backspace", "type 150", SAVE);
        assertTrue(file().contains("\"victoryDangerLevel\": 150,"), file());
        // The level-up time that came from the server is written to the file together with the
        // client's own edit.
        assertTrue(file().contains("\"levelUpTimeMinutes\": 7,"), file());
    }

    @Test
    void anUnreadableFileGivesTheDefaults() throws Exception {
        Path dir = Files.createTempDirectory("game");
        Path file = dir.resolve("config").resolve("diexvapocalypse.json5");
        Files.createDirectories(file.getParent());
        // The JSON is cut off after the first entry, so the file cannot be parsed.
        Files.writeString(file, "{ levelUpTimeMinutes: 2, ");
        // A new process is needed because this JVM's game has already read its config.
        String output = playInNewProcess(dir, "/calveren_game true", "render", "quit");
        // The defaults apply: the HUD shows the 20-minute level-up time, not the 2 from the broken
        // file.
        assertTrue(output.contains("[20:00]"), output);
        assertTrue(Files.readString(file).contains("\"levelUpTimeMinutes\": 20,"));
    }
}
