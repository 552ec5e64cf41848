/*
 * Runs a server-side survival mode on Forge events: a danger level that rises with real elapsed
 * time, monsters scaled and equipped as they join, loot chests rolled per chunk, and timed zombie
 * hordes, an undead army, supply drops and airstrikes. Runtime state sits in static fields shared
 * by the handlers, while the level, accumulated time, started flag, processed chunks and
 * per-player flags persist through ApocalypseDataManager. onWorldTick drives it all: on each
 * counted overworld tick it runs the process steps in a fixed order, advances eventTickCount,
 * which every schedule and duration uses as its clock, and raises the level, firing events at the
 * levels where their interval fits. Clients are kept in step by ModNetwork packets.
 */
package net.calveren.diexvapocalypse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.calveren.diexvapocalypse.config.ApocalypseConfig;
import net.calveren.diexvapocalypse.network.DangerLevelSyncPacket;
import net.calveren.diexvapocalypse.network.ModNetwork;
import net.calveren.diexvapocalypse.network.ZombieHordeCountdownPacket;
import net.calveren.diexvapocalypse.network.ZombieHordeWarningSoundPacket;
import net.calveren.diexvapocalypse.shop.PlayerShopData;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Shulker;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Stray;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkDirection;

@Mod.EventBusSubscriber(modid = "diexvapocalypse")
public class ApocalypseEventHandler {
    /**
     * A value of -1 marks that no world tick has reached the timing step since the class loaded.
     * onWorldTick then moves it to 0 and skips timing for that one tick. resetTimer sets it to 0,
     * so after that call the skipped tick does not happen again.
     */
    private static long lastCheckTime = -1;
    
    /**
     * Chunks already rolled for loot chests, each packed with x in the high 32 bits and z in the
     * low 32 bits. The set lives only in memory. onChunkLoad checks the persistent record in
     * ApocalypseDataManager first, so entries dropped by cleanupDistantChunkCache or onWorldUnload
     * are still skipped when their chunk loads again.
     */
    private static final Set<Long> processedChunks = Collections.synchronizedSet(new HashSet<>());
    /**
     * Chest placement tasks queued by onChunkLoad and run by processChestSpawnQueue from the world
     * tick, so a burst of chunk loads is spread over several ticks.
     */
    private static final Queue<Runnable> chestSpawnQueue = new ConcurrentLinkedQueue<>();
    private static int chestsSpawnedThisTick = 0;
    /**
     * This caps tasks, not chests. Each task places lootChestCountPerChunk chests, so with a count
     * of 2 one tick can place up to 10 chests.
     */
    private static final int MAX_CHESTS_PER_TICK = 5;
    
    /**
     * zombieHordeActive is true from triggerZombieHorde until processZombieHorde sees the duration
     * pass. The start and last-spawn times are eventTickCount values. The spawn point is set to
     * null when the horde ends, and while it is null each wave spawns at its player's own
     * position.
     */
    private static boolean zombieHordeActive = false;
    private static long zombieHordeStartTime = 0;
    private static long lastZombieHordeSpawnTime = 0;
    private static int currentZombieHordeLevel = 0;
    private static net.minecraft.core.BlockPos zombieHordeSpawnPoint = null;
    
    /**
     * Undead monster types for hordes. getRandomHordeMonster rebuilds the list once
     * CACHE_UPDATE_INTERVAL milliseconds of real time (30 seconds) have passed since the last
     * build, or at once after clearHordeMonsterCache sets it to null.
     */
    private static java.util.List<EntityType<?>> cachedHordeMonsters = null;
    private static long lastCacheUpdateTime = 0;
    private static final long CACHE_UPDATE_INTERVAL = 30000;
    
    /**
     * A hordeScheduledTime above zero means a horde is pending, and holds the eventTickCount at
     * which it starts. Zero means none is pending. The two flags make the one-minute warning and
     * the countdown start fire once per pending horde.
     */
    private static boolean hordeWarningSent = false;
    private static long hordeScheduledTime = 0;
    private static boolean hordeCountdownStarted = false;
    
    /**
     * Kills counted by onEntityDeath toward the undead army threshold. They are held in memory
     * only, so a restart sets the count back to 0. spawnedUndeadCount rises with each spawned mob
     * until it reaches undeadArmyTotalCount, which ends the army.
     */
    private static long totalMonsterKills = 0;
    private static boolean undeadArmyActive = false;
    private static long undeadArmyStartTime = 0;
    private static long lastUndeadArmySpawnTime = 0;
    private static int currentUndeadArmyLevel = 0;
    private static net.minecraft.core.BlockPos undeadArmySpawnPoint = null;
    private static int spawnedUndeadCount = 0;
    
    /**
     * airstrikeScheduledTime works like hordeScheduledTime: above zero, it is the counted tick at
     * which startAirstrike runs. airstrikeTargetPlayers is a copy of the level's players taken at
     * that start, and each wave drops explosives around every player in it.
     */
    private static boolean airstrikeActive = false;
    private static long airstrikeStartTime = 0;
    private static long lastAirstrikeWaveTime = 0;
    private static int currentAirstrikeLevel = 0;
    private static java.util.List<ServerPlayer> airstrikeTargetPlayers = null;
    private static boolean airstrikeWarningSent = false;
    private static long airstrikeScheduledTime = 0;
    
    /**
     * State for random event mode: the danger level at which the last random event fired, the
     * event names built once by initializeRandomEventSystem, and the names already used in the
     * current round.
     */
    private static int lastRandomEventLevel = 0;
    private static java.util.List<String> availableEvents = new java.util.ArrayList<>();
    private static java.util.List<String> triggeredEvents = new java.util.ArrayList<>();
    private static boolean randomEventSystemInitialized = false;
    
    private static long lastLagCleanupTime = 0;
    
    private static long lastChunkCacheCleanupTime = 0;
    /**
     * Chunk cache trimming runs at most once per 6,000 counted ticks, and only when the set holds
     * more than 10,000 entries. A chunk is kept while its centre lies within 200 blocks of some
     * player.
     */
    private static final long CHUNK_CACHE_CLEANUP_INTERVAL = 6000;
    private static final int MAX_CHUNK_CACHE_SIZE = 10000;
    private static final int PLAYER_DISTANCE_THRESHOLD = 200;
    
    /**
     * The clock for every schedule, duration and interval in this class. It advances once per
     * overworld end-phase tick that passes every check in onWorldTick. It starts at 0 when the
     * class loads and is never saved.
     */
    private static long eventTickCount = 0;
    
    /**
     * Real-time anchor for danger level progress: elapsed time is System.currentTimeMillis() minus
     * this value. Zero means not yet set, and onWorldTick sets it on the next tick.
     */
    private static long gameStartTimeMillis = 0;
    
    /**
     * Starts the game and restarts level timing, so elapsed real time counts again from zero. A
     * stored level L is not changed here. Without a later resetGameStartTime call, the next
     * level-up therefore waits until elapsed time reaches (L + 1) intervals.
     */
    public static void resetTimer(ServerLevel world) {
        lastCheckTime = 0;
        
        gameStartTimeMillis = System.currentTimeMillis();
        
        ApocalypseDataManager data = ApocalypseDataManager.get(world);
        data.setGameStarted(true);
        
        if (data.getWorldAccumulatedTime() == 0 && data.getGlobalMonsterLevel() == 0) {
            data.setWorldAccumulatedTime(0L);
            data.setGlobalMonsterLevel(0);
        }
    }
    
    /**
     * Backdates the anchor so that elapsed time reads accumulatedMillis at once. With a 10-minute
     * interval at level 3, passing 1,800,000 brings the next level-up 10 minutes of real time
     * later.
     */
    public static void resetGameStartTime(long accumulatedMillis) {
        gameStartTimeMillis = System.currentTimeMillis() - accumulatedMillis;
    }
    
    @SubscribeEvent
    public static void onWorldTick(TickEvent.LevelTickEvent event) {
        // Only the end phase on a server level is handled, so this runs once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel world)) return;
        
        ApocalypseConfig config = ApocalypseConfigManager.getConfig();
        if (!config.enabled) return;
        
        ApocalypseDataManager data = ApocalypseDataManager.get(world);
        if (!data.isGameStarted()) {
            return;
        }
        
        // Only the level whose key equals Level.f_46428_ drives the game, so the counter and every
        // event advance once per server tick however many levels are loaded.
        if (!world.m_46472_().equals(Level.f_46428_)) return;
        
        // The process steps run in this order on every tick that gets this far, including the two
        // setup ticks below that return early. They read eventTickCount, which is only advanced
        // further down, so on those ticks they see the same count as on the tick before.
        processChestSpawnQueue(world);
        
        processZombieHordeWarning(world, config);
        
        processZombieHorde(world, config);
        
        processUndeadArmy(world, config);
        
        processAirstrikeWarning(world, config);
        
        processAirstrike(world, config);
        
        processSupplyDropBeams(world);
        
        if (config.playerGlowEnabled) {
            applyPlayerGlow(world);
        }
        
        if (config.lagCleanupEnabled) {
            processLagEntityCleanup(world, config);
        }
        
        processChunkCacheCleanup(world);
        
        // The interval in milliseconds: 10 minutes gives 600,000. It is the divisor for the target
        // level, so levelUpTimeMinutes must be above zero.
        long upgradeIntervalMs = config.levelUpTimeMinutes * 60L * 1000L;
        
        // First tick after the class loads: this only moves the marker and returns, so timing
        // starts one tick later.
        if (lastCheckTime == -1) {
            lastCheckTime = 0;
            return;
        }
        
        // No anchor yet: set it to now and start counting on the next tick.
        if (gameStartTimeMillis == 0) {
            gameStartTimeMillis = System.currentTimeMillis();
            return;
        }
        
        long currentRealMillis = System.currentTimeMillis();
        long elapsedMillis = currentRealMillis - gameStartTimeMillis;
        
        // If the wall clock moved back past the anchor, the anchor restarts at now instead of
        // giving a negative elapsed time.
        if (elapsedMillis < 0) {
            gameStartTimeMillis = currentRealMillis;
            elapsedMillis = 0;
        }
        
        // Converts real milliseconds to 20-per-second tick units, the form stored as accumulated
        // time: 90,000 ms gives 1,800.
        long accumulatedTime = (elapsedMillis * 20L) / 1000L;
        
        eventTickCount++;
        
        int previousLevel = data.getGlobalMonsterLevel();
        
        // The target is the number of whole intervals elapsed, rounded down: 1,250,000 ms at
        // 600,000 per level gives 2. Only a rise is acted on. The level is lowered only by
        // onPlayerDeath and shutdownGameAfterVictory, and each of them also moves the anchor so
        // this target matches the lower level.
        int targetLevel = (int) (elapsedMillis / upgradeIntervalMs);
        
        if (targetLevel > previousLevel) {
            // Several levels can be gained at once, for example after the anchor is backdated on
            // login. The chat message reports how many.
            int levelsGained = targetLevel - previousLevel;
            
            data.increaseGlobalMonsterLevel(levelsGained);
            
            // Snaps the anchor to the level boundary. With 1,250,000 ms elapsed and target 2 at
            // 600,000 per level, the anchor is moved so elapsed reads 1,200,000, and the stored
            // time becomes 24,000 ticks. Time past the boundary is dropped, so the next level
            // comes a full interval after this tick.
            long targetElapsedMillis = targetLevel * upgradeIntervalMs;
            long targetAccumulatedTime = (targetElapsedMillis * 20L) / 1000L;
            data.setWorldAccumulatedTime(targetAccumulatedTime);
            
            resetGameStartTime(targetElapsedMillis);
            
            long worldTime = world.m_46468_();
            boolean isStarted = data.isGameStarted();
            // Every player first gets the new level and time, and then a chat line with the new
            // level and the number of levels gained.
            for (net.minecraft.world.entity.player.Player player : world.m_7654_().m_6846_().m_11314_()) {
                if (player instanceof ServerPlayer) {
                    ModNetwork.INSTANCE.sendTo(new DangerLevelSyncPacket(targetLevel, targetAccumulatedTime, worldTime, isStarted),
                            ((ServerPlayer) player).f_8906_.f_9742_,
                            NetworkDirection.PLAY_TO_CLIENT);
                }
            }
            
            for (net.minecraft.world.entity.player.Player player : world.m_7654_().m_6846_().m_11314_()) {
                if (player instanceof ServerPlayer) {
                    Component message = Component.m_237110_("chat.diexvapocalypse.level_up", targetLevel, levelsGained);
                    ((ServerPlayer) player).m_213846_(message);
                }
            }
            
            // Outside random event mode, a fixed-interval event fires on a level-up whose level is
            // a multiple of its interval: a horde interval of 5 schedules hordes at levels 5, 10
            // and 15. scheduleZombieHorde still checks zombieHordeEnabled itself. Only the final
            // level of a jump is tested, so a jump from 4 to 6 fires nothing for 5.
            if (!config.randomEventModeEnabled && config.zombieHordeTriggerInterval > 0 && targetLevel % config.zombieHordeTriggerInterval == 0) {
                scheduleZombieHorde(world, targetLevel);
            }
            
            if (!config.randomEventModeEnabled && config.supplyDropEnabled && config.supplyDropTriggerInterval > 0 && targetLevel % config.supplyDropTriggerInterval == 0) {
                triggerSupplyDrop(world, targetLevel);
            }
            
            // Airstrike intervals count from the minimum level: a minimum of 10 and an interval of
            // 3 fire at levels 10, 13 and 16. Levels below the minimum never reach the modulo
            // test.
            if (!config.randomEventModeEnabled && config.airstrikeEnabled && targetLevel >= config.airstrikeMinDangerLevel && config.airstrikeTriggerInterval > 0) {
                int effectiveLevel = targetLevel - config.airstrikeMinDangerLevel;
                if (effectiveLevel % config.airstrikeTriggerInterval == 0) {
                    triggerAirstrike(world, targetLevel);
                }
            }
            
            // Called on every level-up. It returns at once unless random event mode is on, and in
            // that mode it decides by the number of levels since the last random event.
            processRandomEvents(world, config);
        }
        
        // Stores the tick form of the elapsed time computed above, on every counted tick. On a
        // level-up tick this writes the value from before the snap (25,000 in the example above),
        // and the next tick's value starts from the snapped anchor.
        data.setWorldAccumulatedTime(accumulatedTime);
        
        // Once every 20 counted ticks, all players get the stored level and time, which keeps
        // clients in step between level-ups.
        if (eventTickCount % 20 == 0) {
            syncDangerLevelToAllPlayers(world, data, config);
        }
    }
    
    /**
     * Reads the stored level and accumulated time, world.m_46468_() and the started flag once,
     * then sends the same values to each player in the list it walks.
     */
    private static void syncDangerLevelToAllPlayers(ServerLevel world, ApocalypseDataManager data, ApocalypseConfig config) {
        int monsterLevel = data.getGlobalMonsterLevel();
        long accumulatedTime = data.getWorldAccumulatedTime();
        long worldTime = world.m_46468_();
        boolean isStarted = data.isGameStarted();
        
        for (ServerPlayer player : world.m_7654_().m_6846_().m_11314_()) {
            ModNetwork.INSTANCE.sendTo(new DangerLevelSyncPacket(monsterLevel, accumulatedTime, worldTime, isStarted),
                    player.f_8906_.f_9742_,
                    NetworkDirection.PLAY_TO_CLIENT);
        }
    }
    
    /**
     * Walks every loaded chunk in view distance around the player and finds chests with an
     * unexpired beam flag, and sends each one to the player with the time it has left.
     */
    private static void syncActiveBeamsToPlayer(ServerLevel world, ServerPlayer player) {
        // Scans a square of chunks (2 × view distance + 1) on a side, centred on the player's
        // chunk. A view distance of 10 gives 441 chunks, and every block entity in each of them is
        // checked.
        int viewDistance = world.m_7654_().m_6846_().m_11312_();
        int playerChunkX = player.m_146902_().f_45578_;
        int playerChunkZ = player.m_146902_().f_45579_;
        
        for (int x = -viewDistance; x <= viewDistance; x++) {
            for (int z = -viewDistance; z <= viewDistance; z++) {
                int chunkX = playerChunkX + x;
                int chunkZ = playerChunkZ + z;
                
                // Chunks for which m_7131_ returns null are skipped.
                net.minecraft.world.level.chunk.LevelChunk chunk = world.m_7726_().m_7131_(chunkX, chunkZ);
                if (chunk == null) {
                    continue;
                }
                
                for (net.minecraft.core.BlockPos pos : chunk.m_5928_()) {
                    net.minecraft.world.level.block.entity.BlockEntity blockEntity = chunk.m_7702_(pos);
                    if (!(blockEntity instanceof net.minecraft.world.level.block.entity.ChestBlockEntity)) continue;
                    
                    net.minecraft.nbt.CompoundTag chestData = blockEntity.getPersistentData();
                    if (!chestData.m_128471_("HasSupplyDropBeam")) continue;
                    
                    long expireTime = chestData.m_128454_("BeamExpireTime");
                    // BeamExpireTime is an eventTickCount value written by spawnBeaconBeam. An
                    // expiry of 2,400 at a count of 1,800 sends 600 ticks.
                    if (eventTickCount > expireTime) continue;
                    
                    ModNetwork.INSTANCE.sendTo(new net.calveren.diexvapocalypse.network.SupplyDropBeamPacket(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), expireTime - eventTickCount),
                            player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
                }
            }
        }
    }
    
    /**
     * Runs at highest priority. With monsterSpawnIgnoreLightDistance on and the game started, any
     * Monster checked for a spawn position while world.m_46468_() modulo 24000 is below 12000 gets
     * ALLOW. At other times, and for mobs that are not a Monster, the result is left as it is.
     */
    @SubscribeEvent(priority = net.minecraftforge.eventbus.api.EventPriority.HIGHEST)
    public static void onCheckSpawn(net.minecraftforge.event.entity.living.MobSpawnEvent.PositionCheck event) {
        if (!(event.getEntity() instanceof net.minecraft.world.entity.Mob)) return;
        if (!(event.getLevel() instanceof ServerLevel world)) return;
        
        ApocalypseConfig config = ApocalypseConfigManager.getConfig();
        if (!config.enabled) return;
        
        ApocalypseDataManager data = ApocalypseDataManager.get(world);
        if (!data.isGameStarted()) return;
        
        if (config.monsterSpawnIgnoreLightDistance) {
            net.minecraft.world.entity.Mob mob = event.getEntity();
            if (!(mob instanceof Monster)) return;
            
            // A value of 30,000 gives 6,000, which falls below 12,000 and counts as day. A value
            // of 40,000 gives 16,000, which does not.
            long dayTime = world.m_46468_() % 24000;
            boolean isDaytime = dayTime >= 0 && dayTime < 12000;
            
            if (isDaytime) {
                event.setResult(net.minecraftforge.eventbus.api.Event.Result.ALLOW);
            }
        }
    }
    
