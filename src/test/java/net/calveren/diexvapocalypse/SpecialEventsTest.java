/*
 * Drives one shared game through the horde, army, supply drop and airstrike events by feeding
 * console commands to run and checking printed lines, live mobs and config values. JUnit runs the
 * tests in @Order: the first switches the game on and joins a second player at night, and each
 * later test removes the mobs it made so the next can count from an empty world. The config object
 * is read once and edited in place, so each change carries into every later test. Helpers list
 * live entities and mobs, measure player distance, parse chest positions and decode queued beam
 * packets.
 */
package net.calveren.diexvapocalypse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import net.calveren.diexvapocalypse.config.ApocalypseConfig;
import net.calveren.diexvapocalypse.entity.AirstrikeTnt;
import net.calveren.diexvapocalypse.network.SupplyDropBeamPacket;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

/** Issue 5: the zombie horde, the undead army, the supply drop and the airstrike, in this order in one game. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SpecialEventsTest extends GameTest {
    /**
     * Fetched once after start; later tests change its fields (army enabled, kill threshold, beam
     * duration, guards, TNT density), and every later-ordered test sees those values.
     */
    private static ApocalypseConfig config;

    @BeforeAll
    static void start() throws Exception {
        startGame();
        config = ApocalypseConfigManager.getConfig();
    }

    private static List<Entity> entities() {
        // Streams the level's entity iterable in order and drops any entity for which m_213877_ is
        // true.
        return StreamSupport.stream(game.level.m_8583_().spliterator(), false).filter(e -> !e.m_213877_()).collect(Collectors.toList());
    }

    private static List<Mob> mobs() {
        // Tests use the size of this list as their mob count, so mobs left over from an earlier
        // test would throw the counts off.
        return entities().stream().filter(e -> e instanceof Mob).map(e -> (Mob) e).collect(Collectors.toList());
    }

    private static double distanceToNearestPlayer(Entity entity) {
        // Takes the square root of m_20280_ for each player and keeps the smallest; orElseThrow
        // fails the test if the level has no players.
        return game.level.m_6907_().stream().mapToDouble(p -> Math.sqrt(p.m_20280_(entity))).min().orElseThrow();
    }

    @Test
    @Order(1)
    void theEventCommandsWaitForTheGame() {
        // Sent before the game is switched on, so no event may spawn mobs, play a sound or
        // announce an airstrike, even after 40 ticks.
        List<String> output = run("/calveren_zombiehorde", "/calveren_undeadarmy", "/calveren_supplydrop",
                "/calveren_airstrike", "tick 40");
        // Exactly two output lines must carry each message, counted separately for each language.
        assertEquals(2, output.stream().filter(line -> line.contains("游戏尚未开启")).count(), output.toString());
        assertEquals(2, output.stream().filter(line -> line.contains("The game hasn't started yet!")).count());
        assertTrue(mobs().isEmpty());
        assertFalse(printed(output, "[sound]") || printed(output, "Airstrike incoming"));
        // At night, so that no undead burns in the sun while it is counted.
        run("/calveren_game true", "key escape", "join Bob", "time 18000");
    }

    @Test
    @Order(2)
    void zombieHordeWarnsCountsDownThenSendsWavesUntilItEnds() {
        List<String> output = run("/calveren_level 2", "/calveren_zombiehorde");
        assertTrue(printed(output, "[Bob] §c⚠ §l指令触发的尸潮将在10秒后来临！"), output.toString());
        output = run("tick", "render");
        assertTrue(output.contains("[sound] diexvapocalypse:zombie_horde_warning"), output.toString());
        assertTrue(printed(output, "text \"10 秒\""), output.toString());
        // With 20 ticks per second, 40 ticks take the countdown from 10 to 8 seconds.
        assertTrue(printed(run("tick 40", "render"), "text \"8 秒\""));

        // With the 41 ticks already run, this passes the 200-tick (10-second) warning, so the
        // first wave is out.
        output = run("tick 160");
        assertTrue(printed(output, "[Bob] ⚠ A zombie horde has arrived! Danger level: 2"), output.toString());
        List<Mob> wave = mobs();
        // One wave per player: the console player and the joined one give twice the wave size.
        assertEquals(2 * config.zombieHordeWaveSize, wave.size());
        for (ServerPlayer player : game.level.m_6907_()) {
            // Each player must be the m_5448_ of exactly one wave's worth of mobs.
            assertEquals(config.zombieHordeWaveSize, wave.stream().filter(mob -> mob.m_5448_() == player).count());
        }
        // Five blocks of slack beyond the spawn radius allow for placement and movement.
        assertTrue(wave.stream().allMatch(mob -> mob instanceof Monster && distanceToNearestPlayer(mob) < config.zombieHordeSpawnRadius + 5));
        // Scaled once for level 2: 20 * 1.2.
        assertTrue(wave.stream().allMatch(mob -> Math.abs(mob.m_21233_() - 24.0) < 1e-4), wave.toString());
        // One spawn interval later each player has a second wave, doubling the count.
        run("tick " + config.zombieHordeSpawnIntervalTicks);
        assertEquals(4 * config.zombieHordeWaveSize, mobs().size());

        // The end message must not come one tick early and must come on the very next tick,
        // pinning the horde's end to one exact tick.
        assertFalse(printed(run("tick " + (config.zombieHordeDurationSeconds * 20 - 41)), "The zombie horde has ended."));
        assertTrue(printed(run("tick"), "[Bob] The zombie horde has ended."));
        // Removes the horde and sets the level back to 0, so the army test starts with no mobs and
        // the army's danger gate closed.
        mobs().forEach(Entity::m_146870_);
        run("/calveren_level 0");
    }

    @Test
    @Order(3)
    void undeadArmyComesOnlyWhenEnabledAndMarchesInEnchantedNetherite() {
        // With undeadArmyEnabled at its value from before this test, the command must raise
        // nothing, even after 100 ticks.
        assertFalse(printed(run("/calveren_undeadarmy", "tick 100"), "The Undead Army has risen!"));
        assertTrue(mobs().isEmpty());

        config.undeadArmyEnabled = true;
        List<String> output = run("/calveren_undeadarmy");
        assertTrue(printed(output, "[Bob] The Undead Army has risen!"), output.toString());
        assertTrue(printed(output, "Undead Army location: X="));
        assertTrue(printed(output, "Nearest player: Player"));
        // Runs the number of waves (total divided by wave size, integer division) times the spawn
        // interval, which must be enough for every member to spawn.
        run("tick " + (config.undeadArmyTotalCount / config.undeadArmyWaveSize * config.undeadArmySpawnIntervalTicks));
        List<Mob> army = mobs();
        assertEquals(config.undeadArmyTotalCount, army.size());
        for (Mob mob : army) {
            assertTrue(mob instanceof Zombie || mob instanceof Skeleton || mob instanceof WitherSkeleton, mob.toString());
            assertEquals(Items.f_42480_, mob.m_6844_(EquipmentSlot.HEAD).m_41720_());
            assertTrue(mob.m_6844_(EquipmentSlot.FEET).m_41793_());
            assertTrue(mob.m_5448_() instanceof Player, mob + " targets " + mob.m_5448_());
            // Twice the spawn radius plus 5 allows for spread and movement before the check.
            assertTrue(distanceToNearestPlayer(mob) < 2 * config.undeadArmySpawnRadius + 5);
        }
        army.forEach(Entity::m_146870_);
        run("tick");
    }

    @Test
    @Order(4)
    void killingEnoughMonstersRaisesTheArmyOnlyFromItsDangerLevel() {
        config.undeadArmyKillThreshold = 2;
        run("spawn minecraft:zombie", "spawn minecraft:zombie 4 0", "kill minecraft:zombie");
        // Kills at danger level 0 must not raise the army, even once the threshold of 2 is
        // reached.
        assertFalse(printed(run("kill minecraft:zombie", "tick"), "The Undead Army has risen!"));
        // After the level is raised to the army's minimum, one more kill must raise it.
        run("/calveren_level " + config.undeadArmyMinDangerLevel, "spawn minecraft:zombie");
        assertTrue(printed(run("kill minecraft:zombie"), "The Undead Army has risen!"));
        // Lets every wave spawn before removing them; the danger level stays at
        // undeadArmyMinDangerLevel, which the airstrike test uses for its bonus.
        run("tick " + (config.undeadArmyTotalCount / config.undeadArmyWaveSize * config.undeadArmySpawnIntervalTicks), "tick");
        mobs().forEach(Entity::m_146870_);
    }

    @Test
    @Order(5)
    void supplyDropLandsAFilledChestWithGuardsAndABeam() {
        // After 20 ticks the drop has landed; the chest position comes from the announced console
        // line.
        List<String> output = run("/calveren_supplydrop", "tick 20", "render");
        ChestBlockEntity chest = (ChestBlockEntity) game.level.m_7702_(chestPosition(output));
        BlockPos at = chest.m_58899_();
        assertTrue(printed(output, "[Bob] Supply drop location: X=" + at.m_123341_() + " Y=" + at.m_123342_() + " Z=" + at.m_123343_()));
        double distance = Math.hypot(at.m_123341_() + 0.5 - game.player.m_20185_(), at.m_123343_() + 0.5 - game.player.m_20189_());
        // Horizontal distance from the chest block's centre to the console player must fall
        // between 31 and 66.
        assertTrue(distance >= 31 && distance <= 66, "distance " + distance);
        assertEquals(Items.f_42472_, chest.m_8020_(0).m_41720_());
        assertTrue(chest.m_8020_(0).m_41793_());
        assertEquals(Items.f_42403_, chest.m_8020_(15).m_41720_());

        List<Mob> guards = mobs();
        assertEquals(config.supplyDropGuardCount, guards.size());
        // Each guard's own Y is passed in, so only its X and Z distance from the chest block's
        // corner is held to the radius plus 1.
        assertTrue(guards.stream().allMatch(g -> g instanceof Zombie && g.m_6844_(EquipmentSlot.MAINHAND).m_41720_() == Items.f_42393_
                && Math.sqrt(g.m_20275_(at.m_123341_(), g.m_20186_(), at.m_123343_())) <= config.supplyDropGuardSpawnRadius + 1));

        // The particle is centred on top of the chest block: a chest at 10 64 -3 gives
        // "minecraft:end_rod 10.50 65.00 -2.50 x1".
        String particle = String.format("minecraft:end_rod %.2f %.2f %.2f x1", at.m_123341_() + 0.5, at.m_123342_() + 1.0, at.m_123343_() + 0.5);
        assertTrue(printed(output, particle), output.toString());
        assertTrue(printed(output, "beacon_beam[minecraft:textures/entity/beacon_beam.png] 256 vertices"), output.toString());
        mobs().forEach(Entity::m_146870_);
    }

    /** The beams sent to a player who joined with `join` (who has no client here): position and ticks left. */
    private static Map<BlockPos, Long> beamsSentTo(String name) {
        Map<BlockPos, Long> beams = new HashMap<>();
        // Finds the player by display name (orElseThrow fails if nobody joined under it) and walks
        // the unhandled list reached through its f_8906_.f_9742_.
        for (Object message : game.level.m_6907_().stream().filter(p -> p.m_7755_().getString().equals(name))
                .findFirst().orElseThrow().f_8906_.f_9742_.unhandled) {
            if (message instanceof SupplyDropBeamPacket beam) {
                FriendlyByteBuf bytes = new FriendlyByteBuf();
                // Re-encodes each beam packet and reads it back in the order encode writes it:
                // three ints for the position, then a long for ticks left; a change to that order
                // breaks this helper.
                SupplyDropBeamPacket.encode(beam, bytes);
                beams.put(new BlockPos(bytes.readInt(), bytes.readInt(), bytes.readInt()), bytes.readLong());
            }
        }
        return beams;
    }

    private static BlockPos chestPosition(List<String> output) {
        // Only the console player's line starts this way; the joined player's copy begins with his
        // name in brackets.
        String line = output.stream().filter(l -> l.startsWith("Supply drop location: ")).findFirst().orElseThrow();
        // Keeps digits, spaces and minus signs, so "Supply drop location: X=12 Y=64 Z=-7" trims
        // and splits into 12, 64 and -7.
        String[] xyz = line.replaceAll("[^0-9 -]", "").trim().split(" +");
        return new BlockPos(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2]));
    }

    /** The mends: the beam's particles go out while it lasts, and a player who joins then gets it with its time left. */
    @Test
    @Order(6)
    void theBeamLastsItsTimeForEveryoneThenEnds() throws Exception {
        // A 2-second (40-tick) beam with no guards, so the mob list stays empty and the beam runs
        // out within this test.
        config.supplyDropBeamDurationSeconds = 2;
        config.supplyDropSpawnGuards = false;
        // Wall-clock time of the drop, used at the end to wait out its 2 seconds in real time.
        long sent = System.currentTimeMillis();
        List<String> output = run("/calveren_supplydrop");
        BlockPos at = chestPosition(output);
        assertTrue(mobs().isEmpty());
        // Drawn beside the first drop's beam, which lasts longer; each box's lines end a beam's batch, the next beam
        // starts its own.
        List<String> frame = run("tick 20", "render", "join Carol");
        assertEquals(2, frame.stream().filter(line -> line.contains("beacon_beam[minecraft:textures/entity/beacon_beam.png] 256 vertices")).count(),
                frame.toString());
        Long left = beamsSentTo("Carol").get(at);
        // Twenty of its 40 ticks have passed when the player joins, so the time sent must lie
        // strictly between 0 and 40.
        assertTrue(left != null && left > 0 && left < 40, "ticks left " + left);

        String particle = String.format("minecraft:end_rod %.2f ", at.m_123341_() + 0.5);
        // Particles are matched by the x prefix of the new beam, which keeps them apart from the
        // first drop's beam.
        long particles = game.level.sentParticles().stream().filter(line -> line.startsWith(particle)).count();
        run("tick 40");
        long lasting = game.level.sentParticles().stream().filter(line -> line.startsWith(particle)).count();
        // Particles counted after 60 ticks must exceed those counted after 20, so the beam kept
        // sending particles while it lasted.
        assertTrue(lasting > particles);
        run("tick 40", "join Dave");
        // After 40 more ticks the beam has ended: no new particles, and a player joining now is
        // sent no beam for this chest.
        assertEquals(lasting, game.level.sentParticles().stream().filter(line -> line.startsWith(particle)).count());
        assertFalse(beamsSentTo("Dave").containsKey(at));
        // Sleeps until at least 2100 ms after the command; Math.max keeps the sleep from going
        // negative if that time has passed.
        Thread.sleep(Math.max(0, sent + 2100 - System.currentTimeMillis()));
        // The first drop's longer beam must still be drawn after the short one has run out.
        assertTrue(printed(run("render"), "beacon_beam[minecraft:textures/entity/beacon_beam.png] 256 vertices"));
    }

    @Test
    @Order(7)
    void airstrikeWarnsThenDropsTntOnEveryPlayerThatExplodesOnLanding() {
        config.airstrikeTntDensity = 1;
        List<String> output = run("/calveren_airstrike", "tick", "render");
        // The bonus is the multiplier times the danger level left by the army kill test, cut to an
        // int: a multiplier of 10 at level 5 prints +50%.
        int bonus = (int) (config.airstrikeDangerLevelDamageMultiplier * config.undeadArmyMinDangerLevel);
        assertTrue(printed(output, "[Bob] ⚠ Airstrike incoming! Take cover! [伤害加成: +" + bonus + "%]"), output.toString());
        assertTrue(printed(output, "text \"⚠ 空袭即将来临！ ⚠"), output.toString());

        run("tick 1200");
        List<AirstrikeTnt> tnt = entities().stream().filter(e -> e instanceof AirstrikeTnt).map(e -> (AirstrikeTnt) e).collect(Collectors.toList());
        // After 1200 ticks exactly one TNT falls per player, each still above y 100.
        assertEquals(game.level.m_6907_().size(), tnt.size());
        assertTrue(tnt.stream().allMatch(t -> t.m_20186_() > 100));
        // Zombies 10 and 14 blocks from where the first TNT lands (within and past its reach), away from the other one.
        AirstrikeTnt first = tnt.get(0);
        double dx = first.m_20185_() - tnt.get(1).m_20185_();
        double dz = first.m_20189_() - tnt.get(1).m_20189_();
        // Unit vector from the second TNT toward the first; the 0.001 floor avoids dividing by
        // zero if both share a column.
        double length = Math.max(0.001, Math.hypot(dx, dz));
        List<Zombie> zombies = new ArrayList<>();
        for (int distance : new int[] {10, 14}) {
            List<Mob> before = mobs();
            // spawn takes offsets from the console player, so his position is subtracted from the
            // absolute target point.
            run(String.format("spawn minecraft:zombie %.3f %.3f", first.m_20185_() + distance * dx / length - game.player.m_20185_(),
                    first.m_20189_() + distance * dz / length - game.player.m_20189_()));
            // The new zombie is the one mob missing from the list taken before the spawn.
            Zombie zombie = (Zombie) mobs().stream().filter(mob -> !before.contains(mob)).findFirst().orElseThrow();
            zombie.m_21219_();
            // Raising both max and current health to 1000 keeps the blast from killing it, so its
            // lost health equals the damage dealt.
            zombie.m_21051_(Attributes.f_22276_).m_22100_(1000.0);
            zombie.m_21153_(1000.0f);
            zombies.add(zombie);
        }

        output = run("tick 60");
        List<String> explosions = output.stream().filter(line -> line.startsWith("[explosion]")).collect(Collectors.toList());
        // At least one explosion per TNT.
        assertTrue(explosions.size() >= 2, output.toString());
        // Each where the TNT lands (the ground is solid up to y 63), with the configured power.
        assertTrue(explosions.stream().allMatch(line -> line.matches("\\[explosion\\] \\S+ 6[45]\\.\\d \\S+ power " + config.airstrikeExplosionPower)),
                explosions.toString());
        // Base damage grows by multiplier/100 for each danger level: damage 20 with a multiplier
        // of 10 at level 5 gives 20 × 1.5 = 30, leaving 970.
        float damage = config.airstrikeDamage * (1 + config.airstrikeDangerLevelDamageMultiplier / 100 * config.undeadArmyMinDangerLevel);
        assertEquals(1000.0f - damage, zombies.get(0).m_21223_(), 0.01f);
        // The zombie 14 blocks away must be untouched, which places the blast's reach between 10
        // and 14 blocks.
        assertEquals(1000.0f, zombies.get(1).m_21223_());

        // The end message must stay unprinted until the last two ticks and must appear within
        // them.
        assertFalse(printed(run("tick " + (config.airstrikeDurationSeconds * 20 - 62)), "The airstrike is over."));
        assertTrue(printed(run("tick 2"), "[Bob] The airstrike is over."));
    }
}
