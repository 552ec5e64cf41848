/*
 * Exercises the mod's event handlers for monsters joining, spawning, dying and being hurt, with
 * game mode on and a level set through /calveren_level. The config field holds the object
 * ApocalypseConfigManager returned at class start, and tests write its fields directly before
 * spawning. Only the totem chance and the time are reset before each test. So a test that changes
 * another field sets it back itself. Entities are read back through all, which searches a box
 * around the origin, and through newest, which takes the last one found.
 */
package net.calveren.diexvapocalypse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.calveren.diexvapocalypse.config.ApocalypseConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/** Issue 7, jobs 2-4: monster scaling, daytime spawning, creepers by event. */
class MonsterEventsTest extends GameTest {
    private static ApocalypseConfig config;

    @BeforeAll
    static void start() throws Exception {
        startGame();
        config = ApocalypseConfigManager.getConfig();
        // Game mode is on for the whole class, and 20 ticks run before the first test.
        run("/calveren_game true", "tick 20");
    }

    @BeforeEach
    void noMonstersAndNoLuck() {
        // Calls m_146870_ on every Monster in the search box, so newest and the size checks see
        // only this test's mobs. Time 1000 is the daytime the spawn tests start from.
        all(Monster.class).forEach(Entity::m_146870_);
        config.monsterTotemOfUndyingChance = 0;
        run("time 1000");
    }

    private static <T extends Entity> List<T> all(Class<T> type) {
        // A zero-size box at the origin grown by 256 on every side, which spans −256 to 256 on
        // each axis.
        return game.level.m_45976_(type, new AABB(0, 0, 0, 0, 0, 0).m_82400_(256.0));
    }

    /** The entity of that class that joined last. */
    private static <T extends Entity> T newest(Class<T> type) {
        List<T> found = all(type);
        // If nothing of the class is found, get(-1) throws IndexOutOfBoundsException.
        return found.get(found.size() - 1);
    }

    private static boolean hasAggroGoal(Mob mob) {
        // Matches a wrapped goal with m_26012_ 2 whose m_26015_ is a NearestAttackableTargetGoal.
        return mob.f_21346_.m_148105_().stream()
                .anyMatch(w -> w.m_26012_() == 2 && w.m_26015_() instanceof NearestAttackableTargetGoal);
    }

    @Test
    void aZombieThatJoinsIsScaledByTheLevel() {
        // The expected factors grow with the level. At level 5, m_21233_ and f_22281_ get 1.5,
        // f_22279_ gets 1.05 and f_22284_ gets 1.25. For example, 20 × 1.5 = 30.
        run("/calveren_level 5", "spawn zombie");
        Zombie zombie = newest(Zombie.class);
        assertEquals(20 * 1.5, zombie.m_21233_(), 1e-4);
        assertEquals(20 * 1.5, zombie.m_21223_(), 1e-4);
        assertEquals(3 * 1.5, zombie.m_21172_(Attributes.f_22281_), 1e-4);
        assertEquals(0.23 * 1.05, zombie.m_21172_(Attributes.f_22279_), 1e-4);
        assertEquals(2 * 1.25, zombie.m_21172_(Attributes.f_22284_), 1e-4);
        assertEquals(5, zombie.getPersistentData().m_128451_("apocalypse_level"));
    }