    /**
     * Runs for every Monster that joins a server level once the game has started, and a monster
     * can join again, for example when its chunk reloads. Each step below is therefore guarded by
     * persistent flags or by random rolls.
     */
    @SubscribeEvent
    public static void onMonsterSpawn(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof Monster)) return;
        if (!(event.getLevel() instanceof ServerLevel world)) return;
        
        ApocalypseConfig config = ApocalypseConfigManager.getConfig();
        if (!config.enabled) return;
        
        ApocalypseDataManager data = ApocalypseDataManager.get(world);
        if (!data.isGameStarted()) {
            return;
        }
        
        Monster monster = (Monster) event.getEntity();
        
        // Undead army mobs carry this flag before they join, so they skip the scaling, lightning,
        // aggro, gear, effect, totem and attack speed steps below.
        if (monster.getPersistentData().m_128471_("undead_army_equipped")) {
            return;
        }
        
        int currentLevel = data.getGlobalMonsterLevel();
        
        int existingLevel = monster.getPersistentData().m_128451_("apocalypse_level");
        // A monster saved at another level is scaled again. Its base values are first divided by
        // the multipliers of its saved level, so the new ones apply from scratch.
        boolean needReapply = monster.getPersistentData().m_128441_("apocalypse_applied") && 
                            existingLevel != currentLevel;
        
        // A monster already scaled at the current level returns here. The gear, effect, totem and
        // attack speed rolls below therefore run only on a first scaling or a level change. At
        // level 0 no flag is written, so a monster joining again at level 0 rolls again.
        if (monster.getPersistentData().m_128441_("apocalypse_applied") && !needReapply) return;
        
        // Daytime relocation: in the first half of the day cycle, 15 in 100 joining monsters whose
        // m_46803_ reading at their position is below 8 are moved to a spot from
        // findSurfacePositionFarFromPlayers. The move happens only if such a spot is found and
        // passes isOpenSpace; otherwise the monster stays where it is.
        if (config.monsterSpawnIgnoreLightDistance) {
            long dayTime = world.m_46468_() % 24000;
            boolean isDaytime = dayTime >= 0 && dayTime < 12000;
            
            if (isDaytime && world.f_46441_.m_188503_(100) < 15) {
                int lightLevel = world.m_46803_(monster.m_20183_());
                if (lightLevel < 8) {
                    BlockPos surfacePos = findSurfacePositionFarFromPlayers(world, monster.m_20183_());
                    if (surfacePos != null && isOpenSpace(world, surfacePos)) {
                        monster.m_6021_(surfacePos.m_123341_() + 0.5, surfacePos.m_123342_(), surfacePos.m_123343_() + 0.5);
                    }
                }
            }
        }
        
        if (currentLevel > 0 || needReapply) {
            // Each multiplier is 1 + percent × level / 100, so a 10 percent health increase at
            // level 3 gives 1.3. On a reapply it is divided by the old level's factor: a monster
            // scaled at level 2 (1.2) and now at level 3 gets 1.3 / 1.2, ending at 1.3 times its
            // unscaled value. At current level 0 the division alone undoes the old scaling.
            float healthMultiplier = 1.0f + (float)(config.monsterHealthIncrease / 100.0 * currentLevel);
            float damageMultiplier = 1.0f + (float)(config.monsterDamageIncrease / 100.0 * currentLevel);
            float speedMultiplier = 1.0f + (float)(config.monsterSpeedIncrease / 100.0 * currentLevel);
            float armorMultiplier = 1.0f + (float)(config.monsterArmorIncrease / 100.0 * currentLevel);
            if (needReapply) {
                healthMultiplier /= 1.0f + (float)(config.monsterHealthIncrease / 100.0 * existingLevel);
                damageMultiplier /= 1.0f + (float)(config.monsterDamageIncrease / 100.0 * existingLevel);
                speedMultiplier /= 1.0f + (float)(config.monsterSpeedIncrease / 100.0 * existingLevel);
                armorMultiplier /= 1.0f + (float)(config.monsterArmorIncrease / 100.0 * existingLevel);
            }
            
            // The level is written here, and the next join compares against it to decide whether
            // to scale again.
            monster.getPersistentData().m_128379_("apocalypse_applied", true);
            monster.getPersistentData().m_128405_("apocalypse_level", currentLevel);
            
            // Health keeps its fraction of the maximum: 15 of 20 is 0.75, so with the maximum
            // raised to 26 the monster ends at 19.5.
            float oldMaxHealth = monster.m_21233_();
            float healthPercent = monster.m_21223_() / oldMaxHealth;
            monster.m_21051_(Attributes.f_22276_).m_22100_(monster.m_21172_(Attributes.f_22276_) * healthMultiplier);
            monster.m_21153_(monster.m_21233_() * healthPercent);
            
            // Damage, speed and armor are scaled only when the monster has that attribute.
            AttributeInstance attackDamageAttr = monster.m_21051_(Attributes.f_22281_);
            if (attackDamageAttr != null) {
                attackDamageAttr.m_22100_(monster.m_21172_(Attributes.f_22281_) * damageMultiplier);
            }
            
            AttributeInstance movementSpeedAttr = monster.m_21051_(Attributes.f_22279_);
            if (movementSpeedAttr != null) {
                movementSpeedAttr.m_22100_(monster.m_21172_(Attributes.f_22279_) * speedMultiplier);
            }
            
            AttributeInstance armorAttr = monster.m_21051_(Attributes.f_22284_);
            if (armorAttr != null) {
                armorAttr.m_22100_(monster.m_21172_(Attributes.f_22284_) * armorMultiplier);
            }
        }
        
        // Each creeper gets creeperLightningSpawnChance in 100 to be struck as it joins. The roll
        // is not flagged, so it happens on every join that the checks above let through.
        if (config.creeperEnabled && config.creeperLightningSpawnChance > 0) {
            if (monster instanceof Creeper) {
                Creeper creeper = (Creeper) monster;
                if (world.f_46441_.m_188503_(100) < config.creeperLightningSpawnChance) {
                    LightningBolt lightning = EntityType.f_20465_.m_20615_(world);
                    if (lightning != null) {
                        lightning.m_6034_(creeper.m_20185_(), creeper.m_20186_(), creeper.m_20189_());
                        lightning.m_20874_(true);
                        world.m_7967_(lightning);
                        // The bolt only shows, so the creeper is struck (and charged) here; the
                        // persistent Powered flag records it.
                        creeper.m_8038_(world, lightning);
                        creeper.getPersistentData().m_128379_("Powered", true);
                    }
                }
            }
        }
        
        // The player-target goal is added at priority 2 once per monster, recorded by the
        // aggro_added flag. Piglin, ZombifiedPiglin and EnderMan are tested in that order, each
        // against its own toggle and minimum level. The level is read again here instead of
        // reusing currentLevel.
        if (!monster.getPersistentData().m_128441_("aggro_added")) {
            boolean shouldAddAggroGoal = false;
            int levelForAggro = data.getGlobalMonsterLevel();
            
            if (monster instanceof Piglin && config.piglinAggressiveToPlayer && levelForAggro >= config.piglinAggressiveLevel) {
                shouldAddAggroGoal = true;
            } else if (monster instanceof ZombifiedPiglin && config.zombifiedPiglinAggressiveToPlayer && levelForAggro >= config.zombifiedPiglinAggressiveLevel) {
                shouldAddAggroGoal = true;
            } else if (monster instanceof EnderMan && config.endermanAggressiveToPlayer && levelForAggro >= config.endermanAggressiveLevel) {
                shouldAddAggroGoal = true;
            }
            
            if (shouldAddAggroGoal) {
                monster.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(monster, Player.class, true));
                monster.getPersistentData().m_128379_("aggro_added", true);
            }
        }
        
        // The three rolls below are independent draws of m_188503_(100), each passing when it is
        // below its configured chance.
        if (config.monsterRandomEquipmentChance > 0) {
            if (world.f_46441_.m_188503_(100) < config.monsterRandomEquipmentChance) {
                applyRandomEquipment(monster, world);
            }
        }
        
        if (config.monsterRandomPositiveEffectChance > 0) {
            if (world.f_46441_.m_188503_(100) < config.monsterRandomPositiveEffectChance) {
                applyRandomPositiveEffect(monster, world);
            }
        }
        
        if (config.monsterTotemOfUndyingChance > 0) {
            if (world.f_46441_.m_188503_(100) < config.monsterTotemOfUndyingChance) {
                // Whatever was in the offhand slot is replaced by this item. m_21409_ gets 0.0f
                // for the slot, as it does for every item this class equips.
                monster.m_8061_(EquipmentSlot.OFFHAND, new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.f_42747_));
                monster.m_21409_(EquipmentSlot.OFFHAND, 0.0f);
            }
        }
        
        // Runs on every join that gets past the early return above, whatever the level.
        applyAttackSpeedModifiers(monster, world, config);
    }

    /**
     * Sets Attributes.f_22283_ to its current reading times a per-type multiplier. Types are
     * tested in the order Skeleton, Blaze, Ghast, Shulker. Any other mob keeps the multiplier 1.0
     * and is left untouched.
     */
    private static void applyAttackSpeedModifiers(Mob mob, ServerLevel world, ApocalypseConfig config) {
        // When all four multipliers are exactly 1.0 nothing can change, so the attribute lookup is
        // skipped.
        if (config.skeletonAttackSpeedMultiplier == 1.0 && config.blazeAttackSpeedMultiplier == 1.0 && 
            config.ghastAttackSpeedMultiplier == 1.0 && config.shulkerAttackSpeedMultiplier == 1.0) {
            return;
        }
        
        AttributeInstance attackSpeedAttr = mob.m_21051_(Attributes.f_22283_);
        if (attackSpeedAttr == null) {
            return;
        }
        
        double baseAttackSpeed = mob.m_21172_(Attributes.f_22283_);
        double multiplier = 1.0;
        
        if (mob instanceof Skeleton) {
            multiplier = config.skeletonAttackSpeedMultiplier;
        } else if (mob instanceof Blaze) {
            multiplier = config.blazeAttackSpeedMultiplier;
        } else if (mob instanceof Ghast) {
            multiplier = config.ghastAttackSpeedMultiplier;
        } else if (mob instanceof Shulker) {
            multiplier = config.shulkerAttackSpeedMultiplier;
        }
        
        if (multiplier != 1.0) {
            attackSpeedAttr.m_22100_(baseAttackSpeed * multiplier);
        }
    }

    private static BlockPos findSurfacePosition(ServerLevel world, net.minecraft.core.BlockPos playerPos, EntityType<?> entityType) {
        RandomSource random = world.f_46441_;
        
        int offsetX = random.m_188503_(41) - 20;
        int offsetZ = random.m_188503_(41) - 20;
        
        BlockPos targetPos = playerPos.m_7918_(offsetX, 0, offsetZ);
        
        int topY = world.m_151558_();
        BlockPos surfacePos = null;
        
        for (int y = topY; y > world.m_141937_(); y--) {
            BlockPos checkPos = new BlockPos(targetPos.m_123341_(), y, targetPos.m_123343_());
            BlockState state = world.m_8055_(checkPos);
            BlockState stateBelow = world.m_8055_(checkPos.m_7495_());
            
            if (state.m_60795_() && !stateBelow.m_60795_() && stateBelow.m_60643_(world, checkPos.m_7495_(), entityType)) {
                surfacePos = checkPos;
                break;
            }
        }
        
        return surfacePos;
    }
    
    /**
     * Tries up to 5 random spots at a distance of 64 + m_188503_(65) blocks from the monster, at
     * an angle of m_188500_() × 2π. Returns the first spot that passes every test, or null after 5
     * failures.
     */
    private static BlockPos findSurfacePositionFarFromPlayers(ServerLevel world, BlockPos monsterPos) {
        RandomSource random = world.f_46441_;
        
        java.util.List<net.minecraft.core.BlockPos> playerPositions = new java.util.ArrayList<>();
        // Player positions are read once, so every attempt is tested against the same snapshot.
        for (net.minecraft.world.entity.player.Player player : world.m_6907_()) {
            playerPositions.add(player.m_20183_());
        }
        
        for (int attempt = 0; attempt < 5; attempt++) {
            int distance = 64 + random.m_188503_(65);
            double angle = random.m_188500_() * 2 * Math.PI;
            int offsetX = (int) (Math.cos(angle) * distance);
            int offsetZ = (int) (Math.sin(angle) * distance);
            
            BlockPos targetPos = monsterPos.m_7918_(offsetX, 0, offsetZ);
            
            boolean farFromAllPlayers = true;
            for (net.minecraft.core.BlockPos playerPos : playerPositions) {
                // A candidate is rejected when its m_123331_ value to any player is below 2500.
                if (targetPos.m_123331_(playerPos) < 2500) {
                    farFromAllPlayers = false;
                    break;
                }
            }
            
            if (!farFromAllPlayers) continue;
            
            net.minecraft.world.level.levelgen.Heightmap.Types heightmapType = net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING;
            // The candidate's Y comes from the MOTION_BLOCKING heightmap. A column at or below the
            // level's m_141937_() is skipped.
            int surfaceY = world.m_6924_(heightmapType, targetPos.m_123341_(), targetPos.m_123343_());
            
            if (surfaceY <= world.m_141937_()) continue;
            
            BlockPos surfacePos = new BlockPos(targetPos.m_123341_(), surfaceY, targetPos.m_123343_());
            
            int lightLevel = world.m_46803_(surfacePos);
            // Candidates whose m_46803_ reading is below 10 are rejected, and after that any
            // candidate isIndoor reports as indoors.
            if (lightLevel < 10) continue;
            
            boolean isIndoors = isIndoor(world, surfacePos);
            if (isIndoors) continue;
            
            // A candidate is also rejected when a player is indoors and the candidate's m_123331_
            // value to that player is below 4096. Players outdoors do not count here.
            boolean isSafeFromIndoor = true;
            for (net.minecraft.core.BlockPos playerPos : playerPositions) {
                if (isIndoor(world, playerPos) && surfacePos.m_123331_(playerPos) < 4096) {
                    isSafeFromIndoor = false;
                    break;
                }
            }
            
            if (isSafeFromIndoor) {
                return surfacePos;
            }
        }
        
        return null;
    }
    
    /**
     * The spot is open if the three blocks directly above all pass m_60795_ and at least 4 of the
     * 8 neighbours at the same height pass it too. The position itself is not tested.
     */
    private static boolean isOpenSpace(ServerLevel world, BlockPos pos) {
        for (int y = 1; y <= 3; y++) {
            BlockPos checkPos = pos.m_6630_(y);
            if (!world.m_8055_(checkPos).m_60795_()) {
                return false;
            }
        }
        
        int openSides = 0;
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                if (x == 0 && z == 0) continue;
                BlockPos checkPos = pos.m_7918_(x, 0, z);
                if (world.m_8055_(checkPos).m_60795_()) {
                    openSides++;
                }
            }
        }
        
        return openSides >= 4;
    }
    
    /**
     * Indoor needs a roof, meaning one of the five blocks above fails m_60795_. It also needs at
     * least 6 of the 24 surrounding columns in a 5 by 5 square to have a failing block within the
     * 4 layers from the position's height up. The break counts each column once, so one tall wall
     * column adds only 1.
     */
    private static boolean isIndoor(ServerLevel world, BlockPos pos) {
        boolean hasRoof = false;
        for (int y = 1; y <= 5; y++) {
            BlockPos checkPos = pos.m_6630_(y);
            if (!world.m_8055_(checkPos).m_60795_()) {
                hasRoof = true;
                break;
            }
        }
        
        if (!hasRoof) return false;
        
        int wallCount = 0;
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                if (x == 0 && z == 0) continue;
                for (int y = 0; y <= 3; y++) {
                    BlockPos checkPos = pos.m_7918_(x, y, z);
                    if (!world.m_8055_(checkPos).m_60795_()) {
                        wallCount++;
                        break;
                    }
                }
            }
        }
        
        return wallCount >= 6;
    }

    /**
     * On a player's death the level timing is pulled back in one of two modes, and every player is
     * resynced. RESET keeps the level but moves the anchor and stored time to the start of it, so
     * progress toward the next level restarts. At level 4 with a 10-minute interval, the time
     * becomes 48,000 ticks and the anchor reads 2,400,000 ms.
     */
    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Player)) return;
        Player player = (Player) event.getEntity();
        if (!(player.m_9236_() instanceof ServerLevel world)) return;
        
        ApocalypseConfig config = ApocalypseConfigManager.getConfig();
        if (!config.enabled) return;
        
        ApocalypseDataManager data = ApocalypseDataManager.get(world);
        if (!data.isGameStarted()) {
            return;
        }
        
        int currentLevel = data.getGlobalMonsterLevel();
        
        // Ticks per level: 10 minutes gives 12,000. Both branches convert back to milliseconds as
        // ticks × 1000 / 20.
        long levelUpIntervalTicks = config.levelUpTimeMinutes * 60L * 20L;
        
        if ("RESET".equalsIgnoreCase(config.deathPenaltyMode)) {
            long penaltyTime = currentLevel * levelUpIntervalTicks;
            data.setWorldAccumulatedTime(penaltyTime);
            
            resetGameStartTime((currentLevel * levelUpIntervalTicks * 1000L) / 20L);
            
            // Dividing the penalty time by the same interval gives back currentLevel, so the level
            // stored here equals the level before the death.
            int resetLevel = (int)(penaltyTime / levelUpIntervalTicks);
            data.setGlobalMonsterLevel(resetLevel);
            
            for (net.minecraft.world.entity.player.Player serverPlayer : world.m_7654_().m_6846_().m_11314_()) {
                if (serverPlayer instanceof ServerPlayer) {
                    ModNetwork.INSTANCE.sendTo(new DangerLevelSyncPacket(resetLevel, penaltyTime, world.m_46468_(), data.isGameStarted()),
                            ((ServerPlayer) serverPlayer).f_8906_.f_9742_,
                            NetworkDirection.PLAY_TO_CLIENT);
                }
            }
            
            for (net.minecraft.world.entity.player.Player serverPlayer : world.m_7654_().m_6846_().m_11314_()) {
                if (serverPlayer instanceof ServerPlayer) {
                    String playerName = player.m_7755_().getString();
                    Component deathMessage = Component.m_237113_("§c玩家 " + playerName + " 死亡，计时器已重置！");
                    ((ServerPlayer) serverPlayer).m_213846_(deathMessage);
                }
            }
        } else {
            // Other modes lower the level by deathPenalty when it is above 0, then rebuild the
            // time and anchor from whatever level ApocalypseDataManager ends at. A level that ends
            // at 4 gets 48,000 ticks and an anchor reading 2,400,000 ms. At level 0 nothing
            // changes and no message is sent.
            if (currentLevel > 0) {
                data.decreaseGlobalMonsterLevel(config.deathPenalty);
                
                int newLevel = data.getGlobalMonsterLevel();
                long newAccumulatedTime = newLevel * levelUpIntervalTicks;
                data.setWorldAccumulatedTime(newAccumulatedTime);
                
                resetGameStartTime((newLevel * levelUpIntervalTicks * 1000L) / 20L);
                
                for (net.minecraft.world.entity.player.Player serverPlayer : world.m_7654_().m_6846_().m_11314_()) {
                    if (serverPlayer instanceof ServerPlayer) {
                        long worldTime = world.m_46468_();
                        ModNetwork.INSTANCE.sendTo(new DangerLevelSyncPacket(newLevel, newAccumulatedTime, worldTime, data.isGameStarted()),
                                ((ServerPlayer) serverPlayer).f_8906_.f_9742_,
                                NetworkDirection.PLAY_TO_CLIENT);
                        
                        // The name is the dead player's, and it goes to every player together with
                        // the new level.
                        String playerName = player.m_7755_().getString();
                        Component deathMessage = Component.m_237110_("chat.diexvapocalypse.player_death", playerName, newLevel);
                        ((ServerPlayer) serverPlayer).m_213846_(deathMessage);
                    }
                }
            }
        }
    }
    
    /**
     * A dying creeper at or above creeperExplodeOnDeathLevel gets m_32312_ called once. The
     * persistent ignited flag stops a second call if the death event fires again for it. The
     * game-started flag is not checked here.
     */
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Creeper)) return;
        Creeper creeper = (Creeper) event.getEntity();
        if (!(creeper.m_9236_() instanceof ServerLevel world)) return;
        
        ApocalypseConfig config = ApocalypseConfigManager.getConfig();
        if (!config.enabled || !config.creeperEnabled || !config.creeperExplodeOnDeath) {
            return;
        }
        
        ApocalypseDataManager data = ApocalypseDataManager.get(world);
        int currentLevel = data.getGlobalMonsterLevel();
        
        if (currentLevel < config.creeperExplodeOnDeathLevel) {
            return;
        }
        
        if (!creeper.getPersistentData().m_128471_("ignited")) {
            creeper.getPersistentData().m_128379_("ignited", true);
            
            creeper.m_32312_();
        }
    }
    
    /**
     * Cancels damage to creepers based on two toggles. With both active, every hit is cancelled.
     * With only the always toggle, hits are cancelled unless the creeper is charging; with only
     * the charging toggle, hits are cancelled only while it charges. A creeper counts as charging
     * when its persistent Swell int is above 0 or m_32310_() is above 0.
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof Creeper)) return;
        Creeper creeper = (Creeper) event.getEntity();
        if (!(creeper.m_9236_() instanceof ServerLevel world)) return;
        
        ApocalypseConfig config = ApocalypseConfigManager.getConfig();
        if (!config.enabled || !config.creeperEnabled) {
            return;
        }
        
        ApocalypseDataManager data = ApocalypseDataManager.get(world);
        int currentLevel = data.getGlobalMonsterLevel();
        
        boolean shouldBeInvulnerable = false;
        
        boolean alwaysInvulnerableEnabled = config.creeperAlwaysInvulnerable && currentLevel >= config.creeperAlwaysInvulnerableLevel;
        
        boolean chargingInvulnerableEnabled = config.creeperInvulnerableWhileCharging && currentLevel >= config.creeperInvulnerableWhileChargingLevel;
        
        // Neither toggle is active at this level, so there is nothing to decide.
        if (!alwaysInvulnerableEnabled && !chargingInvulnerableEnabled) {
            return;
        }
        
        boolean isCharging = creeper.getPersistentData().m_128451_("Swell") > 0 || creeper.m_32310_() > 0;
        
        if (alwaysInvulnerableEnabled && chargingInvulnerableEnabled) {
            shouldBeInvulnerable = true;
        } else if (alwaysInvulnerableEnabled) {
            shouldBeInvulnerable = !isCharging;
        } else if (chargingInvulnerableEnabled) {
            shouldBeInvulnerable = isCharging;
        }
        
        if (shouldBeInvulnerable) {
            event.setCanceled(true);
        }
    }
    
    /**
     * Checks each server player's tick for victory. The first player ticked after the level
     * reaches victoryDangerLevel, and not yet marked as a winner, is marked and the game shuts
     * down. The started flag is then false, so every later player tick returns early and other
     * players in that tick are not marked.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer)) return;
        
        ServerPlayer player = (ServerPlayer) event.player;
        
        ApocalypseConfig config = ApocalypseConfigManager.getConfig();
        if (!config.enabled) return;
        
        ServerLevel world = (ServerLevel) player.m_9236_();
        ApocalypseDataManager data = ApocalypseDataManager.get(world);
        if (!data.isGameStarted()) {
            return;
        }
        
        int currentLevel = data.getGlobalMonsterLevel();
        
        if (currentLevel >= config.victoryDangerLevel && !data.hasPlayerWon(player.m_20148_())) {
            data.setPlayerVictory(player.m_20148_(), true);
            
            Component victoryMessage = Component.m_237110_("chat.diexvapocalypse.victory_achieved", config.victoryDangerLevel);
            player.m_213846_(victoryMessage);
            
            shutdownGameAfterVictory(world, data);
        }
    }
    
    /**
     * Resets the timer first (resetTimer marks the game as started), then sets the level, time and
     * started flag back to zero, so the game stays off.
     */
    private static void shutdownGameAfterVictory(ServerLevel world, ApocalypseDataManager data) {
        resetTimer(world);
        data.setGlobalMonsterLevel(0);
        data.setWorldAccumulatedTime(0);
        data.setGameStarted(false);
        
        // Each player gets a zero-level sync with started set to false, then the shutdown line,
        // then the same how-to-start line that new players see on join.
        for (net.minecraft.world.entity.player.Player serverPlayer : world.m_7654_().m_6846_().m_11314_()) {
            if (serverPlayer instanceof ServerPlayer) {
                long worldTime = world.m_46468_();
                ModNetwork.INSTANCE.sendTo(new DangerLevelSyncPacket(0, 0L, worldTime, false),
                        ((ServerPlayer) serverPlayer).f_8906_.f_9742_,
                        NetworkDirection.PLAY_TO_CLIENT);
                
                Component shutdownMessage = Component.m_237115_("chat.diexvapocalypse.victory_shutdown");
                ((ServerPlayer) serverPlayer).m_213846_(shutdownMessage);
                
                Component instructionMessage = Component.m_237115_("chat.diexvapocalypse.welcome.how_to_start");
                ((ServerPlayer) serverPlayer).m_213846_(instructionMessage);
            }
        }
    }
    
    private static void resetApocalypseState(ServerLevel world, ApocalypseDataManager data) {
        data.setGlobalMonsterLevel(0);
        data.setWorldAccumulatedTime(0);
        
        for (net.minecraft.world.entity.player.Player serverPlayer : world.m_6907_()) {
            if (serverPlayer instanceof ServerPlayer) {
                long worldTime = world.m_46468_();
                ModNetwork.INSTANCE.sendTo(new DangerLevelSyncPacket(0, 0L, worldTime, data.isGameStarted()),
                        ((ServerPlayer) serverPlayer).f_8906_.f_9742_,
                        NetworkDirection.PLAY_TO_CLIENT);
                
                Component resetMessage = Component.m_237115_("chat.diexvapocalypse.state_reset");
                ((ServerPlayer) serverPlayer).m_213846_(resetMessage);
            }
        }
        
        lastCheckTime = 0;
        gameStartTimeMillis = System.currentTimeMillis();
    }
    
    /**
     * On login, a player gets the welcome lines if no game is running, or a welcome-back line with
     * the level if one is. The player is then synced in this order: level and time, active beams,
     * the full config as JSON, init progress while GameCommand is initializing, and the coin
     * balance. After that the backpack is handed out and any gun packs are listed.
     */
    @SubscribeEvent
    public static void onPlayerJoin(net.minecraftforge.event.entity.player.PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer)) return;
        
        ServerPlayer player = (ServerPlayer) event.getEntity();
        ServerLevel world = (ServerLevel) player.m_9236_();
        ApocalypseDataManager data = ApocalypseDataManager.get(world);
        ApocalypseConfig config = ApocalypseConfigManager.getConfig();
        
        if (!data.isGameStarted()) {
            player.m_213846_(Component.m_237115_("chat.diexvapocalypse.welcome.title"));
            player.m_213846_(Component.m_237115_("chat.diexvapocalypse.welcome.line1"));
            player.m_213846_(Component.m_237115_("chat.diexvapocalypse.welcome.line2"));
            player.m_213846_(Component.m_237115_("chat.diexvapocalypse.welcome.line3"));
            player.m_213846_(Component.m_237115_("chat.diexvapocalypse.welcome.separator"));
            player.m_213846_(Component.m_237115_("chat.diexvapocalypse.welcome.how_to_start"));
            player.m_213846_(Component.m_237115_("chat.diexvapocalypse.welcome.shop_tip"));
            player.m_213846_(Component.m_237115_("chat.diexvapocalypse.welcome.tip"));
            player.m_213846_(Component.m_237115_("chat.diexvapocalypse.welcome.separator"));
        } else {
            int currentLevel = data.getGlobalMonsterLevel();
            
            player.m_213846_(Component.m_237110_("chat.diexvapocalypse.welcome_back", currentLevel));
        }
        
        int dangerLevel = data.getGlobalMonsterLevel();
        long accumulatedTime = data.getWorldAccumulatedTime();
        // The shared anchor moves to the start of the current level on every login. At level 3
        // with a 10-minute interval, elapsed reads 1,800,000 ms, so progress toward level 4
        // restarts from zero for everyone whenever anyone logs in.
        resetGameStartTime((long) dangerLevel * config.levelUpTimeMinutes * 60L * 1000L);
        
        long worldTime = world.m_46468_();
        boolean isStarted = data.isGameStarted();
        ModNetwork.INSTANCE.sendTo(new DangerLevelSyncPacket(dangerLevel, accumulatedTime, worldTime, isStarted),
                player.f_8906_.f_9742_,
                NetworkDirection.PLAY_TO_CLIENT);
        
        syncActiveBeamsToPlayer(world, player);
        
        // The config object is serialised whole with Gson. If that or the send throws, the stack
        // trace is printed and the remaining login steps still run.
        try {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            String configJson = gson.toJson(config);
            ModNetwork.INSTANCE.sendTo(
                new net.calveren.diexvapocalypse.network.ConfigSyncPacket(configJson), 
                player.f_8906_.f_9742_, 
                NetworkDirection.PLAY_TO_CLIENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // A player joining while GameCommand is still initializing gets a progress packet with 0
        // and the false flag.
        if (GameCommand.isInitializing()) {
            ModNetwork.INSTANCE.sendTo(
                new net.calveren.diexvapocalypse.network.GameInitProgressPacket(0, "正在准备...", false),
                player.f_8906_.f_9742_,
                NetworkDirection.PLAY_TO_CLIENT);
        }
        
        int playerCoins = PlayerShopData.getCoins(player);
        ModNetwork.INSTANCE.sendTo(
            new net.calveren.diexvapocalypse.network.PlayerCoinsSyncPacket(playerCoins),
            player.f_8906_.f_9742_,
            NetworkDirection.PLAY_TO_CLIENT);
        
        // The backpack goes out only while a game is running and the config asks for it.
        // giveBackpackToPlayerIfNotExists records who has already received one.
        if (data.isGameStarted() && config.giveBackpackOnStart) {
            giveBackpackToPlayerIfNotExists(player);
        }
        
        if (net.calveren.diexvapocalypse.util.TaczIntegration.isTaczLoaded()) {
            player.m_213846_(Component.m_237115_("chat.diexvapocalypse.tacz.detected"));
            
            java.util.List<String> detectedGunPacks = detectGunPacks();
            if (!detectedGunPacks.isEmpty()) {
                for (String packName : detectedGunPacks) {
                    player.m_213846_(Component.m_237110_("chat.diexvapocalypse.tacz.gunpack_detected", packName));
                }
            } else {
                player.m_213846_(Component.m_237115_("chat.diexvapocalypse.tacz.no_gunpack"));
            }
            
            player.m_213846_(Component.m_237115_("chat.diexvapocalypse.tacz.info"));
        }
    }
    
    /**
     * Lists the display names of mods, other than the two IDs skipped below, that register at
     * least one item whose path contains gun, rifle, pistol, sniper, smg or shotgun. The whole
     * item registry is walked once per mod, stopping at the first match. Any exception ends the
     * scan and returns the names found so far.
     */
    private static java.util.List<String> detectGunPacks() {
        java.util.List<String> gunPacks = new java.util.ArrayList<>();
        try {
            net.minecraftforge.fml.ModList modList = net.minecraftforge.fml.ModList.get();
            for (net.minecraftforge.forgespi.language.IModInfo modInfo : modList.getMods()) {
                String modId = modInfo.getModId();
                String modName = modInfo.getDisplayName();
                
                if (modId.equals("tacz") || modId.equals("diexvapocalypse")) {
                    continue;
                }
                
                java.util.Set<java.util.Map.Entry<net.minecraft.resources.ResourceKey<net.minecraft.world.item.Item>, net.minecraft.world.item.Item>> entries = net.minecraftforge.registries.ForgeRegistries.ITEMS.getEntries();
                boolean hasTaczGuns = false;
                for (java.util.Map.Entry<net.minecraft.resources.ResourceKey<net.minecraft.world.item.Item>, net.minecraft.world.item.Item> entry : entries) {
                    String namespace = entry.getKey().m_135782_().m_135827_();
                    if (namespace.equals(modId)) {
                        String path = entry.getKey().m_135782_().m_135815_();
                        if (path.contains("gun") || path.contains("rifle") || path.contains("pistol") || 
                            path.contains("sniper") || path.contains("smg") || path.contains("shotgun")) {
                            hasTaczGuns = true;
                            break;
                        }
                    }
                }
                
                if (hasTaczGuns) {
                    gunPacks.add(modName);
                }
            }
        } catch (Exception e) {
        }
        return gunPacks;
    }
    
    @SubscribeEvent
    public static void onLivingChangeTarget(net.minecraftforge.event.entity.living.LivingChangeTargetEvent event) {
        if (!(event.getEntity().m_9236_() instanceof ServerLevel world)) return;
        
        ApocalypseConfig config = ApocalypseConfigManager.getConfig();
        if (!config.enabled) return;
        
        net.minecraft.world.entity.LivingEntity newTarget = event.getNewTarget();
        ApocalypseDataManager data = ApocalypseDataManager.get(world);
        int currentLevel = data.getGlobalMonsterLevel();
        
        if (event.getEntity() instanceof net.minecraft.world.entity.animal.Animal && config.animalsRetaliate && currentLevel >= config.animalsRetaliateLevel) {
            return;
        }
        
        if (newTarget instanceof Player) {
            if (event.getEntity() instanceof net.minecraft.world.entity.monster.piglin.Piglin && config.piglinAggressiveToPlayer && currentLevel >= config.piglinAggressiveLevel) {
                return;
            } else if (event.getEntity() instanceof net.minecraft.world.entity.monster.ZombifiedPiglin && config.zombifiedPiglinAggressiveToPlayer && currentLevel >= config.zombifiedPiglinAggressiveLevel) {
                return;
            } else if (event.getEntity() instanceof net.minecraft.world.entity.monster.EnderMan && config.endermanAggressiveToPlayer && currentLevel >= config.endermanAggressiveLevel) {
                return;
            }
        }
    }

    /**
     * Each of the five slots gets its own draw and is filled when m_188501_() is below 0.5f. A
     * monster can get anywhere from none to all five items, and whatever it held in a chosen slot
     * is replaced.
     */
    private static void applyRandomEquipment(Monster monster, ServerLevel world) {
        EquipmentSlot[] slots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET, EquipmentSlot.MAINHAND};
        
        for (EquipmentSlot slot : slots) {
            if (world.f_46441_.m_188501_() < 0.5f) {
                ItemStack equipment = getRandomEquipmentForSlot(slot, world);
                if (!equipment.m_41619_()) {
                    monster.m_8061_(slot, equipment);
                    monster.m_21409_(slot, 0.0f);
                }
            }
        }
    }

    /**
     * Each armor slot chooses among four items and the main hand among five, one per value of the
     * m_188503_ draw, with the default case taking the last value. Any other slot returns
     * ItemStack.f_41583_, which applyRandomEquipment skips through its m_41619_ check.
     */
    private static ItemStack getRandomEquipmentForSlot(EquipmentSlot slot, ServerLevel world) {
        switch (slot) {
            case HEAD:
                switch (world.f_46441_.m_188503_(4)) {
                    case 0: return new ItemStack(Items.f_42407_);
                    case 1: return new ItemStack(Items.f_42468_);
                    case 2: return new ItemStack(Items.f_42476_);
                    default: return new ItemStack(Items.f_42472_);
                }
            case CHEST:
                switch (world.f_46441_.m_188503_(4)) {
                    case 0: return new ItemStack(Items.f_42408_);
                    case 1: return new ItemStack(Items.f_42469_);
                    case 2: return new ItemStack(Items.f_42477_);
                    default: return new ItemStack(Items.f_42473_);
                }
            case LEGS:
                switch (world.f_46441_.m_188503_(4)) {
                    case 0: return new ItemStack(Items.f_42462_);
                    case 1: return new ItemStack(Items.f_42470_);
                    case 2: return new ItemStack(Items.f_42478_);
                    default: return new ItemStack(Items.f_42474_);
                }
            case FEET:
                switch (world.f_46441_.m_188503_(4)) {
                    case 0: return new ItemStack(Items.f_42463_);
                    case 1: return new ItemStack(Items.f_42471_);
                    case 2: return new ItemStack(Items.f_42479_);
                    default: return new ItemStack(Items.f_42475_);
                }
            case MAINHAND:
                switch (world.f_46441_.m_188503_(5)) {
                    case 0: return new ItemStack(Items.f_42420_);
                    case 1: return new ItemStack(Items.f_42425_);
                    case 2: return new ItemStack(Items.f_42383_);
                    case 3: return new ItemStack(Items.f_42430_);
                    default: return new ItemStack(Items.f_42388_);
                }
            default:
                return ItemStack.f_41583_;
        }
    }

    /**
     * The six candidate effects are built fresh on each call, all lasting Integer.MAX_VALUE ticks.
     * Four have an amplifier drawn now from m_188503_(2), and two are fixed at 0. One or two picks
     * are made with replacement, so the same effect can come twice, and each pick is copied with
     * both boolean flags set to false.
     */
    private static void applyRandomPositiveEffect(Monster monster, ServerLevel world) {
        MobEffectInstance[] positiveEffects = {
            new MobEffectInstance(MobEffects.f_19600_, Integer.MAX_VALUE, world.f_46441_.m_188503_(2)),
            new MobEffectInstance(MobEffects.f_19596_, Integer.MAX_VALUE, world.f_46441_.m_188503_(2)),
            new MobEffectInstance(MobEffects.f_19605_, Integer.MAX_VALUE, 0),
            new MobEffectInstance(MobEffects.f_19617_, Integer.MAX_VALUE, world.f_46441_.m_188503_(2)),
            new MobEffectInstance(MobEffects.f_19607_, Integer.MAX_VALUE, 0),
            new MobEffectInstance(MobEffects.f_19603_, Integer.MAX_VALUE, world.f_46441_.m_188503_(2))
        };
        
        int numEffects = 1 + world.f_46441_.m_188503_(2);
        for (int i = 0; i < numEffects; i++) {
            MobEffectInstance effect = positiveEffects[world.f_46441_.m_188503_(positiveEffects.length)];
            monster.m_7292_(new MobEffectInstance(effect.m_19544_(), effect.m_19557_(), effect.m_19564_(), false, false));
        }
    }
    
    /**
     * Rolls each chunk once for loot chests. The persistent record is checked first, then the
     * in-memory set, and then a draw against lootChestSpawnChance decides. The chunk is marked in
     * both stores whether the roll passes or not, so it is not rolled again while that record
     * lasts. On success the placement is queued rather than run here.
     */
    @SubscribeEvent
    public static void onChunkLoad(net.minecraftforge.event.level.ChunkEvent.Load event) {
        if (!(event.getLevel() instanceof ServerLevel)) return;
        ServerLevel world = (ServerLevel) event.getLevel();
        
        ApocalypseConfig config = ApocalypseConfigManager.getConfig();
        if (!config.enabled) return;
        if (config.lootChestSpawnChance <= 0) return;
        
        ApocalypseDataManager data = ApocalypseDataManager.get(world);
        if (!data.isGameStarted()) return;
        
        ChunkAccess chunk = event.getChunk();
        int chunkX = chunk.m_7697_().f_45578_;
        int chunkZ = chunk.m_7697_().f_45579_;
        // Packs chunk x into the high 32 bits and z into the low 32: chunk (3, -2) becomes 3 << 32
        // | 0xFFFFFFFE. The mask keeps a negative z from filling the high bits with ones.
        // cleanupDistantChunkCache unpacks with the reverse shifts.
        long chunkPos = ((long)chunkX << 32) | (chunkZ & 0xFFFFFFFFL);
        
        if (data.isLootChunkProcessed(chunkPos)) {
            // Known from the saved record: mirror it into the set that isChunkProcessed reads.
            processedChunks.add(chunkPos);
            return;
        }
        
        if (processedChunks.contains(chunkPos)) {
            return;
        }
        
        // A chance of 30 passes when m_188503_(100) is below 30. Otherwise the chunk is marked and
        // left without a chest.
        if (world.f_46441_.m_188503_(100) >= config.lootChestSpawnChance) {
            processedChunks.add(chunkPos);
            data.markLootChunkProcessed(chunkPos);
            return;
        }
        
        processedChunks.add(chunkPos);
        data.markLootChunkProcessed(chunkPos);
        
        // The task holds this world and chunk and runs later from processChestSpawnQueue. The
        // config object is captured now and its chest count is read when the task runs.
        chestSpawnQueue.add(() -> {
            int chestCount = config.lootChestCountPerChunk;
            for (int i = 0; i < chestCount; i++) {
                spawnLootChestInChunk(world, chunk);
            }
        });
    }
    
    /**
     * Any server level unloading clears the chest queue, the processed chunk set and the horde
     * flags and times. A pending horde schedule, the undead army, airstrike and random event
     * state, and the counter are kept.
     */
    @SubscribeEvent
    public static void onWorldUnload(LevelEvent.Unload event) {
        if (!(event.getLevel() instanceof ServerLevel)) return;
        processedChunks.clear();
        chestSpawnQueue.clear();
        chestsSpawnedThisTick = 0;
        zombieHordeActive = false;
        zombieHordeStartTime = 0;
        lastZombieHordeSpawnTime = 0;
        currentZombieHordeLevel = 0;
    }
    
    /**
     * Runs queued tasks until the queue is empty or five have finished. A task that throws is
     * logged and not counted, so a tick can run more than five tasks when some fail.
     */
    private static void processChestSpawnQueue(ServerLevel world) {
        chestsSpawnedThisTick = 0;
        
        while (!chestSpawnQueue.isEmpty() && chestsSpawnedThisTick < MAX_CHESTS_PER_TICK) {
            Runnable task = chestSpawnQueue.poll();
            if (task != null) {
                try {
                    task.run();
                    chestsSpawnedThisTick++;
                } catch (Exception e) {
                    System.err.println("[CalverenApocalypse] 战利品箱子生成失败: " + e.getMessage());
                }
            }
        }
    }
    
    /**
     * These public helpers touch only the in-memory set, not the persistent record that
     * onChunkLoad checks first.
     */
    public static boolean isChunkProcessed(long chunkPos) {
        return processedChunks.contains(chunkPos);
    }
    
    public static void markChunkAsProcessed(long chunkPos) {
        processedChunks.add(chunkPos);
    }
    
    /**
     * Places one chest right away, without the queue or the per-tick cap.
     */
    public static void spawnLootChestInChunkStatic(ServerLevel world, ChunkAccess chunk) {
        spawnLootChestInChunk(world, chunk);
    }
    
    /**
     * Picks a random column in the chunk and starts at its MOTION_BLOCKING height, looking up to 5
     * blocks higher if the block there is not replaceable. The spot needs a ground block below
     * that passes m_280296_ and fails m_60795_, or nothing is placed. A replaceable block is
     * removed first, then a chest is set with flag 3, and the loot table is assigned in a later
     * task.
     */
    private static void spawnLootChestInChunk(ServerLevel world, ChunkAccess chunk) {
        RandomSource random = world.f_46441_;
        
        int chunkX = chunk.m_7697_().f_45578_;
        int chunkZ = chunk.m_7697_().f_45579_;
        
        int localX = random.m_188503_(16);
        int localZ = random.m_188503_(16);
        // Chunk (3, -2) with local (5, 9) gives world x 53 and z -23.
        int worldX = chunkX * 16 + localX;
        int worldZ = chunkZ * 16 + localZ;
        
        net.minecraft.world.level.levelgen.Heightmap.Types heightmapType = net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING;
        int surfaceY = world.m_6924_(heightmapType, worldX, worldZ);
        
        if (surfaceY <= world.m_141937_()) {
            return;
        }
        
        BlockPos chestPos = new BlockPos(worldX, surfaceY, worldZ);
        
        net.minecraft.world.level.block.state.BlockState currentState = world.m_8055_(chestPos);
        if (!isReplaceableBlock(currentState)) {
            chestPos = findValidPlacementPosition(world, chestPos);
            if (chestPos == null) {
                return;
            }
            currentState = world.m_8055_(chestPos);
        }
        
        if (!currentState.m_60795_() && !isReplaceableBlock(currentState)) {
            return;
        }
        
        net.minecraft.world.level.block.state.BlockState groundState = world.m_8055_(chestPos.m_7495_());
        if (!groundState.m_280296_() || groundState.m_60795_()) {
            return;
        }
        
        // isReplaceableBlock is also true for blocks that pass m_60795_, so m_7471_ runs on those
        // too before the chest is placed.
        if (isReplaceableBlock(currentState)) {
            world.m_7471_(chestPos, false);
        }
        
        net.minecraft.resources.ResourceLocation lootTable = getRandomLootTable(random);
        
        world.m_7731_(chestPos, Blocks.f_50087_.m_49966_(), 3);
        
        BlockPos finalChestPos = chestPos;
        // Setting the loot table is handed to the server executor, so it happens after this call
        // returns. The block entity is looked up again at that point, and if it is not a chest
        // only a message is printed. The loot seed comes from the same world random.
        world.m_7654_().execute(() -> {
            net.minecraft.world.level.block.entity.BlockEntity blockEntity = world.m_7702_(finalChestPos);
            if (blockEntity instanceof net.minecraft.world.level.block.entity.ChestBlockEntity) {
                net.minecraft.world.level.block.entity.ChestBlockEntity chestBlockEntity = (net.minecraft.world.level.block.entity.ChestBlockEntity) blockEntity;
                
                chestBlockEntity.m_59626_(lootTable, random.m_188505_());
                
                chestBlockEntity.m_6596_();
                
                world.m_7260_(finalChestPos, world.m_8055_(finalChestPos), world.m_8055_(finalChestPos), 3);
            } else {
                System.err.println("[CalverenApocalypse] Failed to create chest at " + finalChestPos);
            }
        });
    }
    
    /**
     * True for blocks passing m_60795_, any SnowLayerBlock, the listed block constants and blocks
     * in BlockTags.f_278411_. Every other block counts as solid for chest placement.
     */
    private static boolean isReplaceableBlock(net.minecraft.world.level.block.state.BlockState state) {
        net.minecraft.world.level.block.Block block = state.m_60734_();
        
        if (state.m_60795_()) return true;
        if (block instanceof net.minecraft.world.level.block.SnowLayerBlock) return true;
        if (block == Blocks.f_50034_ || block == Blocks.f_50035_ || block == Blocks.f_50359_ || block == Blocks.f_50360_) return true;
        if (block == Blocks.f_50111_ || block == Blocks.f_50112_ || block == Blocks.f_50113_ || 
            block == Blocks.f_50114_ || block == Blocks.f_50115_ || block == Blocks.f_50116_ || 
            block == Blocks.f_50117_ || block == Blocks.f_50118_ || block == Blocks.f_50119_ || 
            block == Blocks.f_50120_ || block == Blocks.f_50121_ || block == Blocks.f_50071_ ||
            block == Blocks.f_50355_ || block == Blocks.f_50356_ || block == Blocks.f_50357_ || block == Blocks.f_50358_) return true;
        if (block == Blocks.f_50036_ || block == Blocks.f_50685_) return true;
        if (block == Blocks.f_50128_) return true;
        if (block == Blocks.f_50191_) return true;
        if (block == Blocks.f_50037_ || block == Blocks.f_50038_ || block == Blocks.f_50575_ || block == Blocks.f_50576_) return true;
        if (state.m_204336_(net.minecraft.tags.BlockTags.f_278411_)) return true;
        
        return false;
    }
    
    /**
     * Checks the start position and the five above it. Returns the lowest one that is free or
     * replaceable and has a ground block below that passes m_280296_ and fails m_60795_, or null
     * if none of the six qualifies.
     */
    private static BlockPos findValidPlacementPosition(ServerLevel world, BlockPos startPos) {
        for (int yOffset = 0; yOffset <= 5; yOffset++) {
            BlockPos checkPos = startPos.m_6630_(yOffset);
            net.minecraft.world.level.block.state.BlockState state = world.m_8055_(checkPos);
            net.minecraft.world.level.block.state.BlockState groundState = world.m_8055_(checkPos.m_7495_());
            
            boolean canPlace = state.m_60795_() || isReplaceableBlock(state);
            boolean hasGround = groundState.m_280296_() && !groundState.m_60795_();
            
            if (canPlace && hasGround) {
                return checkPos;
            }
        }
        return null;
    }
    
    /**
     * Picks one of the 43 built-in loot tables with a single m_188503_ draw over the array length.
     */
    private static net.minecraft.resources.ResourceLocation getRandomLootTable(RandomSource random) {
        net.minecraft.resources.ResourceLocation[] lootTables = {
            BuiltInLootTables.f_78740_,
            BuiltInLootTables.f_78742_,
            BuiltInLootTables.f_78743_,
            BuiltInLootTables.f_78744_,
            BuiltInLootTables.f_78745_,
            BuiltInLootTables.f_78746_,
            BuiltInLootTables.f_78747_,
            BuiltInLootTables.f_78748_,
            BuiltInLootTables.f_78749_,
            BuiltInLootTables.f_78750_,
            BuiltInLootTables.f_78751_,
            BuiltInLootTables.f_78752_,
            BuiltInLootTables.f_78753_,
            BuiltInLootTables.f_78754_,
            BuiltInLootTables.f_78755_,
            BuiltInLootTables.f_78756_,
            BuiltInLootTables.f_78757_,
            BuiltInLootTables.f_78758_,
            BuiltInLootTables.f_78759_,
            BuiltInLootTables.f_78760_,
            BuiltInLootTables.f_78761_,
            BuiltInLootTables.f_78762_,
            BuiltInLootTables.f_78763_,
            BuiltInLootTables.f_78764_,
            BuiltInLootTables.f_78686_,
            BuiltInLootTables.f_78687_,
            BuiltInLootTables.f_78688_,
            BuiltInLootTables.f_78689_,
            BuiltInLootTables.f_78690_,
            BuiltInLootTables.f_78691_,
            BuiltInLootTables.f_78692_,
            BuiltInLootTables.f_78693_,
            BuiltInLootTables.f_78694_,
            BuiltInLootTables.f_78695_,
            BuiltInLootTables.f_78696_,
            BuiltInLootTables.f_78701_,
            BuiltInLootTables.f_78699_,
            BuiltInLootTables.f_78700_,
            BuiltInLootTables.f_78698_,
            BuiltInLootTables.f_78697_,
            BuiltInLootTables.f_78741_,
            BuiltInLootTables.f_230876_,
            BuiltInLootTables.f_230877_
        };
        
        return lootTables[random.m_188503_(lootTables.length)];
    }
    
    /**
     * Queues a horde 1,200 counted ticks ahead, which is a minute at 20 ticks per second. Nothing
     * happens if a horde is running or already pending. processZombieHordeWarning first sees 1,200
     * ticks left, inside its 601 to 1,200 window, so the warning goes out on the next tick.
     * triggerZombieHorde chooses the spawn point when the horde starts.
     */
    private static void scheduleZombieHorde(ServerLevel world, int currentLevel) {
        ApocalypseConfig config = ApocalypseConfigManager.getConfig();
        if (!config.zombieHordeEnabled) {
            return;
        }
        
        if (zombieHordeActive || hordeScheduledTime > 0) {
            return;
        }
        
        hordeScheduledTime = eventTickCount + 1200L;
        hordeWarningSent = false;
        hordeCountdownStarted = false;
        currentZombieHordeLevel = currentLevel;
    }
    
    /**
     * Command path: the horde starts 200 counted ticks ahead. Because 200 is below the warning
     * window, the one-minute warning never fires and the countdown starts on the next tick
     * instead. The spawn point picked and announced here is replaced when triggerZombieHorde picks
     * its own point at the start.
     */
    public static void triggerManualZombieHorde(ServerLevel world, int currentLevel) {
        ApocalypseConfig config = ApocalypseConfigManager.getConfig();
        if (!config.zombieHordeEnabled) {
            System.out.println("[CalverenApocalypse] Zombie horde is disabled in config");
            return;
        }
        
        if (zombieHordeActive || hordeScheduledTime > 0) {
            System.out.println("[CalverenApocalypse] Zombie horde already active or scheduled");
            return;
        }
        
        hordeScheduledTime = eventTickCount + 200L;
        currentZombieHordeLevel = currentLevel;
        hordeWarningSent = false;
        hordeCountdownStarted = false;
        
        if (!world.m_6907_().isEmpty()) {
            ServerPlayer targetPlayer;
            int playerCount = world.m_6907_().size();
            
            if (playerCount == 1) {
                targetPlayer = world.m_6907_().get(0);
            } else {
                targetPlayer = world.m_6907_().get(world.f_46441_.m_188503_(playerCount));
                System.out.println("[CalverenApocalypse] Manual zombie horde targeting player: " + targetPlayer.m_7755_().getString());
            }
            
            boolean isTargetOnSurface = isPlayerOnSurface(world, targetPlayer);
            if (isTargetOnSurface) {
                zombieHordeSpawnPoint = findDarkestPositionNearPlayer(world, targetPlayer, config.zombieHordeSpawnRadius);
            } else {
                zombieHordeSpawnPoint = targetPlayer.m_20183_();
            }
            
            for (net.minecraft.world.entity.player.Player player : world.m_6907_()) {
                if (player instanceof ServerPlayer) {
                    MutableComponent warning = Component.m_237113_("§c⚠ §l指令触发的尸潮将在10秒后来临！等级: " + currentLevel)
                        .m_7220_(Component.m_237113_("\n§7📍 尸潮位置: X=" + zombieHordeSpawnPoint.m_123341_() + " Y=" + zombieHordeSpawnPoint.m_123342_() + " Z=" + zombieHordeSpawnPoint.m_123343_()));
                    ((ServerPlayer) player).m_213846_(warning.m_130940_(net.minecraft.ChatFormatting.RED));
                }
            }
        }
        
        System.out.println("[CalverenApocalypse] Manual zombie horde scheduled in 5 seconds at level " + currentLevel);
    }
    
    /**
     * Starts the army at once, without the kill threshold or danger level check that onEntityDeath
     * applies.
     */
    public static void triggerManualUndeadArmy(ServerLevel world) {
        ApocalypseConfig config = ApocalypseConfigManager.getConfig();
        if (!config.undeadArmyEnabled) {
            System.out.println("[CalverenApocalypse] Undead army is disabled in config");
            return;
        }
        
        if (undeadArmyActive) {
            System.out.println("[CalverenApocalypse] Undead army already active");
            return;
        }
        
        triggerUndeadArmy(world);
        System.out.println("[CalverenApocalypse] Manual undead army triggered!");
    }
    
    /**
     * Drives a pending horde by the ticks left. At 601 to 1,200 it sends a one-time chat warning;
     * at 200 or fewer it starts the countdown with a seconds packet and the warning sound. After
     * that every multiple of 20 sends the seconds again, and at 0 or fewer the horde starts and
     * the schedule is cleared. With 140 ticks left the packet says 7.
     */
    private static void processZombieHordeWarning(ServerLevel world, ApocalypseConfig config) {
        if (hordeScheduledTime <= 0) {
            return;
        }
        
        long ticksUntilHorde = hordeScheduledTime - eventTickCount;
        
        // The schedule is cleared after the trigger call even when triggerZombieHorde returns
        // early, because hordes were disabled in the meantime or one is already running. A skipped
        // horde is dropped, not retried.
        if (ticksUntilHorde <= 0) {
            triggerZombieHorde(world, currentZombieHordeLevel);
            hordeScheduledTime = 0;
            hordeWarningSent = false;
            hordeCountdownStarted = false;
            return;
        }
        
        if (!hordeWarningSent && ticksUntilHorde <= 1200 && ticksUntilHorde > 600) {
            hordeWarningSent = true;
            
            for (net.minecraft.world.entity.player.Player player : world.m_6907_()) {
                if (player instanceof ServerPlayer) {
                    MutableComponent warning = Component.m_237115_("chat.diexvapocalypse.zombie_horde_warning");
                    ((ServerPlayer) player).m_213846_(warning.m_130940_(net.minecraft.ChatFormatting.RED));
                }
            }
        }
        
        if (!hordeCountdownStarted && ticksUntilHorde <= 200 && ticksUntilHorde > 0) {
            hordeCountdownStarted = true;
            // Whole seconds, rounded down: 199 ticks give 9.
            int secondsUntilHorde = (int) (ticksUntilHorde / 20);
            
            for (net.minecraft.world.entity.player.Player player : world.m_6907_()) {
                if (player instanceof ServerPlayer) {
                    ModNetwork.INSTANCE.sendTo(new ZombieHordeCountdownPacket(secondsUntilHorde),
                            ((ServerPlayer) player).f_8906_.f_9742_,
                            NetworkDirection.PLAY_TO_CLIENT);
                    ModNetwork.INSTANCE.sendTo(new ZombieHordeWarningSoundPacket("diexvapocalypse:zombie_horde_warning", 1.0f, 1.0f),
                            ((ServerPlayer) player).f_8906_.f_9742_,
                            NetworkDirection.PLAY_TO_CLIENT);
                }
            }
        }
        
        if (hordeCountdownStarted && ticksUntilHorde > 0 && ticksUntilHorde % 20 == 0) {
            int secondsUntilHorde = (int) (ticksUntilHorde / 20);
            
            for (net.minecraft.world.entity.player.Player player : world.m_6907_()) {
                if (player instanceof ServerPlayer) {
                    ModNetwork.INSTANCE.sendTo(new ZombieHordeCountdownPacket(secondsUntilHorde),
                            ((ServerPlayer) player).f_8906_.f_9742_,
                            NetworkDirection.PLAY_TO_CLIENT);
                }
            }
        }
    }
    
    /**
     * Starts the horde: clears the countdown on every client and shows the active banner, then
     * marks the horde active from this counted tick. A random target player within two blocks of
     * its column's MOTION_BLOCKING height gets the darkest spot within zombieHordeSpawnRadius as
     * the spawn point; otherwise the target's own position is used. With no players online, the
     * previous spawn point is kept and no announcement goes out.
     */
    private static void triggerZombieHorde(ServerLevel world, int currentLevel) {
        ApocalypseConfig config = ApocalypseConfigManager.getConfig();
        if (!config.zombieHordeEnabled) {
            return;
        }
        
        if (zombieHordeActive) {
            return;
        }
        
        for (net.minecraft.world.entity.player.Player player : world.m_6907_()) {
            if (player instanceof ServerPlayer) {
                ModNetwork.INSTANCE.sendTo(new ZombieHordeCountdownPacket(true),
                        ((ServerPlayer) player).f_8906_.f_9742_,
                        NetworkDirection.PLAY_TO_CLIENT);
                
                ModNetwork.INSTANCE.sendTo(new ZombieHordeCountdownPacket("⚠ 尸潮正在发生！ ⚠"),
                        ((ServerPlayer) player).f_8906_.f_9742_,
                        NetworkDirection.PLAY_TO_CLIENT);
            }
        }
        
        zombieHordeActive = true;
        zombieHordeStartTime = eventTickCount;
        // Zero lets processZombieHorde, which runs right after processZombieHordeWarning in the
        // same tick, spawn the first wave on this tick once the counter is at least the spawn
        // interval.
        lastZombieHordeSpawnTime = 0;
        currentZombieHordeLevel = currentLevel;
        
        if (!world.m_6907_().isEmpty()) {
            ServerPlayer targetPlayer;
            int playerCount = world.m_6907_().size();
            
            if (playerCount == 1) {
                targetPlayer = world.m_6907_().get(0);
            } else {
                int randomIndex = world.f_46441_.m_188503_(playerCount);
                targetPlayer = world.m_6907_().get(randomIndex);
                System.out.println("[CalverenApocalypse] Zombie horde targeting player: " + targetPlayer.m_7755_().getString());
            }
            
            boolean isTargetOnSurface = isPlayerOnSurface(world, targetPlayer);
            if (isTargetOnSurface) {
                zombieHordeSpawnPoint = findDarkestPositionNearPlayer(world, targetPlayer, config.zombieHordeSpawnRadius);
            } else {
                zombieHordeSpawnPoint = targetPlayer.m_20183_();
            }
            
            // The announcement names the online player closest to the spawn point, who may not be
            // the target.
            ServerPlayer nearestPlayer = findNearestPlayerToPosition(world, zombieHordeSpawnPoint);
            
            for (net.minecraft.world.entity.player.Player player : world.m_6907_()) {
                if (player instanceof ServerPlayer) {
                    MutableComponent startMessage = Component.m_237110_("chat.diexvapocalypse.zombie_horde_start", currentLevel)
                        .m_7220_(Component.m_237113_("\n"))
                        .m_7220_(Component.m_237110_("chat.diexvapocalypse.zombie_horde.location", 
                            zombieHordeSpawnPoint.m_123341_(), zombieHordeSpawnPoint.m_123342_(), zombieHordeSpawnPoint.m_123343_()))
                        .m_7220_(Component.m_237113_("\n"))
                        .m_7220_(Component.m_237110_("chat.diexvapocalypse.zombie_horde.nearest_player", 
                            nearestPlayer.m_7755_().getString()));
                    ((ServerPlayer) player).m_213846_(startMessage.m_130940_(net.minecraft.ChatFormatting.RED));
                }
            }
        }
    }
    
    /**
     * Ends the horde once zombieHordeDurationSeconds have passed, measured as counted ticks
     * divided by 20; a duration of 0 or less never ends it here. Started at tick 10,000 with 120
     * seconds, it ends at 12,400. Until then, every zombieHordeSpawnIntervalTicks it spawns one
     * wave per player, all at the shared spawn point when one is set: 3 players with a wave size
     * of 10 give 30 mobs per wave.
     */
    private static void processZombieHorde(ServerLevel world, ApocalypseConfig config) {
        if (!zombieHordeActive) {
            return;
        }
        
        if (config.zombieHordeDurationSeconds > 0) {
            long elapsedTime = (eventTickCount - zombieHordeStartTime) / 20;
            if (elapsedTime >= config.zombieHordeDurationSeconds) {
                zombieHordeActive = false;
                zombieHordeSpawnPoint = null;
                
                for (net.minecraft.world.entity.player.Player player : world.m_6907_()) {
                    if (player instanceof ServerPlayer) {
                        ModNetwork.INSTANCE.sendTo(new ZombieHordeCountdownPacket(true),
                                ((ServerPlayer) player).f_8906_.f_9742_,
                                NetworkDirection.PLAY_TO_CLIENT);
                    }
                }
                
                for (net.minecraft.world.entity.player.Player player : world.m_6907_()) {
                    if (player instanceof ServerPlayer) {
                        MutableComponent endMessage = Component.m_237115_("chat.diexvapocalypse.zombie_horde_end");
                        ((ServerPlayer) player).m_213846_(endMessage.m_130940_(net.minecraft.ChatFormatting.GREEN));
                    }
                }
                return;
            }
        }
        
        if (eventTickCount - lastZombieHordeSpawnTime < config.zombieHordeSpawnIntervalTicks) {
            return;
        }
        
        lastZombieHordeSpawnTime = eventTickCount;
        
        for (net.minecraft.world.entity.player.Player player : world.m_6907_()) {
            if (player instanceof ServerPlayer) {
                spawnZombieHordeWave(world, (ServerPlayer) player, config);
            }
        }
    }
    
    /**
     * Each mob lands at a random offset of m_188503_(7) - 3 on x and z from the spawn point. Its Y
     * is the MOTION_BLOCKING height of that column, or the spawn point's Y when the column is at
     * or below m_141937_(). m_6710_ is called with the player after the mob joins.
     */
    private static void spawnZombieHordeWave(ServerLevel world, ServerPlayer player, ApocalypseConfig config) {
        RandomSource random = world.f_46441_;
        int waveSize = config.zombieHordeWaveSize;
        
        net.minecraft.core.BlockPos spawnPos = zombieHordeSpawnPoint;
        if (spawnPos == null) {
            spawnPos = player.m_20183_();
        }
        
        ApocalypseDataManager data = ApocalypseDataManager.get(world);
        // The multipliers use the level read now, not the currentZombieHordeLevel stored at the
        // trigger.
        int monsterLevel = data.getGlobalMonsterLevel();
        
        float healthMultiplier = 1.0f;
        float damageMultiplier = 1.0f;
        float speedMultiplier = 1.0f;
        float armorMultiplier = 1.0f;
        
        if (monsterLevel > 0) {
            healthMultiplier = 1.0f + (float)(config.monsterHealthIncrease / 100.0 * monsterLevel);
            damageMultiplier = 1.0f + (float)(config.monsterDamageIncrease / 100.0 * monsterLevel);
            speedMultiplier = 1.0f + (float)(config.monsterSpeedIncrease / 100.0 * monsterLevel);
            armorMultiplier = 1.0f + (float)(config.monsterArmorIncrease / 100.0 * monsterLevel);
        }
        
        for (int i = 0; i < waveSize; i++) {
            int offsetX = random.m_188503_(7) - 3;
            int offsetZ = random.m_188503_(7) - 3;
            
            int x = spawnPos.m_123341_() + offsetX;
            int z = spawnPos.m_123343_() + offsetZ;
            
            int y = world.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING, x, z);
            
            if (y <= world.m_141937_()) {
                y = spawnPos.m_123342_();
            }
            
            net.minecraft.core.BlockPos hordePos = new net.minecraft.core.BlockPos(x, y, z);
            
            EntityType<?> entityType = getRandomHordeMonster(random);
            Mob mob = (Mob) entityType.m_20615_(world);
            
            if (mob != null) {
                mob.m_7678_(hordePos.m_123341_() + 0.5, hordePos.m_123342_(), hordePos.m_123343_() + 0.5, random.m_188501_() * 360, 0);
                
                // A monster is scaled by the join handler when it joins the level below; only
                // the other mobs are scaled here, so none is scaled twice.
                if (monsterLevel > 0 && !(mob instanceof Monster)) {
                    if (mob.m_21051_(Attributes.f_22276_) != null) {
                        mob.m_21051_(Attributes.f_22276_).m_22100_(mob.m_21233_() * healthMultiplier);
                    }
                    // Health is set after the max health attribute is raised, so it is not
                    // clamped to the old maximum.
                    mob.m_21153_(mob.m_21233_());
                    if (mob.m_21051_(Attributes.f_22281_) != null) {
                        mob.m_21051_(Attributes.f_22281_).m_22100_(mob.m_21172_(Attributes.f_22281_) * damageMultiplier);
                    }
                    if (mob.m_21051_(Attributes.f_22279_) != null) {
                        mob.m_21051_(Attributes.f_22279_).m_22100_(mob.m_21172_(Attributes.f_22279_) * speedMultiplier);
                    }
                    if (mob.m_21051_(Attributes.f_22284_) != null) {
                        mob.m_21051_(Attributes.f_22284_).m_22100_(mob.m_21172_(Attributes.f_22284_) * armorMultiplier);
                    }
                }
                
                world.m_7967_(mob);
                
                mob.m_6710_(player);
            }
        }
    }
    
    /**
     * True when the player's block Y is at most 2 below the MOTION_BLOCKING height of its column:
     * with the surface at 64, Y 62 and above count.
     */
    private static boolean isPlayerOnSurface(ServerLevel world, ServerPlayer player) {
        net.minecraft.core.BlockPos playerPos = player.m_20183_();
        int playerY = playerPos.m_123342_();
        
        int surfaceY = world.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING, 
            playerPos.m_123341_(), playerPos.m_123343_());
        
        return playerY >= surfaceY - 2;
    }
    
    private static net.minecraft.core.BlockPos findDarkestPositionNearPlayer(ServerLevel world, ServerPlayer player, int searchRadius) {
        net.minecraft.core.BlockPos playerPos = player.m_20183_();
        return findDarkestPositionNearPosition(world, playerPos, searchRadius);
    }
    
    /**
     * Walks every column within searchRadius of the centre (x² + z² ≤ r², which is 197 columns at
     * radius 8) and reads m_46803_ at its MOTION_BLOCKING height, keeping the lowest. Columns with
     * a fluid or a LiquidBlock there are skipped. The first 0 reading returns at once, equal
     * readings keep the earlier column, and if no column qualifies the centre itself is returned.
     */
    private static net.minecraft.core.BlockPos findDarkestPositionNearPosition(ServerLevel world, net.minecraft.core.BlockPos centerPos, int searchRadius) {
        int darkestLightLevel = 16;
        net.minecraft.core.BlockPos darkestPos = centerPos;
        
        for (int x = -searchRadius; x <= searchRadius; x++) {
            for (int z = -searchRadius; z <= searchRadius; z++) {
                if (x * x + z * z <= searchRadius * searchRadius) {
                    int checkX = centerPos.m_123341_() + x;
                    int checkZ = centerPos.m_123343_() + z;
                    
                    int y = world.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING, 
                        checkX, checkZ);
                    
                    if (y > world.m_141937_()) {
                        net.minecraft.core.BlockPos checkPos = new net.minecraft.core.BlockPos(checkX, y, checkZ);
                        
                        net.minecraft.world.level.material.FluidState fluidState = world.m_6425_(checkPos);
                        if (!fluidState.m_76178_()) {
                            continue;
                        }
                        
                        net.minecraft.world.level.block.state.BlockState blockState = world.m_8055_(checkPos);
                        if (blockState.m_60734_() instanceof net.minecraft.world.level.block.LiquidBlock) {
                            continue;
                        }
                        
                        int lightLevel = world.m_46803_(checkPos);
                        if (lightLevel < darkestLightLevel) {
                            darkestLightLevel = lightLevel;
                            darkestPos = checkPos;
                            
                            if (lightLevel == 0) {
                                return darkestPos;
                            }
                        }
                    }
                }
            }
        }
        
        return darkestPos;
    }
    
    /**
     * Linear search by distance from each player's position to the centre of pos. Returns null
     * only when the level has no players.
     */
    private static ServerPlayer findNearestPlayerToPosition(ServerLevel world, net.minecraft.core.BlockPos pos) {
        ServerPlayer nearestPlayer = null;
        double nearestDistance = Double.MAX_VALUE;
        
        for (ServerPlayer player : world.m_6907_()) {
            double distance = player.m_20182_().m_82554_(pos.m_252807_());
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearestPlayer = player;
            }
        }
        
        if (nearestPlayer == null && !world.m_6907_().isEmpty()) {
            nearestPlayer = world.m_6907_().get(0);
        }
        
        return nearestPlayer;
    }
    
    /**
     * Returns a random type from the cached list, or from four fixed EntityType constants when the
     * list is empty. The refresh uses real time, so a change to zombieHordeIncludeModUndead takes
     * effect on the first call at least 30 seconds after the last build.
     */
    private static EntityType<?> getRandomHordeMonster(RandomSource random) {
        ApocalypseConfig config = ApocalypseConfigManager.getConfig();
        
        long currentTime = System.currentTimeMillis();
        boolean needsCacheUpdate = cachedHordeMonsters == null || (currentTime - lastCacheUpdateTime) >= CACHE_UPDATE_INTERVAL;
        
        if (needsCacheUpdate) {
            cachedHordeMonsters = buildHordeMonsterList(config);
            lastCacheUpdateTime = currentTime;
        }
        
        if (cachedHordeMonsters.isEmpty()) {
            EntityType<?>[] defaultUndead = {EntityType.f_20501_, EntityType.f_20524_, EntityType.f_20458_, EntityType.f_20562_};
            return defaultUndead[random.m_188503_(defaultUndead.length)];
        }
        
        return cachedHordeMonsters.get(random.m_188503_(cachedHordeMonsters.size()));
    }
    
    /**
     * Keeps MONSTER-category types whose lowercased m_20675_() string contains one of the listed
     * undead words, or contains both piglin and zombif. With zombieHordeIncludeModUndead off, only
     * types under the minecraft namespace stay. Dropped are names containing warden or
     * ender_dragon, the exact string entity.minecraft.wither, and types whose class name contains
     * boss or dragon. A type that throws during the checks is skipped.
     */
    private static java.util.List<EntityType<?>> buildHordeMonsterList(ApocalypseConfig config) {
        net.minecraftforge.registries.IForgeRegistry<EntityType<?>> registry = net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES;
        java.util.List<EntityType<?>> undeadMobs = new java.util.ArrayList<>();
        
        for (EntityType<?> entityType : registry.getValues()) {
            if (entityType.m_20674_() == MobCategory.MONSTER) {
                try {
                    String entityName = entityType.m_20675_().toLowerCase();
                    
                    boolean isUndead = entityName.contains("zombie") || 
                                     entityName.contains("skeleton") || 
                                     entityName.contains("husk") || 
                                     entityName.contains("drowned") || 
                                     entityName.contains("stray") || 
                                     entityName.contains("wither") || 
                                     entityName.contains("phantom") || 
                                     entityName.contains("zoglin") || 
                                     (entityName.contains("piglin") && entityName.contains("zombif"));
                    
                    if (!isUndead) {
                        continue;
                    }
                    
                    if (!config.zombieHordeIncludeModUndead) {
                        net.minecraft.resources.ResourceLocation entityId = net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.getKey(entityType);
                        if (entityId != null && !entityId.m_135827_().equals("minecraft")) {
                            continue;
                        }
                    }
                    
                    boolean isBossFiltered = entityName.contains("warden") || 
                                           entityName.contains("ender_dragon");
                    
                    // Only this exact string is excluded, so other names containing wither still
                    // pass the filter.
                    if (entityName.equals("entity.minecraft.wither")) {
                        isBossFiltered = true;
                    }
                    
                    if (!isBossFiltered) {
                        try {
                            String className = entityType.getClass().getName().toLowerCase();
                            if (className.contains("boss") || className.contains("dragon")) {
                                isBossFiltered = true;
                            }
                        } catch (Exception e1) {
                        }
                    }
                    
                    if (!isBossFiltered) {
                        undeadMobs.add(entityType);
                    }
                } catch (Exception e) {
                }
            }
        }
        
        return undeadMobs;
    }
    
    public static void clearHordeMonsterCache() {
        cachedHordeMonsters = null;
        lastCacheUpdateTime = 0;
    }
    
    /**
     * Places a chest 32 + 32 × m_188500_() blocks from a random player, at a random angle and at
     * the MOTION_BLOCKING height. It then sends the beam to every client, stores beam data on the
     * chest, spawns guards if configured and announces the coordinates. A column at or below
     * m_141937_() cancels the drop without a message. Last, the chest's persistent data gets an
     * expiry tick and the attract radius.
     */
    private static void triggerSupplyDrop(ServerLevel world, int currentLevel) {
        ApocalypseConfig config = ApocalypseConfigManager.getConfig();
        if (!config.supplyDropEnabled) {
            return;
        }
        
        java.util.List<ServerPlayer> players = world.m_6907_();
        if (players.isEmpty()) {
            return;
        }
        
        ServerPlayer targetPlayer = players.get(world.f_46441_.m_188503_(players.size()));
        
        RandomSource random = world.f_46441_;
        double angle = random.m_188500_() * 2 * Math.PI;
        double distance = 32 + random.m_188500_() * 32;
        
        // The offset is added to the player's exact position and the sum is cast to int, which
        // rounds toward zero: 10.7 plus -3.2 gives 7.
        int x = (int) (targetPlayer.m_20185_() + Math.cos(angle) * distance);
        int z = (int) (targetPlayer.m_20189_() + Math.sin(angle) * distance);
        
        int y = world.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING, x, z);
        if (y <= world.m_141937_()) {
            return;
        }
        
        BlockPos supplyDropPos = new BlockPos(x, y, z);
        
        spawnSupplyDropChest(world, supplyDropPos, config);
        
        long beamDurationTicks = config.supplyDropBeamDurationSeconds * 20L; // Convert seconds to ticks
        net.calveren.diexvapocalypse.network.SupplyDropBeamPacket beamPacket = 
            new net.calveren.diexvapocalypse.network.SupplyDropBeamPacket(
                supplyDropPos.m_123341_(), supplyDropPos.m_123342_(), supplyDropPos.m_123343_(), beamDurationTicks);
        
        for (ServerPlayer player : world.m_6907_()) {
            ModNetwork.INSTANCE.sendTo(beamPacket, player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
        }
        
        spawnBeaconBeam(world, supplyDropPos, config);
        
        if (config.supplyDropSpawnGuards) {
            spawnSupplyDropGuards(world, supplyDropPos, config);
        }
        
        for (net.minecraft.world.entity.player.Player player : world.m_6907_()) {
            if (player instanceof ServerPlayer) {
                MutableComponent message = Component.m_237115_("chat.diexvapocalypse.supply_drop_spawn");
                ((ServerPlayer) player).m_213846_(message.m_130940_(net.minecraft.ChatFormatting.GREEN));
                ((ServerPlayer) player).m_213846_(Component.m_237110_("chat.diexvapocalypse.supply_drop.location", x, y, z));
            }
        }
        
        // Expiry is in counted ticks: 5 minutes adds 5 × 60 × 20 = 6,000. The product is computed
        // in int arithmetic before it is added to the long counter.
        long expireTime = eventTickCount + (config.supplyDropDurationMinutes * 60 * 20);
        
        CompoundTag supplyDropData = world.m_7702_(supplyDropPos) != null ? 
            world.m_7702_(supplyDropPos).getPersistentData() : null;
        if (supplyDropData != null) {
            supplyDropData.m_128356_("expireTime", expireTime);
            supplyDropData.m_128405_("attractRadius", config.supplyDropAttractRadius);
        }
    }
    
    /**
     * Follows the same steps as triggerSupplyDrop, but with a literal chat line instead of the
     * translated spawn message. It also logs to the console when supply drops are disabled, no
     * player is online or no surface is found.
     */
    public static void triggerManualSupplyDrop(ServerLevel world, int currentLevel) {
        ApocalypseConfig config = ApocalypseConfigManager.getConfig();
        if (!config.supplyDropEnabled) {
            System.out.println("[CalverenApocalypse] Supply drop is disabled in config");
            return;
        }
        
        java.util.List<ServerPlayer> players = world.m_6907_();
        if (players.isEmpty()) {
            System.out.println("[CalverenApocalypse] No players online for supply drop");
            return;
        }
        
        ServerPlayer targetPlayer = players.get(world.f_46441_.m_188503_(players.size()));
        
        RandomSource random = world.f_46441_;
        double angle = random.m_188500_() * 2 * Math.PI;
        double distance = 32 + random.m_188500_() * 32;
        
        int x = (int) (targetPlayer.m_20185_() + Math.cos(angle) * distance);
        int z = (int) (targetPlayer.m_20189_() + Math.sin(angle) * distance);
        
        int y = world.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING, x, z);
        if (y <= world.m_141937_()) {
            System.out.println("[CalverenApocalypse] Cannot find valid surface position for supply drop");
            return;
        }
        
        BlockPos supplyDropPos = new BlockPos(x, y, z);
        
        spawnSupplyDropChest(world, supplyDropPos, config);
        
        long beamDurationTicks = config.supplyDropBeamDurationSeconds * 20L;
        net.calveren.diexvapocalypse.network.SupplyDropBeamPacket beamPacket = 
            new net.calveren.diexvapocalypse.network.SupplyDropBeamPacket(
                supplyDropPos.m_123341_(), supplyDropPos.m_123342_(), supplyDropPos.m_123343_(), beamDurationTicks);
        
        for (ServerPlayer player : world.m_6907_()) {
            ModNetwork.INSTANCE.sendTo(beamPacket, player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
        }
        
        spawnBeaconBeam(world, supplyDropPos, config);
        
        if (config.supplyDropSpawnGuards) {
            spawnSupplyDropGuards(world, supplyDropPos, config);
        }
        
        for (net.minecraft.world.entity.player.Player player : world.m_6907_()) {
            if (player instanceof ServerPlayer) {
                MutableComponent message = Component.m_237113_("§a✨ §l指令触发的物资空投已降落！");
                ((ServerPlayer) player).m_213846_(message.m_130940_(net.minecraft.ChatFormatting.GREEN));
                ((ServerPlayer) player).m_213846_(Component.m_237110_("chat.diexvapocalypse.supply_drop.location", x, y, z));
            }
        }
        
        long expireTime = eventTickCount + (config.supplyDropDurationMinutes * 60 * 20);
        
        CompoundTag supplyDropData = world.m_7702_(supplyDropPos) != null ? 
            world.m_7702_(supplyDropPos).getPersistentData() : null;
        if (supplyDropData != null) {
            supplyDropData.m_128356_("expireTime", expireTime);
            supplyDropData.m_128405_("attractRadius", config.supplyDropAttractRadius);
        }
        
        System.out.println("[CalverenApocalypse] Manual supply drop triggered at " + supplyDropPos);
    }
    
    /**
     * Sets a chest at pos with flag 3, replacing whatever stood there, and fills it from
     * generateCustomSupplyDropLoot, putting item i in slot i while both the list and the container
     * last. The list holds 16 stacks. If no chest block entity is found afterwards, only an error
     * is printed.
     */
    private static void spawnSupplyDropChest(ServerLevel world, BlockPos pos, ApocalypseConfig config) {
        world.m_7731_(pos, Blocks.f_50087_.m_49966_(), 3);
        
        net.minecraft.world.level.block.entity.BlockEntity blockEntity = world.m_7702_(pos);
        if (blockEntity instanceof net.minecraft.world.level.block.entity.ChestBlockEntity) {
            net.minecraft.world.level.block.entity.ChestBlockEntity chest = (net.minecraft.world.level.block.entity.ChestBlockEntity) blockEntity;
            
            java.util.List<net.minecraft.world.item.ItemStack> loot = generateCustomSupplyDropLoot(world);
            
            System.out.println("[CalverenApocalypse] Loot table size: " + loot.size() + ", Chest capacity: " + chest.m_6643_());
            
            int filledSlots = 0;
            for (int i = 0; i < loot.size() && i < chest.m_6643_(); i++) {
                net.minecraft.world.item.ItemStack item = loot.get(i);
                if (!item.m_41619_()) {
                    chest.m_6836_(i, item);
                    filledSlots++;
                    System.out.println("[CalverenApocalypse] Slot " + i + ": " + item.m_41613_() + "x " + item.m_41720_().m_5524_());
                } else {
                    System.err.println("[CalverenApocalypse] WARNING: Empty item at slot " + i);
                }
            }
            
            System.out.println("[CalverenApocalypse] Supply drop chest filled with " + filledSlots + " items at " + pos);
            
            chest.m_6596_();
            
            world.m_7260_(pos, world.m_8055_(pos), world.m_8055_(pos), 3);
            
            // The glow flag is written after the fill. spawnBeaconBeam, called later, adds the
            // beam entries to the same persistent data.
            chest.getPersistentData().m_128379_("supply_drop_glow", true);
        } else {
            System.err.println("[CalverenApocalypse] Failed to create chest at " + pos);
        }
    }
    
    /**
     * Tries supplyDropGuardCount spots at a random angle and a distance of 3 + m_188500_() ×
     * (spawnRadius - 3). A spot is used only when it and the block above pass m_60795_, so fewer
     * guards than requested can appear. The log reports how many did.
     */
    private static void spawnSupplyDropGuards(ServerLevel world, BlockPos chestPos, ApocalypseConfig config) {
        RandomSource random = world.f_46441_;
        int guardCount = config.supplyDropGuardCount;
        int spawnRadius = config.supplyDropGuardSpawnRadius;
        
        int spawnedCount = 0;
        for (int i = 0; i < guardCount; i++) {
            double angle = random.m_188500_() * 2 * Math.PI;
            double distance = 3 + random.m_188500_() * (spawnRadius - 3);
            
            int x = (int) (chestPos.m_123341_() + Math.cos(angle) * distance);
            int z = (int) (chestPos.m_123343_() + Math.sin(angle) * distance);
            
            int y = world.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING, x, z);
            if (y <= world.m_141937_()) {
                continue;
            }
            
            BlockPos spawnPos = new BlockPos(x, y, z);
            
            if (world.m_8055_(spawnPos).m_60795_() && world.m_8055_(spawnPos.m_7494_()).m_60795_()) {
                Zombie zombie = new Zombie(EntityType.f_20501_, world);
                zombie.m_6034_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5);
                
                ItemStack helmet = new ItemStack(Items.f_42480_);
                helmet.m_41663_(Enchantments.f_44965_, 4);
                helmet.m_41663_(Enchantments.f_44986_, 3);
                helmet.m_41663_(Enchantments.f_44962_, 1);
                zombie.m_8061_(EquipmentSlot.HEAD, helmet);
                
                ItemStack chestplate = new ItemStack(Items.f_42481_);
                chestplate.m_41663_(Enchantments.f_44965_, 4);
                chestplate.m_41663_(Enchantments.f_44986_, 3);
                chestplate.m_41663_(Enchantments.f_44962_, 1);
                zombie.m_8061_(EquipmentSlot.CHEST, chestplate);
                
                ItemStack leggings = new ItemStack(Items.f_42482_);
                leggings.m_41663_(Enchantments.f_44965_, 4);
                leggings.m_41663_(Enchantments.f_44986_, 3);
                leggings.m_41663_(Enchantments.f_44962_, 1);
                zombie.m_8061_(EquipmentSlot.LEGS, leggings);
                
                ItemStack boots = new ItemStack(Items.f_42483_);
                boots.m_41663_(Enchantments.f_44965_, 4);
                boots.m_41663_(Enchantments.f_44986_, 3);
                boots.m_41663_(Enchantments.f_44962_, 1);
                zombie.m_8061_(EquipmentSlot.FEET, boots);
                
                ItemStack sword = new ItemStack(Items.f_42393_);
                sword.m_41663_(Enchantments.f_44977_, 5);
                sword.m_41663_(Enchantments.f_44986_, 3);
                sword.m_41663_(Enchantments.f_44962_, 1);
                sword.m_41663_(Enchantments.f_44981_, 2);
                zombie.m_8061_(EquipmentSlot.MAINHAND, sword);
                
                zombie.m_21409_(EquipmentSlot.HEAD, 0.0f);
                zombie.m_21409_(EquipmentSlot.CHEST, 0.0f);
                zombie.m_21409_(EquipmentSlot.LEGS, 0.0f);
                zombie.m_21409_(EquipmentSlot.FEET, 0.0f);
                zombie.m_21409_(EquipmentSlot.MAINHAND, 0.0f);
                
                zombie.m_21530_();
                
                zombie.m_21051_(Attributes.f_22276_).m_22100_(40.0);
                zombie.m_21153_(40.0f);
                
                world.m_7967_(zombie);
                spawnedCount++;
            }
        }
        
        System.out.println("[CalverenApocalypse] Spawned " + spawnedCount + " guard zombies around supply drop at " + chestPos);
    }
    
    private static ItemStack generatePremiumLoot(RandomSource random, ServerLevel world) {
        if (random.m_188503_(100) < 20) {
            return generateFullArmorSet(random);
        }
        
        if (random.m_188503_(100) < 40) {
            return generateEnchantedEquipment(random);
        }
        
        if (random.m_188503_(100) < 60) {
            return generateEnchantedBook(random);
        }
        
        if (random.m_188503_(100) < 80) {
            return generatePowerfulPotion(random);
        }
        
        return generatePremiumFood(random);
    }
    
    private static ItemStack generateEnchantedEquipment(RandomSource random) {
        Item[] equipment = {
            Items.f_42388_, Items.f_42391_, Items.f_42390_,
            Items.f_42389_, Items.f_42411_, Items.f_42717_,
            Items.f_42713_, Items.f_42418_
        };
        
        ItemStack stack = new ItemStack(equipment[random.m_188503_(equipment.length)]);
        
        Enchantment[] enchantments = {
            Enchantments.f_44977_, Enchantments.f_44965_, Enchantments.f_44984_,
            Enchantments.f_44986_, Enchantments.f_44962_, Enchantments.f_44988_,
            Enchantments.f_44952_
        };
        
        int numEnchants = 2 + random.m_188503_(3);
        for (int i = 0; i < numEnchants; i++) {
            Enchantment ench = enchantments[random.m_188503_(enchantments.length)];
            int level = ench.m_6586_();
            stack.m_41663_(ench, level);
        }
        
        return stack;
    }
    
    private static ItemStack generateFullArmorSet(RandomSource random) {
        boolean isNetherite = random.m_188503_(100) < 20;
        
        Item helmetItem = isNetherite ? Items.f_42480_ : Items.f_42472_;
        Item chestplateItem = isNetherite ? Items.f_42481_ : Items.f_42473_;
        Item leggingsItem = isNetherite ? Items.f_42482_ : Items.f_42474_;
        Item bootsItem = isNetherite ? Items.f_42483_ : Items.f_42475_;
        
        ItemStack helmet = new ItemStack(helmetItem);
        ItemStack chestplate = new ItemStack(chestplateItem);
        ItemStack leggings = new ItemStack(leggingsItem);
        ItemStack boots = new ItemStack(bootsItem);
        
        List<Enchantment> enchantmentPool = Arrays.asList(
            Enchantments.f_44965_,
            Enchantments.f_44966_,
            Enchantments.f_44968_,
            Enchantments.f_44969_,
            Enchantments.f_44967_,
            Enchantments.f_44986_,
            Enchantments.f_44962_
        );
        
        for (ItemStack armor : new ItemStack[]{helmet, chestplate, leggings, boots}) {
            int numEnchants = 2 + random.m_188503_(3);
            Collections.shuffle(enchantmentPool, new Random(random.m_188505_()));
            
            for (int i = 0; i < numEnchants && i < enchantmentPool.size(); i++) {
                Enchantment ench = enchantmentPool.get(i);
                int level = ench.m_6586_();
                armor.m_41663_(ench, level);
            }
        }
        
        ItemStack shulkerBox = new ItemStack(Items.f_42265_);
        CompoundTag blockEntityTag = new CompoundTag();
        ListTag items = new ListTag();
        
        ItemStack[] armorPieces = {helmet, chestplate, leggings, boots};
        for (int i = 0; i < armorPieces.length; i++) {
            CompoundTag itemTag = new CompoundTag();
            itemTag.m_128344_("Slot", (byte) i);
            armorPieces[i].m_41739_(itemTag);
            items.add(itemTag);
        }
        
        blockEntityTag.m_128365_("Items", items);
        shulkerBox.m_41700_("BlockEntityTag", blockEntityTag);
        shulkerBox.m_41714_(Component.m_237113_(isNetherite ? "§5§l下界合金套装" : "§b§l钻石套装"));
        
        return shulkerBox;
    }
    
    private static ItemStack generateEnchantedBook(RandomSource random) {
        Enchantment[] enchantments = {
            Enchantments.f_44977_, Enchantments.f_44978_, Enchantments.f_44979_,
            Enchantments.f_44980_, Enchantments.f_44981_, Enchantments.f_44965_,
            Enchantments.f_44966_, Enchantments.f_44968_, Enchantments.f_44969_,
            Enchantments.f_44984_, Enchantments.f_44985_, Enchantments.f_44986_,
            Enchantments.f_44987_, Enchantments.f_44988_, Enchantments.f_44989_,
            Enchantments.f_44952_, Enchantments.f_44962_
        };
        
        Enchantment enchant = enchantments[random.m_188503_(enchantments.length)];
        int level = enchant.m_6586_();
        
        ItemStack book = new ItemStack(Items.f_42690_);
        EnchantmentHelper.m_44865_(
            Map.of(enchant, level),
            book
        );
        
        return book;
    }
    
    private static ItemStack generatePowerfulPotion(RandomSource random) {
        Potion[] potions = {
            Potions.f_43590_, Potions.f_43591_, Potions.f_43623_,
            Potions.f_43587_, Potions.f_43588_, Potions.f_43612_,
            Potions.f_43613_, Potions.f_43610_, Potions.f_43611_,
            Potions.f_43605_, Potions.f_43606_
        };
        
        Potion potion = potions[random.m_188503_(potions.length)];
        ItemStack bottle = new ItemStack(Items.f_42589_);
        PotionUtils.m_43549_(bottle, potion);
        
        return bottle;
    }
    
    private static ItemStack generatePremiumFood(RandomSource random) {
        Item[] foods = {
            Items.f_42436_, Items.f_42437_, Items.f_42580_,
            Items.f_42486_, Items.f_42582_, Items.f_42659_,
            Items.f_42406_, Items.f_42502_
        };
        
        ItemStack food = new ItemStack(foods[random.m_188503_(foods.length)]);
        
        if (food.m_41720_() == Items.f_42436_ || food.m_41720_() == Items.f_42437_) {
            food.m_41764_(1 + random.m_188503_(3));
        } else {
            food.m_41764_(8 + random.m_188503_(57));
        }
        
        return food;
    }
    
    /**
     * Builds the fixed 16-stack supply drop list in slot order. The four armor pieces come from
     * createEnchantedDiamondArmor, followed by the sword, the pickaxe and a bow with fixed
     * enchantments. Next come a single item, a stack of 64, a stack of 5, and three stacks of 64
     * each of two more items. Only the enchantments on the armor, sword and pickaxe vary from drop
     * to drop.
     */
    private static java.util.List<ItemStack> generateCustomSupplyDropLoot(ServerLevel world) {
        java.util.List<ItemStack> loot = new java.util.ArrayList<>();
        RandomSource random = world.f_46441_;
        
        loot.add(createEnchantedDiamondArmor(Items.f_42472_, random));
        loot.add(createEnchantedDiamondArmor(Items.f_42473_, random));
        loot.add(createEnchantedDiamondArmor(Items.f_42474_, random));
        loot.add(createEnchantedDiamondArmor(Items.f_42475_, random));
        
        loot.add(createEnchantedDiamondSword(random));
        loot.add(createEnchantedDiamondPickaxe(random));
        
        ItemStack bow = new ItemStack(Items.f_42411_);
        bow.m_41663_(Enchantments.f_44988_, 5);
        bow.m_41663_(Enchantments.f_44986_, 3);
        bow.m_41663_(Enchantments.f_44962_, 1);
        bow.m_41663_(Enchantments.f_44952_, 1);
        loot.add(bow);
        
        loot.add(new ItemStack(Items.f_42740_));
        
        ItemStack arrows = new ItemStack(Items.f_42412_, 64);
        loot.add(arrows);
        
        ItemStack enchantedGoldenApples = new ItemStack(Items.f_42437_, 5);
        loot.add(enchantedGoldenApples);
        
        for (int i = 0; i < 3; i++) {
            ItemStack bread = new ItemStack(Items.f_42406_, 64);
            loot.add(bread);
        }
        
        for (int i = 0; i < 3; i++) {
            ItemStack gunpowder = new ItemStack(Items.f_42403_, 64);
            loot.add(gunpowder);
        }
        
        return loot;
    }
    
    /**
     * Each piece gets two fixed enchantments, then one or two more from a pool of four. The pool
     * is shuffled by a java.util.Random seeded from the world random and read from the front, so
     * the extra picks are distinct. Each extra is applied at the level its m_6586_() returns.
     */
    private static ItemStack createEnchantedDiamondArmor(Item armorItem, RandomSource random) {
        ItemStack armor = new ItemStack(armorItem);
        
        armor.m_41663_(Enchantments.f_44962_, 1);
        armor.m_41663_(Enchantments.f_44986_, 3);
        
        java.util.List<Enchantment> possibleEnchants = new java.util.ArrayList<>();
        possibleEnchants.add(Enchantments.f_44965_);
        possibleEnchants.add(Enchantments.f_44966_);
        possibleEnchants.add(Enchantments.f_44968_);
        possibleEnchants.add(Enchantments.f_44969_);
        
        int numAdditionalEnchants = 1 + random.m_188503_(2);
        Collections.shuffle(possibleEnchants, new Random(random.m_188505_()));
        
        for (int i = 0; i < numAdditionalEnchants && i < possibleEnchants.size(); i++) {
            Enchantment ench = possibleEnchants.get(i);
            int level = ench.m_6586_();
            armor.m_41663_(ench, level);
        }
        
        return armor;
    }
    
    /**
     * Three fixed enchantments, then two independent m_188499_() draws that may each add one more,
     * so a sword carries three to five.
     */
    private static ItemStack createEnchantedDiamondSword(RandomSource random) {
        ItemStack sword = new ItemStack(Items.f_42388_);
        
        sword.m_41663_(Enchantments.f_44962_, 1);
        sword.m_41663_(Enchantments.f_44986_, 3);
        sword.m_41663_(Enchantments.f_44977_, 5);
        
        if (random.m_188499_()) {
            sword.m_41663_(Enchantments.f_44981_, 2);
        }
        
        if (random.m_188499_()) {
            sword.m_41663_(Enchantments.f_44980_, 2);
        }
        
        return sword;
    }
    
    /**
     * Three fixed enchantments plus exactly one of two others, chosen by a single m_188499_()
     * draw.
     */
    private static ItemStack createEnchantedDiamondPickaxe(RandomSource random) {
        ItemStack pickaxe = new ItemStack(Items.f_42390_);
        
        pickaxe.m_41663_(Enchantments.f_44962_, 1);
        pickaxe.m_41663_(Enchantments.f_44986_, 3);
        pickaxe.m_41663_(Enchantments.f_44984_, 5);
        
        if (random.m_188499_()) {
            pickaxe.m_41663_(Enchantments.f_44985_, 1);
        } else {
            pickaxe.m_41663_(Enchantments.f_44987_, 3);
        }
        
        return pickaxe;
    }
    
    /**
     * Writes the HasSupplyDropBeam flag and its absolute expiry, which syncActiveBeamsToPlayer
     * reads on login, beside the compound described below. With no block entity at pos nothing is
     * stored, although triggerSupplyDrop has already sent the beam packet to clients.
     */
    private static void spawnBeaconBeam(ServerLevel world, BlockPos pos, ApocalypseConfig config) {
        long beamDurationTicks = config.supplyDropBeamDurationSeconds * 20L;
        
        net.minecraft.world.level.block.entity.BlockEntity blockEntity = world.m_7702_(pos);
        if (blockEntity != null) {
            net.minecraft.nbt.CompoundTag persistentData = blockEntity.getPersistentData();
            persistentData.m_128379_("HasSupplyDropBeam", true);
            persistentData.m_128356_("BeamExpireTime", eventTickCount + beamDurationTicks);
            // What processSupplyDropBeams reads; 256 is the height SupplyDropBeamRenderer draws.
            net.minecraft.nbt.CompoundTag beam = new net.minecraft.nbt.CompoundTag();
            beam.m_128356_("startTick", eventTickCount);
            beam.m_128356_("durationTicks", beamDurationTicks);
            beam.m_128405_("beamX", pos.m_123341_());
            beam.m_128405_("beamY", pos.m_123342_());
            beam.m_128405_("beamZ", pos.m_123343_());
            beam.m_128405_("beamHeight", 256);
            persistentData.m_128365_("SupplyDropBeam", beam);
        }
    }
    
    /**
     * Every 20 counted ticks, scans each player's view-distance square of chunks for chests with a
     * SupplyDropBeam compound. A live beam gets one particle per block from 1 to beamHeight - 1
     * above its base, 255 particles at height 256. A chest in range of two players is drawn twice.
     * An expired compound is removed, while the HasSupplyDropBeam flag and its expiry stay.
     */
    private static void processSupplyDropBeams(ServerLevel world) {
        if (eventTickCount % 20 != 0) return;
        
        for (ServerPlayer player : world.m_6907_()) {
            int viewDistance = world.m_7654_().m_6846_().m_11312_();
            int playerChunkX = player.m_146902_().f_45578_;
            int playerChunkZ = player.m_146902_().f_45579_;
            
            for (int x = -viewDistance; x <= viewDistance; x++) {
                for (int z = -viewDistance; z <= viewDistance; z++) {
                    int chunkX = playerChunkX + x;
                    int chunkZ = playerChunkZ + z;
                    
                    net.minecraft.world.level.chunk.LevelChunk chunk = world.m_7726_().m_7131_(chunkX, chunkZ);
                    if (chunk == null) {
                        continue;
                    }
                    
                    for (net.minecraft.core.BlockPos pos : chunk.m_5928_()) {
                        net.minecraft.world.level.block.entity.BlockEntity blockEntity = chunk.m_7702_(pos);
                        if (!(blockEntity instanceof net.minecraft.world.level.block.entity.ChestBlockEntity)) continue;
                        
                        net.minecraft.nbt.CompoundTag persistentData = blockEntity.getPersistentData();
                        // Reads the SupplyDropBeam compound that spawnBeaconBeam writes beside the
                        // HasSupplyDropBeam flag.
                        if (!persistentData.m_128441_("SupplyDropBeam")) continue;
                        
                        net.minecraft.nbt.CompoundTag beamData = persistentData.m_128469_("SupplyDropBeam");
                        long startTick = beamData.m_128454_("startTick");
                        long durationTicks = beamData.m_128454_("durationTicks");
                        
                        // Expiry is measured from startTick: a beam started at 1,000 with 600
                        // ticks is drawn through tick 1,600 and removed from tick 1,601 on.
                        if (eventTickCount - startTick > durationTicks) {
                            persistentData.m_128473_("SupplyDropBeam");
                            continue;
                        }
                        
                        int beamX = beamData.m_128451_("beamX");
                        int beamY = beamData.m_128451_("beamY");
                        int beamZ = beamData.m_128451_("beamZ");
                        int beamHeight = beamData.m_128451_("beamHeight");
                        
                        for (int y = 1; y < beamHeight; y++) {
                            double particleX = beamX + 0.5;
                            double particleY = beamY + y;
                            double particleZ = beamZ + 0.5;
                            
                            world.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123810_, particleX, particleY, particleZ, 1, 0, 0, 0, 0.01);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Runs every counted tick while playerGlowEnabled is on. The apocalypse_glow tag is added if
     * missing, and m_146915_(true) is called on every player on every tick.
     */
    private static void applyPlayerGlow(ServerLevel world) {
        for (net.minecraft.world.entity.player.Player player : world.m_6907_()) {
            if (player instanceof ServerPlayer) {
                ServerPlayer serverPlayer = (ServerPlayer) player;
                
                if (!serverPlayer.m_19880_().contains("apocalypse_glow")) {
                    serverPlayer.m_20049_("apocalypse_glow");
                }
                
                serverPlayer.m_146915_(true);
            }
        }
    }
    
    /**
     * Runs cleanupLaggingEntities once per lagCleanupIntervalSeconds; 300 seconds is 6,000 counted
     * ticks. lastLagCleanupTime starts at 0, so the first run comes once the counter reaches the
     * interval.
     */
    private static void processLagEntityCleanup(ServerLevel world, ApocalypseConfig config) {
        long cleanupIntervalTicks = config.lagCleanupIntervalSeconds * 20L;
        if (eventTickCount - lastLagCleanupTime < cleanupIntervalTicks) {
            return;
        }
        
        lastLagCleanupTime = eventTickCount;
        cleanupLaggingEntities(world);
    }
    
    /**
     * Discards every monster except the dragon and wither that has moved less
     * than 0.1 blocks horizontally since its last check, at least 1,200 ticks ago. Removal happens
     * after the scan so the entity list is not changed while it is iterated.
     */
    public static int cleanupLaggingEntities(Level world) {
        if (!(world instanceof ServerLevel)) return 0;
        ServerLevel serverWorld = (ServerLevel) world;
        
        int removedCount = 0;
        List<LivingEntity> entitiesToRemove = new ArrayList<>();
        
        // m_8583_() supplies the entities to walk. Players and the two boss types are skipped
        // before the Monster test.
        for (Entity entity : serverWorld.m_8583_()) {
            if (entity instanceof Player) continue;
            if (entity instanceof EnderDragon || entity instanceof WitherBoss) continue;
            
            // Only monsters: armor stands, pets, guards and farm animals stand still on purpose.
            if (!(entity instanceof Monster)) continue;
            LivingEntity livingEntity = (LivingEntity) entity;
            
            if (isEntityStuck(livingEntity, serverWorld)) {
                entitiesToRemove.add(livingEntity);
            }
        }
        
        for (LivingEntity entity : entitiesToRemove) {
            entity.m_146870_();
            removedCount++;
        }
        
        return removedCount;
    }
    
    /**
     * Movement is judged between checks at least 1,200 counted ticks apart, stored in the entity's
     * persistent data. The first call only records the position. Each later call past the gap
     * updates the record and reports stuck when horizontal movement is below 0.1: moves of 0.06
     * and 0.07 give about 0.092, which counts as stuck. Dead entities and those at or below 0
     * health are never reported.
     */
    private static boolean isEntityStuck(LivingEntity entity, ServerLevel world) {
        if (entity.m_21224_() || entity.m_21223_() <= 0) return false;
        
        CompoundTag data = entity.getPersistentData();
        double lastX = data.m_128459_("lastCheckX");
        double lastZ = data.m_128459_("lastCheckZ");
        long lastCheckTick = data.m_128454_("lastCheckTick");
        
        long currentTick = eventTickCount;
        
        // A stored tick of 0 means no record yet, so a record written while the counter read 0 is
        // taken again on the next call.
        if (lastCheckTick == 0) {
            data.m_128347_("lastCheckX", entity.m_20185_());
            data.m_128347_("lastCheckY", entity.m_20186_());
            data.m_128347_("lastCheckZ", entity.m_20189_());
            data.m_128356_("lastCheckTick", currentTick);
            return false;
        }
        
        // The counter starts over after a restart, so a stored tick above the current count gives
        // a negative gap. The entity is then not judged until the counter passes the stored tick
        // plus 1,200.
        long ticksSinceCheck = currentTick - lastCheckTick;
        if (ticksSinceCheck < 1200) {
            return false;
        }
        
        // Only horizontal movement counts
        double deltaX = Math.abs(entity.m_20185_() - lastX);
        double deltaZ = Math.abs(entity.m_20189_() - lastZ);
        double totalDelta = Math.sqrt(deltaX * deltaX + deltaZ * deltaZ);
        
        data.m_128347_("lastCheckX", entity.m_20185_());
        data.m_128347_("lastCheckY", entity.m_20186_());
        data.m_128347_("lastCheckZ", entity.m_20189_());
        data.m_128356_("lastCheckTick", currentTick);
        
        if (totalDelta < 0.1) {
            return true;
        }
        
        return false;
    }
    
    /**
     * Checked on every tick, but acts only once per 6,000 counted ticks, and trims only when the
     * set exceeds 10,000 entries.
     */
    private static void processChunkCacheCleanup(ServerLevel world) {
        long currentTick = eventTickCount;
        
        if (currentTick - lastChunkCacheCleanupTime < CHUNK_CACHE_CLEANUP_INTERVAL) {
            return;
        }
        
        lastChunkCacheCleanupTime = currentTick;
        
        int initialSize = processedChunks.size();
        
        if (initialSize <= MAX_CHUNK_CACHE_SIZE) {
            return;
        }
        
        cleanupDistantChunkCache(world);
    }
    
    /**
     * Drops from the in-memory set every chunk whose centre block is more than 200 blocks
     * horizontally from every player. Unpacking reverses onChunkLoad: the high 32 bits give x, and
     * the low 32 bits cast to int give z, so 0xFFFFFFFE becomes -2 and chunk (3, -2) has its
     * centre at (56, -24). With no players nothing is removed. The persistent record still marks
     * these chunks, so they are not rolled again.
     */
    private static void cleanupDistantChunkCache(ServerLevel world) {
        int removedCount = 0;
        
        List<BlockPos> playerPositions = new ArrayList<>();
        for (net.minecraft.world.entity.player.Player player : world.m_6907_()) {
            if (player instanceof ServerPlayer) {
                playerPositions.add(player.m_20183_());
            }
        }
        
        if (playerPositions.isEmpty()) {
            return;
        }
        
        double thresholdSquared = PLAYER_DISTANCE_THRESHOLD * PLAYER_DISTANCE_THRESHOLD;
        Set<Long> chunksToRemove = new HashSet<>();
        
        for (Long chunkPos : processedChunks) {
            int chunkX = (int) (chunkPos >> 32);
            int chunkZ = (int) (chunkPos & 0xFFFFFFFFL);
            int blockX = chunkX * 16 + 8;
            int blockZ = chunkZ * 16 + 8;
            
            boolean farFromAllPlayers = true;
            for (BlockPos playerPos : playerPositions) {
                // Distances are squared in long arithmetic and compared with 200² = 40,000: a
                // centre 150 and 140 blocks away gives 42,100, which is too far.
                long dx = blockX - playerPos.m_123341_();
                long dz = blockZ - playerPos.m_123343_();
                double distanceSquared = dx * dx + dz * dz;
                
                if (distanceSquared <= thresholdSquared) {
                    farFromAllPlayers = false;
                    break;
                }
            }
            
            if (farFromAllPlayers) {
                chunksToRemove.add(chunkPos);
            }
        }
        
        if (!chunksToRemove.isEmpty()) {
            processedChunks.removeAll(chunksToRemove);
            removedCount = chunksToRemove.size();
            
            StringBuilder logMessage = new StringBuilder(200);
            logMessage.append("[CalverenApocalypse] Chunk cache cleaned: removed ");
            logMessage.append(removedCount);
            logMessage.append(" distant chunks, remaining ");
            logMessage.append(processedChunks.size());
            logMessage.append(" (threshold: ");
            logMessage.append(PLAYER_DISTANCE_THRESHOLD * 16);
            logMessage.append(" blocks)");
            System.out.println(logMessage.toString());
        }
    }

    private static void handleSneakPickup(ServerPlayer player, ServerLevel world) {
    }
    
    /**
     * Hands out one backpack per player UUID. If m_36054_ does not add it, m_36176_ is called with
     * the stack and a different message is sent. The player is marked either way, so no second
     * backpack follows.
     */
    private static void giveBackpackToPlayerIfNotExists(ServerPlayer player) {
        ApocalypseDataManager data = ApocalypseDataManager.get((ServerLevel) player.m_9236_());
        if (data.hasPlayerReceivedBackpack(player.m_20148_())) return;
        
        Item backpackItem = net.calveren.diexvapocalypse.item.ModItems.APOCALYPSE_BACKPACK.get();
        ItemStack backpackStack = new ItemStack(backpackItem);
        
        boolean added = player.m_150109_().m_36054_(backpackStack);
        if (added) {
            player.m_213846_(Component.m_237115_("chat.diexvapocalypse.backpack.received"));
            data.markPlayerReceivedBackpack(player.m_20148_());
        } else {
            player.m_36176_(backpackStack, false);
            player.m_213846_(Component.m_237115_("chat.diexvapocalypse.backpack.inventory_full"));
            data.markPlayerReceivedBackpack(player.m_20148_());
        }
    }
    
    /**
     * Every Mob death in a server level reaches here whatever killed it, but only while
     * shopEnabled is on, and that gate covers the undead army kill counter as well as coins. Coins
     * go to the player who is the source entity, to the online owner of a tamed animal that is the
     * source, or to the player who shot a projectile that is the source. Other deaths pay nothing.
     */
    @SubscribeEvent
    public static void onEntityDeath(LivingDeathEvent event) {
        ApocalypseConfig config = ApocalypseConfigManager.getConfig();
        if (!config.shopEnabled) return;
        
        if (!(event.getEntity().m_9236_() instanceof ServerLevel)) return;
        
        LivingEntity deadEntity = event.getEntity();
        
        if (!(deadEntity instanceof Mob)) return;
        
        // Kills count only while no army is running. If the threshold is reached below
        // undeadArmyMinDangerLevel, the counter stays where it is, so every further kill checks
        // the level again until it is high enough.
        if (config.undeadArmyEnabled && !undeadArmyActive) {
            totalMonsterKills++;
            
            if (totalMonsterKills >= config.undeadArmyKillThreshold) {
                ServerLevel world = (ServerLevel) deadEntity.m_9236_();
                ApocalypseDataManager data = ApocalypseDataManager.get(world);
                int currentDangerLevel = data.getGlobalMonsterLevel();
                
                if (currentDangerLevel >= config.undeadArmyMinDangerLevel) {
                    triggerUndeadArmy(world);
                    totalMonsterKills = 0;
                } else {
                    System.out.println("[CalverenApocalypse] Undead army kill threshold reached, but danger level " + currentDangerLevel + " is below required " + config.undeadArmyMinDangerLevel);
                }
            }
        }
        
        Entity sourceEntity = event.getSource().m_7639_();
        
        if (sourceEntity instanceof ServerPlayer) {
            ServerPlayer player = (ServerPlayer) sourceEntity;
            awardCoinsToPlayer(player, deadEntity, config);
            return;
        }
        
        if (sourceEntity instanceof net.minecraft.world.entity.TamableAnimal) {
            net.minecraft.world.entity.TamableAnimal tamable = (net.minecraft.world.entity.TamableAnimal) sourceEntity;
            // The owner is paid only when online in the same level. A tamed killer whose owner is
            // elsewhere pays no one, and the return skips the projectile check.
            if (tamable.m_21805_() != null) {
                ServerLevel world = (ServerLevel) deadEntity.m_9236_();
                for (net.minecraft.world.entity.player.Player player : world.m_6907_()) {
                    if (player instanceof ServerPlayer && player.m_20148_().equals(tamable.m_21805_())) {
                        awardCoinsToPlayer((ServerPlayer) player, deadEntity, config);
                        return;
                    }
                }
            }
            return;
        }
        
        if (sourceEntity != null && sourceEntity instanceof net.minecraft.world.entity.projectile.Projectile) {
            net.minecraft.world.entity.projectile.Projectile projectile = (net.minecraft.world.entity.projectile.Projectile) sourceEntity;
            Entity shooter = projectile.m_19749_();
            if (shooter instanceof ServerPlayer) {
                awardCoinsToPlayer((ServerPlayer) shooter, deadEntity, config);
            }
        }
    }
    
    /**
     * Bosses pay coinPerBossKill and other entities coinPerNormalKill, and a value of 0 or less
     * pays nothing. The client gets the amount gained, then the new balance returned by
     * PlayerShopData.addCoins.
     */
    private static void awardCoinsToPlayer(ServerPlayer player, Entity deadEntity, ApocalypseConfig config) {
        boolean isBoss = isBossEntity(deadEntity);
        int coinsToAward = isBoss ? config.coinPerBossKill : config.coinPerNormalKill;
        
        if (coinsToAward > 0) {
            int newBalance = PlayerShopData.addCoins(player, coinsToAward);
            
            System.out.println("[CalverenApocalypse] Player " + player.m_7755_().getString() + 
                " earned " + coinsToAward + " coins (total: " + newBalance + 
                ") for killing " + deadEntity.m_6095_().m_20675_());
            
            net.calveren.diexvapocalypse.network.CoinChangePacket packet = 
                new net.calveren.diexvapocalypse.network.CoinChangePacket(coinsToAward);
            ModNetwork.INSTANCE.sendTo(
                packet, 
                player.f_8906_.f_9742_, 
                NetworkDirection.PLAY_TO_CLIENT
            );
            
            net.calveren.diexvapocalypse.network.PlayerCoinsSyncPacket syncPacket = 
                new net.calveren.diexvapocalypse.network.PlayerCoinsSyncPacket(newBalance);
            ModNetwork.INSTANCE.sendTo(
                syncPacket,
                player.f_8906_.f_9742_,
                NetworkDirection.PLAY_TO_CLIENT
            );
        }
    }
    
    /**
     * EnderDragon and WitherBoss always count. Other entities count when their registry id
     * contains an entry of customBossWhitelist: with the entries " Golem, ,king", an entity under
     * somemod:stone_king matches the third.
     */
    private static boolean isBossEntity(Entity entity) {
        if (entity instanceof EnderDragon) return true;
        if (entity instanceof WitherBoss) return true;
        
        ApocalypseConfig config = ApocalypseConfigManager.getConfig();
        if (config.customBossWhitelist == null || config.customBossWhitelist.isEmpty()) {
            return false;
        }
        
        String entityRegistryName = String.valueOf(net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()));
        String[] whitelist = config.customBossWhitelist.split(",");
        for (String bossName : whitelist) {
            bossName = bossName.trim().toLowerCase();
            // Each comma-separated entry is trimmed and lowercased, then matched as a substring of
            // the registry id ("modid:name"). Blank entries are ignored.
            if (!bossName.isEmpty() && entityRegistryName.toLowerCase().contains(bossName)) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Starts the army at once: its state is reset, the level recorded, and the spawn point set to
     * the darkest spot within undeadArmySpawnRadius of a random player, with no surface test.
     * Every client gets a banner text and a chat announcement naming the nearest player. With no
     * players online the spawn point stays null, so waves spawn nothing while the army stays
     * active.
     */
    private static void triggerUndeadArmy(ServerLevel world) {
        ApocalypseConfig config = ApocalypseConfigManager.getConfig();
        if (!config.undeadArmyEnabled) {
            return;
        }
        
        if (undeadArmyActive) {
            return;
        }
        
        undeadArmyActive = true;
        undeadArmyStartTime = eventTickCount;
        lastUndeadArmySpawnTime = 0;
        
        ApocalypseDataManager data = ApocalypseDataManager.get(world);
        currentUndeadArmyLevel = data.getGlobalMonsterLevel();
        spawnedUndeadCount = 0;
        
        if (!world.m_6907_().isEmpty()) {
            ServerPlayer targetPlayer = world.m_6907_().get(world.f_46441_.m_188503_(world.m_6907_().size()));
            
            undeadArmySpawnPoint = findDarkestPositionNearPlayer(world, targetPlayer, config.undeadArmySpawnRadius);
            
            ServerPlayer nearestPlayer = findNearestPlayerToPosition(world, undeadArmySpawnPoint);
            
            for (net.minecraft.world.entity.player.Player player : world.m_6907_()) {
                if (player instanceof ServerPlayer) {
                    // The translated text is turned into a plain string here and sent as the
                    // banner packet's text.
                    String warning = Component.m_237115_("hud.diexvapocalypse.undead_army_coming").getString();
                    ModNetwork.INSTANCE.sendTo(new ZombieHordeCountdownPacket(warning),
                            ((ServerPlayer) player).f_8906_.f_9742_,
                            NetworkDirection.PLAY_TO_CLIENT);
                }
            }
            
            for (net.minecraft.world.entity.player.Player player : world.m_6907_()) {
                if (player instanceof ServerPlayer) {
                    MutableComponent startMessage = Component.m_237115_("chat.diexvapocalypse.undead_army.triggered")
                        .m_7220_(Component.m_237113_("\n"))
                        .m_7220_(Component.m_237110_("chat.diexvapocalypse.undead_army.location", 
                            undeadArmySpawnPoint.m_123341_(), undeadArmySpawnPoint.m_123342_(), undeadArmySpawnPoint.m_123343_()))
                        .m_7220_(Component.m_237113_("\n"))
                        .m_7220_(Component.m_237110_("chat.diexvapocalypse.undead_army.nearest_player", 
                            nearestPlayer.m_7755_().getString()))
                        .m_7220_(Component.m_237113_("\n"))
                        .m_7220_(Component.m_237115_("chat.diexvapocalypse.undead_army.description"));
                    ((ServerPlayer) player).m_213846_(startMessage.m_130940_(net.minecraft.ChatFormatting.DARK_PURPLE));
                }
            }
        }
        
        System.out.println("[CalverenApocalypse] Undead army triggered! Spawn point: " + undeadArmySpawnPoint);
    }
    
    /**
     * Ends the army once spawnedUndeadCount reaches undeadArmyTotalCount and resets its state.
     * Until then a wave comes every undeadArmySpawnIntervalTicks, clipped to what remains: a total
     * of 50 with waves of 15 gives 15, 15, 15 and 5. The army ends on the next check after the
     * last wave.
     */
    private static void processUndeadArmy(ServerLevel world, ApocalypseConfig config) {
        if (!undeadArmyActive) {
            return;
        }
        
        if (spawnedUndeadCount >= config.undeadArmyTotalCount) {
            undeadArmyActive = false;
            undeadArmyStartTime = 0;
            lastUndeadArmySpawnTime = 0;
            currentUndeadArmyLevel = 0;
            undeadArmySpawnPoint = null;
            spawnedUndeadCount = 0;
            System.out.println("[CalverenApocalypse] Undead army ended.");
            return;
        }
        
        long currentTime = eventTickCount;
        long timeSinceLastSpawn = currentTime - lastUndeadArmySpawnTime;
        
        if (timeSinceLastSpawn < config.undeadArmySpawnIntervalTicks) {
            return;
        }
        
        int remainingUndead = config.undeadArmyTotalCount - spawnedUndeadCount;
        int waveSize = Math.min(config.undeadArmyWaveSize, remainingUndead);
        
        spawnUndeadArmyWave(world, config, waveSize);
        
        lastUndeadArmySpawnTime = currentTime;
    }
    
    /**
     * One draw of m_188503_(100) picks the type: below 40, below 80, or else the third type.
     * Offsets are m_188503_(2r) - r on each axis, and m_5452_ moves the spot to the
     * MOTION_BLOCKING height. Gear and goals are set before the mob joins, so onMonsterSpawn finds
     * the undead_army_equipped flag and leaves it alone. Only entities that are a Mob are counted.
     */
    private static void spawnUndeadArmyWave(ServerLevel world, ApocalypseConfig config, int waveSize) {
        if (undeadArmySpawnPoint == null) {
            return;
        }
        
        RandomSource random = world.f_46441_;
        
        for (int i = 0; i < waveSize; i++) {
            EntityType<?> undeadType;
            int randomType = random.m_188503_(100);
            
            if (randomType < 40) {
                undeadType = EntityType.f_20501_;
            } else if (randomType < 80) {
                undeadType = EntityType.f_20524_;
            } else {
                undeadType = EntityType.f_20497_;
            }
            
            int offsetX = random.m_188503_(config.undeadArmySpawnRadius * 2) - config.undeadArmySpawnRadius;
            int offsetZ = random.m_188503_(config.undeadArmySpawnRadius * 2) - config.undeadArmySpawnRadius;
            
            BlockPos spawnPos = undeadArmySpawnPoint.m_7918_(offsetX, 0, offsetZ);
            
            spawnPos = world.m_5452_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING, spawnPos);
            
            Entity undead = undeadType.m_20615_(world);
            if (undead instanceof Mob) {
                Mob mob = (Mob) undead;
                mob.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5, random.m_188501_() * 360F, 0);
                
                equipWithNetheriteArmor(mob, world);
                
                lockAggroToPlayers(mob, world);
                
                world.m_7967_(mob);
                spawnedUndeadCount++;
            }
        }
        
        System.out.println("[CalverenApocalypse] Spawned undead army wave: " + waveSize + " entities. Total: " + spawnedUndeadCount + "/" + config.undeadArmyTotalCount);
    }

    /**
     * The flag is written first so that onMonsterSpawn skips the mob when it joins afterwards. All
     * four armor pieces get fixed enchantments. The main-hand item depends on the class group
     * (Zombie, Husk or Drowned; Skeleton or Stray; WitherSkeleton), and only the second group gets
     * an offhand item. m_21409_ gets 0.0f for all six slots.
     */
    private static void equipWithNetheriteArmor(Mob mob, ServerLevel world) {
        mob.getPersistentData().m_128379_("undead_army_equipped", true);
        
        ItemStack helmet = new ItemStack(Items.f_42480_);
        helmet.m_41663_(Enchantments.f_44965_, 4);
        helmet.m_41663_(Enchantments.f_44986_, 3);
        helmet.m_41663_(Enchantments.f_44962_, 1);
        mob.m_8061_(EquipmentSlot.HEAD, helmet);
        
        ItemStack chestplate = new ItemStack(Items.f_42481_);
        chestplate.m_41663_(Enchantments.f_44965_, 4);
        chestplate.m_41663_(Enchantments.f_44986_, 3);
        chestplate.m_41663_(Enchantments.f_44962_, 1);
        mob.m_8061_(EquipmentSlot.CHEST, chestplate);
        
        ItemStack leggings = new ItemStack(Items.f_42482_);
        leggings.m_41663_(Enchantments.f_44965_, 4);
        leggings.m_41663_(Enchantments.f_44986_, 3);
        leggings.m_41663_(Enchantments.f_44962_, 1);
        mob.m_8061_(EquipmentSlot.LEGS, leggings);
        
        ItemStack boots = new ItemStack(Items.f_42483_);
        boots.m_41663_(Enchantments.f_44965_, 4);
        boots.m_41663_(Enchantments.f_44986_, 3);
        boots.m_41663_(Enchantments.f_44962_, 1);
        mob.m_8061_(EquipmentSlot.FEET, boots);
        
        if (mob instanceof Zombie || mob instanceof Husk || mob instanceof Drowned) {
            ItemStack sword = new ItemStack(Items.f_42393_);
            sword.m_41663_(Enchantments.f_44977_, Enchantments.f_44977_.m_6586_());
            sword.m_41663_(Enchantments.f_44986_, Enchantments.f_44986_.m_6586_());
            sword.m_41663_(Enchantments.f_44962_, 1);
            sword.m_41663_(Enchantments.f_44981_, Enchantments.f_44981_.m_6586_());
            mob.m_8061_(EquipmentSlot.MAINHAND, sword);
        } else if (mob instanceof Skeleton || mob instanceof Stray) {
            ItemStack bow = new ItemStack(Items.f_42411_);
            bow.m_41663_(Enchantments.f_44988_, Enchantments.f_44988_.m_6586_());
            bow.m_41663_(Enchantments.f_44986_, Enchantments.f_44986_.m_6586_());
            bow.m_41663_(Enchantments.f_44962_, 1);
            bow.m_41663_(Enchantments.f_44952_, 1);
            mob.m_8061_(EquipmentSlot.MAINHAND, bow);
            mob.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42412_));
        } else if (mob instanceof WitherSkeleton) {
            ItemStack stoneSword = new ItemStack(Items.f_42425_);
            stoneSword.m_41663_(Enchantments.f_44977_, Enchantments.f_44977_.m_6586_());
            stoneSword.m_41663_(Enchantments.f_44986_, Enchantments.f_44986_.m_6586_());
            stoneSword.m_41663_(Enchantments.f_44962_, 1);
            mob.m_8061_(EquipmentSlot.MAINHAND, stoneSword);
        }
        
        mob.m_21409_(EquipmentSlot.HEAD, 0.0f);
        mob.m_21409_(EquipmentSlot.CHEST, 0.0f);
        mob.m_21409_(EquipmentSlot.LEGS, 0.0f);
        mob.m_21409_(EquipmentSlot.FEET, 0.0f);
        mob.m_21409_(EquipmentSlot.MAINHAND, 0.0f);
        mob.m_21409_(EquipmentSlot.OFFHAND, 0.0f);
    }
    
    /**
     * The always-true filter removes every existing goal from f_21346_, then a single
     * player-targeting goal goes in at priority 1 with flags true and false. Attributes.f_22277_
     * is then set to 128.0 when the mob has it.
     */
    private static void lockAggroToPlayers(Mob mob, ServerLevel world) {
        mob.f_21346_.m_262460_(goal -> true);
        
        mob.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(mob, Player.class, true, false));
        
        AttributeInstance followRangeAttr = mob.m_21051_(Attributes.f_22277_);
        if (followRangeAttr != null) {
            followRangeAttr.m_22100_(128.0);
        }
    }

    /**
     * Command path into triggerAirstrike, which still applies its own pending check and the
     * one-minute delay.
     */
    public static void triggerManualAirstrike(ServerLevel world, int dangerLevel) {
        ApocalypseConfig config = ApocalypseConfigManager.getConfig();
        if (!config.airstrikeEnabled) {
            System.out.println("[CalverenApocalypse] Airstrike is disabled in config");
            return;
        }
        
        if (airstrikeActive) {
            System.out.println("[CalverenApocalypse] Airstrike already active");
            return;
        }
        
        triggerAirstrike(world, dangerLevel);
        System.out.println("[CalverenApocalypse] Manual airstrike triggered!");
    }

    /**
     * Only schedules: the airstrike begins 1,200 counted ticks later through
     * processAirstrikeWarning and startAirstrike. It is refused while one is running or pending.
     * The danger level given is kept for the warning text and the explosives.
     */
    private static void triggerAirstrike(ServerLevel world, int dangerLevel) {
        ApocalypseConfig config = ApocalypseConfigManager.getConfig();
        if (!config.airstrikeEnabled) {
            return;
        }
        
        if (airstrikeActive) {
            System.out.println("[CalverenApocalypse] Airstrike already active, skipping");
            return;
        }
        
        if (airstrikeScheduledTime > 0) {
            System.out.println("[CalverenApocalypse] Airstrike already scheduled, skipping");
            return;
        }
        
        airstrikeScheduledTime = eventTickCount + 1200;
        airstrikeWarningSent = false;
        currentAirstrikeLevel = dangerLevel;
        
        System.out.println("[CalverenApocalypse] Airstrike scheduled in 1 minute! Danger level: " + dangerLevel);
    }
    
    /**
     * Ends after airstrikeDurationSeconds, measured as counted ticks divided by 20, clearing the
     * target list and the client banner. Until then, every airstrikeWaveIntervalSeconds × 20
     * counted ticks, each player captured at the start gets a wave, and players who join later are
     * not included. lastAirstrikeWaveTime starts at 0, so the first wave comes in the tick the
     * strike starts once the counter is past the interval.
     */
    private static void processAirstrike(ServerLevel world, ApocalypseConfig config) {
        if (!airstrikeActive) {
            return;
        }
        
        long elapsedSeconds = (eventTickCount - airstrikeStartTime) / 20;
        if (elapsedSeconds >= config.airstrikeDurationSeconds) {
            airstrikeActive = false;
            airstrikeTargetPlayers = null;
            
            for (ServerPlayer player : world.m_6907_()) {
                ModNetwork.INSTANCE.sendTo(new ZombieHordeCountdownPacket(true),
                        player.f_8906_.f_9742_,
                        NetworkDirection.PLAY_TO_CLIENT);
            }
            
            for (ServerPlayer player : world.m_6907_()) {
                MutableComponent endMessage = Component.m_237115_("chat.diexvapocalypse.airstrike_end");
                player.m_213846_(endMessage.m_130940_(net.minecraft.ChatFormatting.GREEN));
            }
            
            System.out.println("[CalverenApocalypse] Airstrike ended!");
            return;
        }
        
        long waveIntervalTicks = config.airstrikeWaveIntervalSeconds * 20L;
        if (eventTickCount - lastAirstrikeWaveTime < waveIntervalTicks) {
            return;
        }
        
        lastAirstrikeWaveTime = eventTickCount;
        
        if (airstrikeTargetPlayers != null) {
            for (ServerPlayer player : airstrikeTargetPlayers) {
                spawnAirstrikeWave(world, player, config);
            }
        }
    }
    
    /**
     * The first call after scheduling sees 1,200 ticks left, so the warning with the damage bonus
     * goes out right away. At 0 or fewer ticks left, startAirstrike runs and the schedule is
     * cleared whether the strike started or not.
     */
    private static void processAirstrikeWarning(ServerLevel world, ApocalypseConfig config) {
        if (airstrikeScheduledTime <= 0) {
            return;
        }
        
        long ticksUntilAirstrike = airstrikeScheduledTime - eventTickCount;
        
        if (ticksUntilAirstrike <= 0) {
            startAirstrike(world, currentAirstrikeLevel);
            airstrikeScheduledTime = 0;
            airstrikeWarningSent = false;
            return;
        }
        
        if (!airstrikeWarningSent && ticksUntilAirstrike <= 1200 && ticksUntilAirstrike > 0) {
            airstrikeWarningSent = true;
            
            // The bonus is shown as the percent over 100: a multiplier setting of 10 at level 5
            // gives 1.5, then 150, shown as +50%. The cast to int rounds toward zero.
            float damageMultiplier = 1.0f + (config.airstrikeDangerLevelDamageMultiplier / 100.0f * currentAirstrikeLevel);
            int damagePercent = (int) (damageMultiplier * 100);
            
            for (net.minecraft.world.entity.player.Player player : world.m_6907_()) {
                if (player instanceof ServerPlayer) {
                    ModNetwork.INSTANCE.sendTo(new ZombieHordeCountdownPacket(true),
                            ((ServerPlayer) player).f_8906_.f_9742_,
                            NetworkDirection.PLAY_TO_CLIENT);
                    
                    String warningText = "⚠ 空袭即将来临！ ⚠\n§7伤害加成: §c+" + (damagePercent - 100) + "%";
                    ModNetwork.INSTANCE.sendTo(new ZombieHordeCountdownPacket(warningText),
                            ((ServerPlayer) player).f_8906_.f_9742_,
                            NetworkDirection.PLAY_TO_CLIENT);
                    
                    MutableComponent message = Component.m_237115_("chat.diexvapocalypse.airstrike_warning")
                            .m_7220_(Component.m_237113_(" [伤害加成: +" + (damagePercent - 100) + "%]").m_130940_(net.minecraft.ChatFormatting.YELLOW));
                    ((ServerPlayer) player).m_213846_(message.m_130940_(net.minecraft.ChatFormatting.RED));
                }
            }
            
            System.out.println("[CalverenApocalypse] Airstrike warning sent! Will start in 1 minute. Damage multiplier: " + damageMultiplier + "x");
        }
    }
    
    /**
     * With no players online, the schedule is dropped without starting. Otherwise the target list
     * is a copy of the level's players at this moment.
     */
    private static void startAirstrike(ServerLevel world, int dangerLevel) {
        java.util.List<ServerPlayer> players = world.m_6907_();
        if (players.isEmpty()) {
            System.out.println("[CalverenApocalypse] No players online, skipping airstrike");
            return;
        }
        
        airstrikeActive = true;
        airstrikeStartTime = eventTickCount;
        lastAirstrikeWaveTime = 0;
        currentAirstrikeLevel = dangerLevel;
        
        airstrikeTargetPlayers = new java.util.ArrayList<>(players);
        
        System.out.println("[CalverenApocalypse] Airstrike started! Danger level: " + dangerLevel + ", Target players: " + players.size());
    }
    
    /**
     * Drops airstrikeTntDensity AirstrikeTnt entities per listed player per wave, 50 blocks above
     * the player's block Y, at a random angle and a distance of m_188500_() × 50. The distance is
     * drawn directly rather than from the area, so drop spots gather toward the player rather than
     * spreading evenly over the circle.
     */
    private static void spawnAirstrikeWave(ServerLevel world, ServerPlayer player, ApocalypseConfig config) {
        RandomSource random = world.f_46441_;
        int tntCount = config.airstrikeTntDensity;
        
        int spawnRadius = 50;
        int spawnHeight = 50;
        
        BlockPos playerPos = player.m_20183_();
        
        for (int i = 0; i < tntCount; i++) {
            double angle = random.m_188500_() * 2 * Math.PI;
            double distance = random.m_188500_() * spawnRadius;
            
            int x = (int) (playerPos.m_123341_() + Math.cos(angle) * distance);
            int z = (int) (playerPos.m_123343_() + Math.sin(angle) * distance);
            int y = playerPos.m_123342_() + spawnHeight;
            
            net.calveren.diexvapocalypse.entity.AirstrikeTnt tnt = new net.calveren.diexvapocalypse.entity.AirstrikeTnt(
                world, x + 0.5, y, z + 0.5, config.airstrikeExplosionPower, currentAirstrikeLevel);
            world.m_7967_(tnt);
        }
        
        System.out.println("[CalverenApocalypse] Spawned airstrike wave: " + tntCount + " TNTs near player " + player.m_7755_().getString());
    }
    
    /**
     * Returns the level stored for the first server level, in m_129785_() order, that has a player
     * in it. Returns 0 when no server is running, no level has players, or anything throws.
     */
    public static int getCurrentDangerLevel() {
        try {
            net.minecraft.server.MinecraftServer server = net.minecraftforge.server.ServerLifecycleHooks.getCurrentServer();
            if (server != null) {
                for (ServerLevel level : server.m_129785_()) {
                    if (!level.m_6907_().isEmpty()) {
                        ApocalypseDataManager data = ApocalypseDataManager.get(level);
                        return data.getGlobalMonsterLevel();
                    }
                }
            }
        } catch (Exception e) {
        }
        return 0;
    }
    
    /**
     * Builds the event list once per class load from the three pairs of enable and
     * in-random-events toggles. While the flag stays true, later config changes do not alter the
     * list.
     */
    private static void initializeRandomEventSystem() {
        if (randomEventSystemInitialized) {
            return;
        }
        
        availableEvents.clear();
        triggeredEvents.clear();
        
        ApocalypseConfig config = ApocalypseConfigManager.getConfig();
        
        if (config.zombieHordeEnabled && config.zombieHordeInRandomEvents) {
            availableEvents.add("zombie_horde");
        }
        
        if (config.supplyDropEnabled && config.supplyDropInRandomEvents) {
            availableEvents.add("supply_drop");
        }
        
        if (config.airstrikeEnabled && config.airstrikeInRandomEvents) {
            availableEvents.add("airstrike");
        }
        
        randomEventSystemInitialized = true;
        System.out.println("[CalverenApocalypse] Random event system initialized with " + availableEvents.size() + " events: " + availableEvents);
    }
    
    /**
     * Called only on level-up ticks. Fires when the level has risen at least
     * randomEventTriggerInterval above the level of the last random event: an interval of 3
     * starting from 0 fires at 3, then at 6. Fully random mode draws any event each time;
     * otherwise events are drawn without repeats until all have fired, then a new round begins.
     * The last-event level is held in memory, so after a death lowers the level nothing fires
     * until it reaches the old mark plus the interval.
     */
    private static void processRandomEvents(ServerLevel world, ApocalypseConfig config) {
        if (!config.randomEventModeEnabled) {
            return;
        }
        
        initializeRandomEventSystem();
        
        if (availableEvents.isEmpty()) {
            return;
        }
        
        ApocalypseDataManager data = ApocalypseDataManager.get(world);
        int currentDangerLevel = data.getGlobalMonsterLevel();
        
        int levelsSinceLastEvent = currentDangerLevel - lastRandomEventLevel;
        if (levelsSinceLastEvent < config.randomEventTriggerInterval) {
            return;
        }
        
        String selectedEvent = null;
        
        if (config.randomEventFullyRandom) {
            java.util.Random random = new java.util.Random();
            selectedEvent = availableEvents.get(random.nextInt(availableEvents.size()));
            System.out.println("[CalverenApocalypse] Fully random mode: selected event = " + selectedEvent);
        } else {
            java.util.List<String> untriggeredEvents = new java.util.ArrayList<>();
            for (String event : availableEvents) {
                if (!triggeredEvents.contains(event)) {
                    untriggeredEvents.add(event);
                }
            }
            
            if (untriggeredEvents.isEmpty()) {
                System.out.println("[CalverenApocalypse] All events triggered, starting new round");
                triggeredEvents.clear();
                untriggeredEvents.addAll(availableEvents);
            }
            
            java.util.Random random = new java.util.Random();
            selectedEvent = untriggeredEvents.get(random.nextInt(untriggeredEvents.size()));
            System.out.println("[CalverenApocalypse] Round-robin mode: selected event = " + selectedEvent);
        }
        
        if (selectedEvent != null) {
            triggerRandomEvent(world, selectedEvent, currentDangerLevel);
            triggeredEvents.add(selectedEvent);
            lastRandomEventLevel = currentDangerLevel;
        }
    }
    
    /**
     * The names must match those added by initializeRandomEventSystem. A horde is only scheduled,
     * a supply drop happens at once, and an airstrike is scheduled a minute ahead. Each target
     * method still applies its own enable and busy checks, so a chosen event can do nothing and
     * still be counted as fired.
     */
    private static void triggerRandomEvent(ServerLevel world, String eventType, int dangerLevel) {
        switch (eventType) {
            case "zombie_horde":
                System.out.println("[CalverenApocalypse] Random event triggered: Zombie Horde at level " + dangerLevel);
                scheduleZombieHorde(world, dangerLevel);
                break;
            case "supply_drop":
                System.out.println("[CalverenApocalypse] Random event triggered: Supply Drop at level " + dangerLevel);
                triggerSupplyDrop(world, dangerLevel);
                break;
            case "airstrike":
                System.out.println("[CalverenApocalypse] Random event triggered: Airstrike at level " + dangerLevel);
                triggerAirstrike(world, dangerLevel);
                break;
            default:
                System.err.println("[CalverenApocalypse] Unknown event type: " + eventType);
                break;
        }
    }
}
