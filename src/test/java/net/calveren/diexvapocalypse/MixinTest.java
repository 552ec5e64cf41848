/*
 * Checks the mod's mixin changes to creepers, undead and mob goals in a running game. Tests drive
 * the game with text commands passed to run, and by writing fields of the ApocalypseConfig that
 * ApocalypseConfigManager returns. Each test spawns mobs relative to the player, fetches them back
 * with newest, ticks a set number of times and then asserts on the entity. A test that can leave a
 * crater goes to its own coordinates first. The @AfterEach reset restores config, entities and
 * time between tests.
 */
package net.calveren.diexvapocalypse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.StreamSupport;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.calveren.diexvapocalypse.config.ApocalypseConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;

/** The mod's mixins, woven by the stand-in's Mixin agent, in the stand-in game (config changed as its screen does). */
class MixinTest extends GameTest {

    @BeforeAll
    static void start() throws Exception {
        startGame();
        run("time 18000"); // monsters spawn in the dark
    }

    @AfterEach
    void clear() {
        // A new default instance drops any field a test changed, so tests need not undo their own
        // settings.
        ApocalypseConfigManager.setConfig(new ApocalypseConfig());
        // Calls m_146870_ on each entity that is not a Player, so newest in the next test cannot
        // pick up a leftover mob.
        game.level.m_8583_().forEach(e -> {
            if (!(e instanceof Player)) {
                e.m_146870_();
            }
        });
        // Passes m_21233_ to m_21153_ on the player. The explosion test compares m_21223_ with
        // m_21233_ and expects them equal before any blast reaches the player.
        game.player.m_21153_(game.player.m_21233_());
        run("time 18000", "tick");
    }

    private static ApocalypseConfig config() {
        return ApocalypseConfigManager.getConfig();
    }

    /**
     * Takes the last match in m_8583_'s order as the one spawned most recently. With no match,
     * get(-1) throws IndexOutOfBoundsException.
     */
    private static <T extends Entity> T newest(Class<T> type) {
        List<T> all = StreamSupport.stream(game.level.m_8583_().spliterator(), false)
                .filter(type::isInstance).map(type::cast).toList();
        return all.get(all.size() - 1);
    }

    @Test
    void creeperIsFasterAndDetonatesAtAnObstacleInFront() {
        config().creeperSpeedMultiplier = 3.0;
        run("goto 100.5 0.5", "spawn creeper 5 0");
        Creeper creeper = newest(Creeper.class);
        // With the multiplier at 3.0, the expected value implies a base of 0.25 (3.0 × 0.25 =
        // 0.75).
        assertEquals(0.75, creeper.m_21172_(Attributes.f_22279_), 1e-9);

        // It faces south: the block in front at foot height is z + 1. The player (5 blocks off) is its target by tick 10.
        run("setblock 105 64 1 stone", "tick 11");
        assertTrue(creeper.m_213877_(), "exploded");
        assertTrue(game.level.m_8055_(new BlockPos(105, 64, 1)).m_60795_(), "the blast broke the block");
        assertTrue(game.player.m_21223_() < game.player.m_21233_());
        // Set to 20 on detonating, then counted down once in the same tick.
        assertEquals(19, creeper.getPersistentData().m_128451_("creeper_obstacle_cooldown"));
    }

    @Test
    void idleCreeperInTheAirKeepsNoVerticalSpeed() {
        config().creeperIgnoreGravity = true;
        // The player stands at x 200, so the creeper at offset 20 0 lands at x 220 above the
        // stone. The stone is then set back to air before the 20 ticks run.
        run("goto 200.5 0.5", "setblock 220 70 0 stone", "spawn creeper 20 0", "setblock 220 70 0 air", "tick 20");
        Creeper creeper = newest(Creeper.class);
        assertTrue(creeper.m_20068_());
        assertEquals(0.0, creeper.m_20184_().f_82480_);
        assertTrue(creeper.m_20186_() > 70.0, "fell only in its first tick: " + creeper.m_20186_());
        // The option off again: the saved flag does not keep it floating.
        config().creeperIgnoreGravity = false;
        // The creeper is ticked once with the option off, to show the flag is recomputed rather
        // than kept.
        run("tick");
        assertFalse(creeper.m_20068_());
    }

