/*
 * Starts a game whose config file was written beforehand and checks the file's values are in
 * force. The file is created in the game folder before Main.start so the first config read finds
 * it. Output printed during start is captured separately, since the listener's startup line is
 * printed then.
 */
package net.calveren.diexvapocalypse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.client.main.GameConsole;
import net.minecraft.client.main.Main;

/** Issue 8: a game started (as after a restart) with values changed in config/diexvapocalypse.json5. */
class ConfigFileTest extends GameTest {
    private static final ByteArrayOutputStream startOutput = new ByteArrayOutputStream();

    @BeforeAll
    static void start() throws Exception {
        // gameDir is set here, before the game starts, so run and the file checks use the folder
        // the config was written to.
        gameDir = Files.createTempDirectory("game");
        Path file = gameDir.resolve("config").resolve("diexvapocalypse.json5");
        Files.createDirectories(file.getParent());
        // The keys are unquoted, as JSON5 allows; the saved file is later checked in quoted form.
        Files.writeString(file, "{\n  levelUpTimeMinutes: 5,\n  shopEnabled: false,\n  structureSpawnRate: 2.5\n}\n");
        GameConsole.lines(); // the game's own lines keep going to the console
        PrintStream out = System.out;
        // Standard output is swapped only around the start, and restored in finally even if the
        // start throws.
        System.setOut(new PrintStream(startOutput, true, StandardCharsets.UTF_8));
        try {
            game = Main.start("--gameDir", gameDir.toString());
        } finally {
            System.setOut(out);
        }
    }

    @Test
    void valuesChangedInTheFileAreUsedAfterARestart() throws Exception {
        List<String> output = run("/calveren_game true", "render", "/diexvcoins set Player 5");
        // The HUD clock reading [05:00] shows the 5-minute level-up time taken from the file.
        assertTrue(printed(output, "[05:00]"), output.toString());
        assertTrue(printed(output, "The shop system is disabled!"), output.toString());
        String file = Files.readString(gameDir.resolve("config").resolve("diexvapocalypse.json5"));
        assertTrue(file.contains("\"levelUpTimeMinutes\": 5,"), file);
        assertTrue(file.contains("\"victoryDangerLevel\": 100,"), "entries missing from the file are written with their defaults");
    }

    @Test
    void theStructureSpawnRateFromTheFileIsSetAtConstruction() {
        // The rate from the file shows both as a system property and in the listener's startup
        // line captured above.
        assertEquals("2.5", System.getProperty("diexvapocalypse.structureSpawnRate"));
        assertTrue(startOutput.toString(StandardCharsets.UTF_8).contains("[ConfigListener] Initialized with structureSpawnRate: 2.5"));
    }
}