    @Test
    void scalingIsOnceAndOnlyAboveLevelZero() {
        run("/calveren_level 2", "spawn zombie");
        Zombie zombie = newest(Zombie.class);
        // Posting the join event again at the same level must leave the value at 24 (20 × 1.2),
        // not 28.8 (24 × 1.2).
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(zombie, game.level));
        assertEquals(20 * 1.2, zombie.m_21233_(), 1e-4);
        // Reloaded at another level, it is scaled from its base values again.
        run("/calveren_level 3");
        // At level 3 the value is 26 (20 × 1.3), not 31.2 (24 × 1.3), so scaling starts from base
        // values.
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(zombie, game.level));
        assertEquals(20 * 1.3, zombie.m_21233_(), 1e-4);

        // At level 0 no scaling happens, and no apocalypse_applied key is written.
        run("/calveren_level 0", "spawn zombie");
        Zombie plain = newest(Zombie.class);
        assertEquals(20, plain.m_21233_(), 1e-4);
        assertFalse(plain.getPersistentData().m_128441_("apocalypse_applied"));

        // The attack speed multipliers look for an attribute that only players have.
        config.skeletonAttackSpeedMultiplier = 2.0;
        run("spawn skeleton");
        // The multiplier is only needed while the skeleton joins, so it is restored at once.
        config.skeletonAttackSpeedMultiplier = 1.0;
        assertNull(newest(Skeleton.class).m_21051_(Attributes.f_22283_));
    }

    @Test
    void chancesGiveGearEffectsATotemAndLightning() {
        // With every chance at 100, each mob spawned here gets every roll. All four are set back
        // to 0 before the checks, so the last zombie below gets nothing.
        config.monsterRandomEquipmentChance = 100;
        config.monsterRandomPositiveEffectChance = 100;
        config.monsterTotemOfUndyingChance = 100;
        config.creeperLightningSpawnChance = 100;
        run("/calveren_level 1", "spawn zombie", "spawn zombie", "spawn zombie", "spawn zombie", "spawn creeper 10 0");
        config.monsterRandomEquipmentChance = 0;
        config.monsterRandomPositiveEffectChance = 0;
        config.monsterTotemOfUndyingChance = 0;
        config.creeperLightningSpawnChance = 0;
        List<Zombie> zombies = all(Zombie.class);
        for (Zombie zombie : zombies) {
            assertSame(Items.f_42747_, zombie.m_6844_(EquipmentSlot.OFFHAND).m_41720_());
            // A drop chance of 0 means the off-hand item from the roll is never dropped.
            assertEquals(0.0f, zombie.dropChance(EquipmentSlot.OFFHAND));
            int effects = zombie.m_21220_().size();
            // One or two effects are accepted per zombie.
            assertTrue(effects >= 1 && effects <= 2, "effects: " + effects);
        }
        // Gear is checked with anyMatch: at least one of the four zombies must have something in
        // head, main hand or chest.
        assertTrue(zombies.stream().anyMatch(z -> !z.m_6844_(EquipmentSlot.HEAD).m_41619_()
                || !z.m_6844_(EquipmentSlot.MAINHAND).m_41619_() || !z.m_6844_(EquipmentSlot.CHEST).m_41619_()));
        Creeper creeper = newest(Creeper.class);
        assertTrue(creeper.getPersistentData().m_128471_("Powered"));
        // The bolt's x must match the creeper's to within 1e-9.
        assertEquals(creeper.m_20185_(), newest(LightningBolt.class).m_20185_(), 1e-9);

        run("spawn zombie");
        Zombie plain = newest(Zombie.class);
        assertTrue(plain.m_6844_(EquipmentSlot.OFFHAND).m_41619_());
        assertTrue(plain.m_21220_().isEmpty());
    }

    @Test
    void neutralMonstersTurnOnPlayersAtTheirLevel() {
        config.endermanAggressiveToPlayer = true;
        config.endermanAggressiveLevel = 4;
        // At level 3, below endermanAggressiveLevel 4, no goal is added.
        run("/calveren_level 3", "spawn enderman");
        assertFalse(hasAggroGoal(newest(EnderMan.class)));
        // The 20 ticks let the goal pick a target, which must be the player.
        run("/calveren_level 4", "spawn enderman", "spawn piglin", "tick 20");
        assertTrue(hasAggroGoal(newest(EnderMan.class)));
        assertSame(game.player, newest(EnderMan.class).m_5448_());
        // The piglin gets the goal under the same enderman settings.
        assertTrue(hasAggroGoal(newest(Piglin.class)));
        config.endermanAggressiveToPlayer = false;
    }

    @Test
    void inDaytimeTheGameLetsMonstersSpawnInTheLight() {
        // Only the @BeforeEach's time 1000 applies here, and with game mode on a zombie spawns in
        // daylight.
        List<String> output = run("/calveren_level 1", "spawn zombie");
        assertFalse(printed(output, "cannot spawn"), output.toString());
        assertEquals(1, all(Zombie.class).size());
    }

    @Test
    void withoutTheDaytimeAllowMonstersNeedDarkness() {
        // At 12500 the spawn is refused, and at 1000 it is refused once
        // monsterSpawnIgnoreLightDistance is off. The final count of one shows that only the 18000
        // spawn produced a zombie.
        assertTrue(printed(run("time 12500", "spawn zombie"), "the zombie cannot spawn here"));
        config.monsterSpawnIgnoreLightDistance = false;
        assertTrue(printed(run("time 1000", "spawn zombie"), "the zombie cannot spawn here"));
        assertFalse(printed(run("time 18000", "spawn zombie"), "cannot spawn"));
        config.monsterSpawnIgnoreLightDistance = true;
        assertEquals(1, all(Zombie.class).size());
    }

    @Test
    void aCreeperKilledAtItsLevelExplodes() {
        config.creeperExplodeOnDeath = true;
        config.creeperExplodeOnDeathLevel = 3;
        run("/calveren_level 3", "spawn creeper -10 -10");
        // The position from m_20183_().m_7495_() is saved before the kill. Its block's m_60795_
        // afterwards is what shows whether a blast happened.
        BlockPos ground = newest(Creeper.class).m_20183_().m_7495_();
        run("kill creeper");
        assertTrue(game.level.m_8055_(ground).m_60795_());
    }

    @Test
    void belowItsLevelAKilledCreeperDoesNotExplode() {
        config.creeperExplodeOnDeath = true;
        config.creeperExplodeOnDeathLevel = 3;
        // This test spawns at a different offset from the test above, so a crater there cannot
        // change this block.
        run("/calveren_level 2", "spawn creeper 10 5");
        BlockPos ground = newest(Creeper.class).m_20183_().m_7495_();
        run("kill creeper");
        assertFalse(game.level.m_8055_(ground).m_60795_());
        config.creeperExplodeOnDeath = false;
    }

    @Test
    void anInvulnerableCreeperTakesNoDamage() {
        config.creeperAlwaysInvulnerable = true;
        config.creeperAlwaysInvulnerableLevel = 2;
        // At level 2, which meets creeperAlwaysInvulnerableLevel 2, the hurt leaves health at
        // m_21233_. The option is turned off once the hurt has run.
        run("/calveren_level 2", "spawn creeper 10 0", "hurt creeper 5");
        config.creeperAlwaysInvulnerable = false;
        Creeper creeper = newest(Creeper.class);
        assertEquals(creeper.m_21233_(), creeper.m_21223_());
    }

    @Test
    void invulnerabilityDependsOnChargingAndLevel() {
        config.creeperInvulnerableWhileCharging = true;
        config.creeperInvulnerableWhileChargingLevel = 2;
        run("/calveren_level 2", "spawn creeper 10 0", "hurt creeper 5");
        Creeper idle = newest(Creeper.class);
        // With the charging option set, an idle creeper still takes the full 5.
        assertEquals(idle.m_21233_() - 5, idle.m_21223_());

        // This creeper is spawned with no offset, beside the player, so by tick 12 m_32310_ is
        // above zero.
        run("spawn creeper", "tick 12");
        Creeper charging = newest(Creeper.class);
        assertTrue(charging.m_32310_() > 0);
        run("hurt creeper 5");
        float full = charging.m_21233_();
        assertEquals(full, charging.m_21223_());

        config.creeperAlwaysInvulnerable = true;
        config.creeperInvulnerableWhileCharging = false;
        run("hurt creeper 5");
        // In this setup the charging creeper loses 5, giving full − 5.
        assertEquals(full - 5, charging.m_21223_());

        config.creeperAlwaysInvulnerable = false;
        config.creeperInvulnerableWhileCharging = true;
        // Level 1 is below creeperInvulnerableWhileChargingLevel 2, so the creeper takes another
        // 5, which leaves full − 10.
        run("/calveren_level 1", "hurt creeper 5");
        config.creeperInvulnerableWhileCharging = false;
        assertEquals(full - 10, charging.m_21223_());
    }
}