    @Test
    void ignitedCreeperExplodesAtOnceAtTheInstantExplodeLevel() {
        run("goto 300.5 0.5", "spawn creeper 2 0", "tick 12");
        Creeper plain = newest(Creeper.class);
        assertFalse(plain.m_213877_(), "a plain fuse takes 30 ticks");
        // Calling m_146870_ on the first creeper makes newest below return the second one.
        plain.m_146870_();

        // Only the instant-explode option changes between the two creepers.
        config().creeperInstantExplode = true;
        run("spawn creeper 2 0");
        Creeper creeper = newest(Creeper.class);
        run("tick 12");
        assertTrue(creeper.m_213877_(), "swell jumped to 29 on its first swelling tick");
    }

    @Test
    void mobsGetFollowRangeAndThePlayerTargetGoal() {
        // Game mode is switched on for this test and switched off at its end. The @AfterEach does
        // not touch it.
        run("/calveren_game true", "spawn zombie 3 3", "spawn enderman 3 -3");
        Zombie zombie = newest(Zombie.class);
        EnderMan enderman = newest(EnderMan.class);
        // Both mob types are expected to get the same value of 128.
        assertEquals(128.0, zombie.m_21172_(Attributes.f_22277_));
        assertEquals(128.0, enderman.m_21172_(Attributes.f_22277_));
        // The enderman keeps Mob.registerGoals, the zombie overrides it without super: both get the goal.
        assertTrue(hasPlayerGoalAt5(enderman));
        assertTrue(((GroundPathNavigation) enderman.m_21573_()).canOpenDoors());
        assertTrue(hasPlayerGoalAt5(zombie));
        assertTrue(((GroundPathNavigation) zombie.m_21573_()).canOpenDoors());
        run("/calveren_game false");
    }

    /**
     * Looks for a wrapped goal whose m_26012_ is 5 and whose m_26015_ is a
     * NearestAttackableTargetGoal of any type.
     */
    private static boolean hasPlayerGoalAt5(Mob mob) {
        return mob.f_21346_.m_148105_().stream()
                .anyMatch((WrappedGoal g) -> g.m_26012_() == 5 && g.m_26015_() instanceof NearestAttackableTargetGoal<?>);
    }

    @Test
    void undeadInDaylightStopBurningAfterAiStep() {
        // The zombie spawns at the reset time of 18000, then time jumps to 1000.
        // undeadNoBurnInDaylight is left as the fresh default config has it.
        run("spawn zombie 4 0", "time 1000", "tick 3");
        Zombie zombie = newest(Zombie.class);
        assertFalse(zombie.m_6060_());

        // Turning the option off for a single tick is enough to flip m_6060_.
        config().undeadNoBurnInDaylight = false;
        run("tick");
        assertTrue(zombie.m_6060_());
    }

    @Test
    void creeperExplosionDamageMultiplierScalesTheDamageRadius() {
        // 9 blocks off: out of reach of a radius 3 blast (damage radius 6). Each blast in a place of its own (craters).
        run("goto 400.5 0.5", "spawn creeper 9 0", "setblock 409 64 1 stone");
        Creeper first = newest(Creeper.class);
        run("tick 11");
        assertTrue(first.m_213877_());
        // Equal values mean the first blast, 9 blocks away, did not reach the player.
        assertEquals(game.player.m_21233_(), game.player.m_21223_());

        // Doubling the damage radius from 6 gives 12, which now covers the 9 blocks.
        config().creeperExplosionDamageMultiplier = 2.0;
        // The second blast happens 100 blocks on, away from the first crater.
        run("goto 500.5 0.5", "spawn creeper 9 0", "setblock 509 64 1 stone");
        Creeper second = newest(Creeper.class);
        run("tick 11");
        assertTrue(second.m_213877_());
        assertTrue(game.player.m_21223_() < game.player.m_21233_(), "the damage radius (ordinal 1) is now 12");
    }
}
