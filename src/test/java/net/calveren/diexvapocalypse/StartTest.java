/*
 * Checks what a fresh game start sets up: the main network channel's message count, item, menu and
 * sound registrations, the written config file with its system property, every command's
 * registration, the error for a missing argument, the English level message and clean client
 * ticks. The tests are unordered, and only the level test changes game state.
 */
package net.calveren.diexvapocalypse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.calveren.diexvapocalypse.config.ApocalypseConfig;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;

class StartTest extends GameTest {

    @BeforeAll
    static void start() throws Exception {
        startGame();
    }

    @Test
    void theModIsLoadedWithItsChannelEntriesAndConfig() throws Exception {
        // Exactly 11 message types on the main channel; adding or removing a packet changes this
        // count.
        assertEquals(11, NetworkRegistry.getChannel(new ResourceLocation("diexvapocalypse", "main")).getMessageCount());
        assertTrue(ForgeRegistries.ITEMS.containsKey(new ResourceLocation("diexvapocalypse", "apocalypse_backpack")));
        assertNotNull(ForgeRegistries.MENU_TYPES.getValue(new ResourceLocation("diexvapocalypse", "backpack_container")));
        assertNotNull(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("diexvapocalypse", "zombie_horde_warning")));

        Path file = gameDir.resolve("config").resolve("diexvapocalypse.json5");
        String text = Files.readString(file);
        ApocalypseConfig defaults = new ApocalypseConfig();
        // The file must hold the defaults of a freshly built ApocalypseConfig, so no test in this
        // class may change the config before this one.
        assertTrue(text.contains("\"levelUpTimeMinutes\": " + defaults.levelUpTimeMinutes), text);
        assertTrue(text.contains("\"victoryDangerLevel\": " + defaults.victoryDangerLevel), text);
        // structureSpawnRate is also published as a system property and compared as its
        // String.valueOf text.
        assertEquals(String.valueOf(defaults.structureSpawnRate), System.getProperty("diexvapocalypse.structureSpawnRate"));
    }

    @Test
    void everyCommandIsKnownAndArgumentsAreChecked() {
        for (String command : List.of("calveren_game", "calveren_tp", "calveren_level", "calveren_supplydrop",
                "calveren_zombiehorde", "calveren_undeadarmy", "calveren_airstrike", "diexvshop", "diexvcoins")) {
            // Each command must be a direct child of the root node of the dispatcher reached
            // through m_129892_().m_82094_().
            assertTrue(game.server.m_129892_().m_82094_().getRoot().getChildren().stream()
                    .anyMatch(node -> node.getName().equals(command)), command);
        }
        List<String> missingArgument = run("/calveren_level");
        // The level command without its number prints only the error and the context line ending
        // at the command's cut-off name.
        assertEquals(List.of("Unknown or incomplete command, see below for error", "...eren_level<--[HERE]"), missingArgument);
        assertTrue(printed(run("/no_such_command"), "Unknown or incomplete command"));
    }

    @Test
    void levelCommandAnswersInEnglish() {
        List<String> output = run("/calveren_level 3");
        // The level rises from 0 because nothing else in this class changes it.
        assertTrue(printed(output, "Danger level raised from 0 to 3 (+3)"), output.toString());
    }

    @Test
    void clientTicksRunWithoutError() {
        List<String> output = run("tick 130", "render");
        // No line printed over 130 ticks and a render may contain "failed".
        assertFalse(printed(output, "failed"), output.toString());
        assertTrue(printed(output, "[frame]"));
    }
}
