/*
 * Checks which of three broadcast events (horde, supply drop, airstrike) come when the danger
 * level rises, under the plain, in-turn and fully random modes. The tests run in a fixed order in
 * one game and change the shared config object as they go, so each test starts from the settings
 * the previous one left.
 */
package net.calveren.diexvapocalypse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import net.calveren.diexvapocalypse.config.ApocalypseConfig;

/** Issue 5: the events that come as the danger level rises, by their intervals or picked at random. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ClockEventsTest extends GameTest {
    private static final String HORDE = "⚠ A zombie horde will arrive in one minute! Get ready!";
    private static final String SUPPLY_DROP = "✨ A supply drop has landed! Look for the beacon beam!";
    private static final String AIRSTRIKE = "⚠ Airstrike incoming! Take cover!";
    private static ApocalypseConfig config;

    @BeforeAll
    static void start() throws Exception {
        startGame();
        config = ApocalypseConfigManager.getConfig();
        // The airstrikes drop no TNT here, so that nobody dies and loses levels.
        config.airstrikeTntDensity = 0;
        run("/calveren_game true", "key escape");
    }

    /** Sets the clock to the start of the level, then ticks twice: the level rises, then warnings go out. */
    private static Set<String> riseTo(int level) {
        // Elapsed time is set to exactly the start of the level: with a 20-minute level-up, level
        // 15 gives 15 × 20 × 60,000 = 18,000,000 ms.
        ApocalypseEventHandler.resetGameStartTime(level * config.levelUpTimeMinutes * 60_000L);
        List<String> output = run("tick 2");
        assertTrue(printed(output, "Danger level rose to " + level + " "), output.toString());
        // Only the three event messages are looked for, so the result is the set of events that
        // level brought.
        return Stream.of(HORDE, SUPPLY_DROP, AIRSTRIKE).filter(event -> printed(output, event)).collect(Collectors.toSet());
    }

    @Test
    @Order(1)
    void withRandomModeOffEachEventComesEveryOwnIntervalOfLevels() {
        config.randomEventModeEnabled = false;
        assertEquals(Set.of(HORDE, SUPPLY_DROP), riseTo(15));
        assertEquals(Set.of(), riseTo(21));
        assertEquals(Set.of(AIRSTRIKE), riseTo(23));
        config.supplyDropEnabled = false;
        // With supply drops off, level 30 brings none of the three events.
        assertEquals(Set.of(), riseTo(30));
        // Switched back on because the later tests use the same config object.
        config.supplyDropEnabled = true;
    }

    @Test
    @Order(2)
    void inTurnEveryEventComesOnceBeforeAnyRepeats() {
        run("tick 5000");
        config.randomEventModeEnabled = true;
        Set<String> seen = new HashSet<>();
        for (int level = 31; level <= 33; level++) {
            Set<String> events = riseTo(level);
            // In turn mode each level brings exactly one event, so three levels in a row must show
            // all three.
            assertEquals(1, events.size(), events.toString());
            seen.addAll(events);
        }
        assertEquals(Set.of(HORDE, SUPPLY_DROP, AIRSTRIKE), seen);
    }

    @Test
    @Order(3)
    void fullyRandomPicksOneEventPerIntervalOfLevels() {
        run("tick 5000");
        config.randomEventFullyRandom = true;
        // With an interval of 2 only every other level picks an event: level 34 none, level 35
        // exactly one.
        config.randomEventTriggerInterval = 2;
        assertEquals(Set.of(), riseTo(34));
        assertEquals(1, riseTo(35).size());
    }
}
