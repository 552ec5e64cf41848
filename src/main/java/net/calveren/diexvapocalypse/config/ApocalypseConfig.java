/*
 * Holds the mod's tunable settings as public fields with default values, registered with
 * AutoConfig under the name "diexvapocalypse" and serialized because the class implements
 * ConfigData. Each field's Category annotation places it on a tab of the generated config screen.
 * The Jankson Comment text is written next to the value in the saved file. BoundedDiscrete gives
 * an integer field a minimum and maximum for its on-screen slider. Many features pair a boolean
 * switch with an int threshold counted in danger levels, where 0 means active from the start, and
 * chances are whole percents from 0 to 100.
 */
package net.calveren.diexvapocalypse.config;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.annotation.ConfigEntry;
import me.shedaniel.cloth.clothconfig.shadowed.blue.endless.jankson.Comment;

/**
 * 末世模式配置
 */
@Config(name = "diexvapocalypse")
public class ApocalypseConfig implements ConfigData {

    // ========== 常规配置 ==========

    @ConfigEntry.Category("general")
    @Comment("游戏胜利所需的危险等级（也是指令可设置的最大值）")
    public int victoryDangerLevel = 100;

    @ConfigEntry.Category("general")
    @Comment("是否启用模组")
    public boolean enabled = true;

    /**
     * In minutes, so the default 20 is 1200 seconds, or 24000 ticks at the standard 20 ticks per
     * second. No bound is declared, so this class does not exclude zero or negative values.
     */
    @ConfigEntry.Category("general")
    @Comment("危险等级升级所需时间（分钟）")
    public int levelUpTimeMinutes = 20; // 默认20分钟 = 1200秒

    @ConfigEntry.Category("general")
    @Comment("启用滞后实体清理功能")
    public boolean lagCleanupEnabled = true;

    /**
     * Bounded to 10–300 seconds and paired with lagCleanupEnabled above; the default 60 is 1200
     * ticks between cleanups.
     */
    @ConfigEntry.Category("general")
    @Comment("滞后实体清理间隔（秒，建议30-120秒）")
    @ConfigEntry.BoundedDiscrete(min = 10, max = 300)
    public int lagCleanupIntervalSeconds = 60; // 默认60秒

    // ========== 怪物配置 ==========

    @ConfigEntry.Category("monster")
    @Comment("怪物每过一天增加的生命值百分比（例如：10.0 表示 10%）")
    public double monsterHealthIncrease = 10.0; // 每过一天增加10%生命值

    /**
     * Expressed in percent rather than as a fraction, so 10.0 corresponds to a factor of 0.10; on
     * a base attack of 6.0 that step is 0.6.
     */
    @ConfigEntry.Category("monster")
    @Comment("怪物每过一天增加的攻击力百分比（例如：10.0 表示 10%）")
    public double monsterDamageIncrease = 10.0; // 每过一天增加10%攻击力

    /**
     * Same percent scale as the health and damage entries: the default 1.0 is a factor of 0.01.
     */
    @ConfigEntry.Category("monster")
    @Comment("怪物每过一天增加的速度百分比（例如：5.0 表示 5%）")
    public double monsterSpeedIncrease = 1.0; // 每过一天增加1%速度

    /**
     * Percent scale again: 5.0 corresponds to a factor of 0.05, so a base armor of 4.0 gives a
     * step of 0.2.
     */
    @ConfigEntry.Category("monster")
    @Comment("怪物每过一天增加的护甲值百分比（例如：5.0 表示 5%）")
    public double monsterArmorIncrease = 5.0; // 每过一天增加5%护甲值

    @ConfigEntry.Category("monster")
    @Comment("怪物白天刷新（启用后怪物在白天也能像夜晚一样生成）")
    public boolean monsterSpawnIgnoreLightDistance = true;

    /**
     * Holds two sentinels: 0 enables the behavior from the start and -1 turns it off. Any other
     * value is the danger level at which it begins, so 15 would switch it on from level 15.
     */
    @ConfigEntry.Category("monster")
    @Comment("怪物无视墙体追踪玩家的危险等级（0表示始终启用，-1表示禁用）")
    public int monsterWallHackLevel = 0; // 默认始终启用

    /**
     * Only a switch: the 128-block tracking range named in its text has no config field of its
     * own.
     */
    @ConfigEntry.Category("monster")
    @Comment("怪物是否无视距离追踪玩家（启用后追踪距离为128格）")
    public boolean monsterIgnoreFollowDistance = true;

    /**
     * A plain multiplier rather than a percent: 1.0 keeps vanilla counts and the default 5.0 means
     * five times as many; no bound is declared.
     */
    @ConfigEntry.Category("monster")
    @Comment("怪物生成数量倍数（1.0为原版，5.0为5倍）")
    public double monsterSpawnMultiplier = 5.0;

    @ConfigEntry.Category("monster")
    @Comment("亡灵生物白天不会燃烧（僵尸、骷髅等）")
    public boolean undeadNoBurnInDaylight = true;

    // ========== 苦力怕配置 ==========

    @ConfigEntry.Category("creeper")
    @Comment("启用苦力怕特殊改造")
    public boolean creeperEnabled = true;

    /**
     * Multiplier on vanilla movement speed, so the default 2.0 doubles it; unbounded like the
     * other double multipliers.
     */
    @ConfigEntry.Category("creeper")
    @Comment("苦力怕移动速度倍数（1.0为原版速度）")
    public double creeperSpeedMultiplier = 2.0;

    /**
     * 1.0 keeps vanilla explosion damage and 0.5 halves it; no lower or upper limit is declared.
     */
    @ConfigEntry.Category("creeper")
    @Comment("苦力怕爆炸伤害倍数（0.5为一半伤害）")
    public double creeperExplosionDamageMultiplier = 1.0;

    @ConfigEntry.Category("creeper")
    @Comment("苦力怕遇到障碍物时自动爆炸")
    public boolean creeperObstacleDetonation = true;

    /**
     * Pairs with creeperObstacleDetonation above. Unlike monsterWallHackLevel, no -1 sentinel is
     * documented, so the boolean is the only documented off switch.
     */
    @ConfigEntry.Category("creeper")
    @Comment("苦力怕遇到障碍物时自动爆炸的触发危险等级（0表示立即启用）")
    public int creeperObstacleDetonationLevel = 0;

    @ConfigEntry.Category("creeper")
    @Comment("苦力怕是否瞬爆（无需预热时间，立即爆炸）")
    public boolean creeperInstantExplode = false;

    @ConfigEntry.Category("creeper")
    @Comment("苦力怕瞬爆的触发危险等级（0表示立即启用）")
    public int creeperInstantExplodeLevel = 0;

    @ConfigEntry.Category("creeper")
    @Comment("苦力怕非自爆死亡后是否原地爆炸（默认false）")
    public boolean creeperExplodeOnDeath = false;

    @ConfigEntry.Category("creeper")
    @Comment("苦力怕死亡爆炸的触发危险等级（0表示立即启用）")
    public int creeperExplodeOnDeathLevel = 0;

    /**
     * Whole percent from 0 to 100: 0 disables the conversion and 25 means about one natural
     * creeper spawn in four.
     */
    @ConfigEntry.Category("creeper")
    @Comment("苦力怕自然生成为闪电苦力怕的概率（0-100%，0表示禁用）")
    @ConfigEntry.BoundedDiscrete(min = 0, max = 100)
    public int creeperLightningSpawnChance = 0;

    @ConfigEntry.Category("creeper")
    @Comment("苦力怕无视重力飞行（启用后可以漂浮在空中）")
    public boolean creeperIgnoreGravity = false;

    @ConfigEntry.Category("creeper")
    @Comment("苦力怕自爆蓄力时无敌（无法被攻击）")
    public boolean creeperInvulnerableWhileCharging = false;

    @ConfigEntry.Category("creeper")
    @Comment("苦力怕蓄力无敌的触发危险等级（0表示立即启用）")
    public int creeperInvulnerableWhileChargingLevel = 0;

    /**
     * Described as the reverse of the charging entry: invulnerable except while charging. Nothing
     * here links it to creeperInvulnerableWhileCharging, so both can be set at once.
     */
    @ConfigEntry.Category("creeper")
    @Comment("苦力怕常态无敌（只有蓄力时才解除无敌，默认关闭）")
    public boolean creeperAlwaysInvulnerable = false;

    @ConfigEntry.Category("creeper")
    @Comment("苦力怕常态无敌的触发危险等级（0表示立即启用）")
    public int creeperAlwaysInvulnerableLevel = 0;

    // ========== 远程AI攻击速度配置 ==========

    @ConfigEntry.Category("monster")
    @Comment("骷髅攻击速度倍数（1.0为原版速度）")
    public double skeletonAttackSpeedMultiplier = 1.0;

    @ConfigEntry.Category("monster")
    @Comment("烈焰人攻击速度倍数（1.0为原版速度）")
    public double blazeAttackSpeedMultiplier = 1.0;

    @ConfigEntry.Category("monster")
    @Comment("恶魂攻击速度倍数（1.0为原版速度）")
    public double ghastAttackSpeedMultiplier = 1.0;

    /**
     * All four ranged-attack multipliers share one scale, with 1.0 as vanilla and no declared
     * bounds.
     */
    @ConfigEntry.Category("monster")
    @Comment("潜影贝攻击速度倍数（1.0为原版速度）")
    public double shulkerAttackSpeedMultiplier = 1.0;

    // ========== 玩家配置 ==========

    @ConfigEntry.Category("player")
    @Comment("玩家死亡惩罚模式（POINTS：降低危险等级点数，RESET：重置计时器）")
    public String deathPenaltyMode = "POINTS";

    /**
     * Counts danger levels taken off per death in POINTS mode: at level 12 the default 1 leaves
     * 11. deathPenaltyMode is a free String, so this class does not reject values other than
     * POINTS and RESET.
     */
    @ConfigEntry.Category("player")
    @Comment("玩家死亡时怪物强化等级减少的数量（仅在POINTS模式下生效）")
    public int deathPenalty = 1;

    @ConfigEntry.Category("player")
    @Comment("开启游戏后所有玩家发光（使用实体渲染效果，非药水）")
    public boolean playerGlowEnabled = true;

    @ConfigEntry.Category("player")
    @Comment("启用玩家间传送功能（即使作弊模式关闭也能使用/calveren_tp命令）")
    public boolean playerTeleportEnabled = false;

    // ========== 中立生物/独立AI配置 ==========

    @ConfigEntry.Category("monster")
    @Comment("猪灵会主动攻击玩家（默认true）")
    public boolean piglinAggressiveToPlayer = true;

    @ConfigEntry.Category("monster")
    @Comment("猪灵主动攻击的触发危险等级（0表示立即启用）")
    public int piglinAggressiveLevel = 0;

    @ConfigEntry.Category("monster")
    @Comment("僵尸猪灵会主动攻击玩家（默认true）")
    public boolean zombifiedPiglinAggressiveToPlayer = true;

    @ConfigEntry.Category("monster")
    @Comment("僵尸猪灵主动攻击的触发危险等级（0表示立即启用）")
    public int zombifiedPiglinAggressiveLevel = 0;

    @ConfigEntry.Category("monster")
    @Comment("末影人会主动攻击玩家（默认false）")
    public boolean endermanAggressiveToPlayer = false;

    @ConfigEntry.Category("monster")
    @Comment("末影人主动攻击的触发危险等级（0表示立即启用）")
    public int endermanAggressiveLevel = 0;

    @ConfigEntry.Category("monster")
    @Comment("动物被攻击后会反击（默认true）")
    public boolean animalsRetaliate = true;

    /**
     * Each of the four hostility switches above pairs with a level field on the same rule: 0 means
     * from the start.
     */
    @ConfigEntry.Category("monster")
    @Comment("动物反击的触发危险等级（0表示立即启用）")
    public int animalsRetaliateLevel = 0;

    /**
     * Bounded 0–100 like the other spawn chances; 0 means monsters never roll equipment.
     */
    @ConfigEntry.Category("monster")
    @Comment("怪物生成时穿戴随机装备的概率（0-100%）")
    @ConfigEntry.BoundedDiscrete(min = 0, max = 100)
    public int monsterRandomEquipmentChance = 0;

    @ConfigEntry.Category("monster")
    @Comment("怪物生成时获得随机正面效果的概率（0-100%）")
    @ConfigEntry.BoundedDiscrete(min = 0, max = 100)
    public int monsterRandomPositiveEffectChance = 0;

    /**
     * The default 1 works out to roughly one spawned monster in a hundred carrying a totem.
     */
    @ConfigEntry.Category("monster")
    @Comment("怪物生成时携带不死图腾的概率（0-100%，默认1%）")
    @ConfigEntry.BoundedDiscrete(min = 0, max = 100)
    public int monsterTotemOfUndyingChance = 1;

    // ========== 战利品箱子系统配置 ==========

    @ConfigEntry.Category("general")
    @Comment("每个区块地面生成战利品箱子的概率（0-100%，0表示禁用，建议30-70%）")
    @ConfigEntry.BoundedDiscrete(min = 0, max = 100)
    public int lootChestSpawnChance = 50;

    /**
     * Bounded 1–3. If the 50 percent chunk chance above gates this count, the defaults average
     * half a chest per chunk.
     */
    @ConfigEntry.Category("general")
    @Comment("每个区块生成的战利品箱子数量（1-3个，建议1个）")
    @ConfigEntry.BoundedDiscrete(min = 1, max = 3)
    public int lootChestCountPerChunk = 1;

    // ========== 特殊事件配置 ==========



    @ConfigEntry.Category("special_events")
    @Comment("危险等级提升时触发尸潮事件（默认启用）")
    public boolean zombieHordeEnabled = true;

    @ConfigEntry.Category("special_events")
    @Comment("尸潮事件是否加入随机事件列表（默认开启）\n仅在随机事件模式开启时生效")
    public boolean zombieHordeInRandomEvents = true;

    /**
     * Bounded 1–100 levels: 1 fires on every level-up and 2 on every second one.
     */
    @ConfigEntry.Category("special_events")
    @Comment("每多少级危险等级触发一次尸潮（1表示每次升级都触发，2表示每2级触发一次）")
    @ConfigEntry.BoundedDiscrete(min = 1, max = 100)
    public int zombieHordeTriggerInterval = 1;

    /**
     * 0 is a special value meaning no time limit; otherwise seconds, so the default 60 is 1200
     * ticks.
     */
    @ConfigEntry.Category("special_events")
    @Comment("尸潮持续时间（秒，0表示持续刷怪直到手动停止）")
    public int zombieHordeDurationSeconds = 60;

    @ConfigEntry.Category("special_events")
    @Comment("每波尸潮的刷怪数量（1-20个）")
    @ConfigEntry.BoundedDiscrete(min = 1, max = 20)
    public int zombieHordeWaveSize = 5;

    /**
     * In ticks, so 40 is 2 seconds. Over a 60-second horde that allows 30 waves of 5, or up to 150
     * spawns.
     */
    @ConfigEntry.Category("special_events")
    @Comment("尸潮刷怪间隔（tick，20tick=1秒）")
    public int zombieHordeSpawnIntervalTicks = 40;

    /**
     * No bound is declared here, unlike undeadArmySpawnRadius, which is limited to 16–64.
     */
    @ConfigEntry.Category("special_events")
    @Comment("尸潮生成范围半径（方块）")
    public int zombieHordeSpawnRadius = 32;

    @ConfigEntry.Category("special_events")
    @Comment("尸潮是否生成其他模组的亡灵生物（true=包含所有模组，false=仅原版）")
    public boolean zombieHordeIncludeModUndead = false;

    // ========== 亡灵军队事件配置 ==========
    @ConfigEntry.Category("special_events")
    @Comment("启用亡灵军队事件（默认关闭）")
    public boolean undeadArmyEnabled = false;

    @ConfigEntry.Category("special_events")
    @Comment("触发亡灵军队所需的最低危险等级（默认10级）")
    @ConfigEntry.BoundedDiscrete(min = 1, max = 100)
    public int undeadArmyMinDangerLevel = 10;

    /**
     * Bounded 10–1000 kills; only relevant once undeadArmyMinDangerLevel above is reached, per its
     * text.
     */
    @ConfigEntry.Category("special_events")
    @Comment("触发亡灵军队需要的击杀怪物数量（默认100）")
    @ConfigEntry.BoundedDiscrete(min = 10, max = 1000)
    public int undeadArmyKillThreshold = 100;

    @ConfigEntry.Category("special_events")
    @Comment("亡灵军队生成的怪物总数（默认20）")
    @ConfigEntry.BoundedDiscrete(min = 5, max = 100)
    public int undeadArmyTotalCount = 20;

    /**
     * With the defaults, 20 in total at 5 per wave gives 4 waves. At 40 ticks apart, the last
     * starts 120 ticks, or 6 seconds, after the first.
     */
    @ConfigEntry.Category("special_events")
    @Comment("亡灵军队每波生成数量（默认5）")
    @ConfigEntry.BoundedDiscrete(min = 1, max = 20)
    public int undeadArmyWaveSize = 5;

    @ConfigEntry.Category("special_events")
    @Comment("亡灵军队生成间隔（tick，默认40）")
    @ConfigEntry.BoundedDiscrete(min = 10, max = 200)
    public int undeadArmySpawnIntervalTicks = 40;

    @ConfigEntry.Category("special_events")
    @Comment("亡灵军队生成范围半径（方块，默认32）")
    @ConfigEntry.BoundedDiscrete(min = 16, max = 64)
    public int undeadArmySpawnRadius = 32;


    @ConfigEntry.Category("special_events")
    @Comment("启用物资空投事件（正面事件，但会吸引怪物）")
    public boolean supplyDropEnabled = true;

    @ConfigEntry.Category("special_events")
    @Comment("物资空投是否加入随机事件列表（默认开启）\n仅在随机事件模式开启时生效")
    public boolean supplyDropInRandomEvents = true;

    /**
     * A per-event interval; the randomEventModeEnabled text states such intervals apply only when
     * that mode is off.
     */
    @ConfigEntry.Category("special_events")
    @Comment("物资空投触发间隔（危险等级，每多少级触发一次）")
    @ConfigEntry.BoundedDiscrete(min = 1, max = 100)
    public int supplyDropTriggerInterval = 15;

    @ConfigEntry.Category("special_events")
    @Comment("物资空投持续时间（分钟）")
    @ConfigEntry.BoundedDiscrete(min = 1, max = 30)
    public int supplyDropDurationMinutes = 5;

    @ConfigEntry.Category("special_events")
    @Comment("物资空投吸引怪物的范围半径（方块）")
    @ConfigEntry.BoundedDiscrete(min = 16, max = 128)
    public int supplyDropAttractRadius = 64;

    /**
     * In seconds while the drop duration is in minutes: the default 5 minutes is 300 seconds, so
     * the 60-second beam ends well before the drop does.
     */
    @ConfigEntry.Category("special_events")
    @Comment("空投信标光柱持续时间（秒，默认60秒）")
    @ConfigEntry.BoundedDiscrete(min = 10, max = 600)
    public int supplyDropBeamDurationSeconds = 60;

    @ConfigEntry.Category("special_events")
    @Comment("空投箱生成时是否生成守卫僵尸（默认true）")
    public boolean supplyDropSpawnGuards = true;

    @ConfigEntry.Category("special_events")
    @Comment("空投箱守卫僵尸数量（默认20个）")
    @ConfigEntry.BoundedDiscrete(min = 1, max = 50)
    public int supplyDropGuardCount = 20;

    /**
     * Measured from the chest position, bounded 5–30 blocks; 20 guards within 15 blocks is the
     * default.
     */
    @ConfigEntry.Category("special_events")
    @Comment("空投箱守卫僵尸生成范围半径（方块，从箱子位置计算）")
    @ConfigEntry.BoundedDiscrete(min = 5, max = 30)
    public int supplyDropGuardSpawnRadius = 15;

    // ========== 空袭事件配置 ==========

    @ConfigEntry.Category("special_events")
    @Comment("启用空袭事件（默认开启）")
    public boolean airstrikeEnabled = true;

    @ConfigEntry.Category("special_events")
    @Comment("空袭事件是否加入随机事件列表（默认开启）\n仅在随机事件模式开启时生效")
    public boolean airstrikeInRandomEvents = true;

    @ConfigEntry.Category("special_events")
    @Comment("触发空袭所需的最低危险等级（默认20级）")
    @ConfigEntry.BoundedDiscrete(min = 1, max = 100)
    public int airstrikeMinDangerLevel = 20;

    /**
     * Works together with airstrikeMinDangerLevel above: below level 20 the interval never
     * applies, per that entry's text.
     */
    @ConfigEntry.Category("special_events")
    @Comment("空袭发生间隔（危险等级，每多少级触发一次，默认3级）")
    @ConfigEntry.BoundedDiscrete(min = 1, max = 100)
    public int airstrikeTriggerInterval = 3;

    @ConfigEntry.Category("special_events")
    @Comment("空袭TNT生成密度（每个玩家周围生成的TNT数量，默认10个）")
    @ConfigEntry.BoundedDiscrete(min = 1, max = 50)
    public int airstrikeTntDensity = 10;

    @ConfigEntry.Category("special_events")
    @Comment("空袭每波TNT的轰炸间隔（秒，默认2秒）")
    @ConfigEntry.BoundedDiscrete(min = 1, max = 10)
    public int airstrikeWaveIntervalSeconds = 2;

    /**
     * At one wave every 2 seconds, 180 seconds gives 90 waves. At a density of 10 that is up to
     * 900 TNT per player over the event.
     */
    @ConfigEntry.Category("special_events")
    @Comment("空袭持续时间（秒，默认180秒 = 3分钟）")
    @ConfigEntry.BoundedDiscrete(min = 10, max = 600)
    public int airstrikeDurationSeconds = 180;

    /**
     * A float with no declared bound; per its text it sets both the damage and the break radius.
     */
    @ConfigEntry.Category("special_events")
    @Comment("空袭TNT爆炸威力（默认4.0，与原版TNT一致。影响破坏范围和伤害）")
    public float airstrikeExplosionPower = 4.0f;

    @ConfigEntry.Category("special_events")
    @Comment("空袭是否破坏方块（默认false，设为true则破坏地形）")
    public boolean airstrikeDestroysBlocks = false;

    @ConfigEntry.Category("special_events")
    @Comment("空袭是否秒杀实体（默认false，设为true则直接秒杀）")
    public boolean airstrikeInstantKill = false;

    /**
     * Health points at two per heart, so 50.0 is 25 hearts; this value is unused when
     * airstrikeInstantKill is true.
     */
    @ConfigEntry.Category("special_events")
    @Comment("空袭基础伤害值（仅在秒杀关闭时生效，默认50.0即25颗心）")
    public float airstrikeDamage = 50.0f;

    /**
     * Percent per danger level: at level 10 the default 5.0 gives +50%. Added linearly, a 50.0
     * base would become 75.0.
     */
    @ConfigEntry.Category("special_events")
    @Comment("空袭危险等级增伤倍率（每级危险等级增加的伤害百分比，默认5.0表示每级+5%）")
    public float airstrikeDangerLevelDamageMultiplier = 5.0f;




    @ConfigEntry.Category("special_events")
    @Comment("启用随机事件模式（默认开启）\n开启后，所有自然触发的随机事件将加入待选列表，按触发间隔轮流触发\n关闭后，各事件的单独触发间隔配置才会生效")
    public boolean randomEventModeEnabled = true;

    /**
     * Bounded 1–20 levels and shared by every event in random mode, replacing the per-event
     * intervals.
     */
    @ConfigEntry.Category("special_events")
    @Comment("随机事件触发间隔（危险等级，默认1级）\n每提升多少级危险等级触发一次随机事件（仅在随机事件模式开启时生效）")
    @ConfigEntry.BoundedDiscrete(min = 1, max = 20)
    public int randomEventTriggerInterval = 1;

    /**
     * Chooses between two selection schemes. Fully random picks each eligible event with equal
     * odds, one in three with three events. Otherwise events cycle so that each fires once before
     * any repeats.
     */
    @ConfigEntry.Category("special_events")
    @Comment("完全随机模式（默认关闭）\n开启后，每次从所有可触发事件中完全随机选择，概率均等\n关闭后，使用轮回机制：所有事件都触发过一次后才开始下一轮")
    public boolean randomEventFullyRandom = false;

    // ========== 世界结构配置 ==========

    @ConfigEntry.Category("general")
    @Comment("⚠️ 此功能已被暂时禁用 ⚠️\n" +
             "世界结构生成率倍数（0.1-1000.0，默认1.0）\n" +
             "数值 < 1.0 = 结构更稀疏, 数值 > 1.0 = 结构更密集\n" +
             "推荐值：10-50（明显密集）, 100-200（非常密集）, 500-1000（极端密集）\n" +
             "⚠️ 注意：修改此配置后需要重启游戏才能生效\n" +
             "⚠️ 当前状态：结构修改功能已禁用，此配置项无效")
    public double structureSpawnRate = 1.0;

    // ========== 启示录背包配置 ==========

    @ConfigEntry.Category("player")
    @Comment("开启游戏时是否给予玩家启示录背包（默认true）")
    public boolean giveBackpackOnStart = true;

    // ========== 界面配置 ==========

    @ConfigEntry.Category("ui")
    @Comment("是否在屏幕显示危险等级")
    public boolean showDangerLevelCounter = true;

    @ConfigEntry.Category("ui")
    @Comment("启动游戏时是否显示模组日志窗口（默认true）")
    public boolean showLogWindow = true;

    @ConfigEntry.Category("ui")
    @Comment("危险等级显示的位置X坐标")
    public int dangerLevelCounterX = 10;

    @ConfigEntry.Category("ui")
    @Comment("危险等级显示的位置Y坐标")
    public int dangerLevelCounterY = 10;

    /**
     * Kept as a hex colour String such as #FFFFFF, so this class performs no format check.
     */
    @ConfigEntry.Category("ui")
    @Comment("危险等级显示的颜色")
    public String dangerLevelCounterColor = "#FFFFFF";

    // ========== 商店系统配置 ==========

    @ConfigEntry.Category("shop")
    @Comment("启用商店系统（默认开启）")
    public boolean shopEnabled = true;

    /**
     * Bounded 0–100 coins; 0 stops normal kills from paying anything.
     */
    @ConfigEntry.Category("shop")
    @Comment("击杀普通怪物获得的钱币数量")
    @ConfigEntry.BoundedDiscrete(min = 0, max = 100)
    public int coinPerNormalKill = 1;

    @ConfigEntry.Category("shop")
    @Comment("击杀BOSS类怪物获得的钱币数量")
    @ConfigEntry.BoundedDiscrete(min = 0, max = 1000)
    public int coinPerBossKill = 100;

    /**
     * Entries are comma-separated namespace:path entity ids, as in the example text.
     */
    @ConfigEntry.Category("shop")
    @Comment("自定义BOSS实体白名单（用逗号分隔，例如：modid:boss1,modid:boss2）")
    public String customBossWhitelist = "";

    // ========== TACZ集成配置 ==========

    @ConfigEntry.Category("tacz_integration")
    @Comment("手枪价格（默认500）")
    public int taczPistolPrice = 500;

    @ConfigEntry.Category("tacz_integration")
    @Comment("步枪价格（默认1000）")
    public int taczRiflePrice = 1000;

    @ConfigEntry.Category("tacz_integration")
    @Comment("狙击枪价格（默认1000）")
    public int taczSniperPrice = 1000;

    @ConfigEntry.Category("tacz_integration")
    @Comment("冲锋枪价格（默认1000）")
    public int taczSmgPrice = 1000;

    @ConfigEntry.Category("tacz_integration")
    @Comment("霰弹枪价格（默认1000）")
    public int taczShotgunPrice = 1000;

    @ConfigEntry.Category("tacz_integration")
    @Comment("机枪价格（默认1000）")
    public int taczMachineGunPrice = 1000;

    @ConfigEntry.Category("tacz_integration")
    @Comment("其他枪械价格（默认1000）")
    public int taczOtherGunPrice = 1000;

    @ConfigEntry.Category("tacz_integration")
    @Comment("配件价格（默认100）")
    public int taczAttachmentPrice = 100;

    /**
     * A price per stack; the item count per purchase follows each ammo type's maximum stack size.
     */
    @ConfigEntry.Category("tacz_integration")
    @Comment("弹药每组价格（默认50）\n注：弹药数量将根据每种弹药的最大堆叠上限自动设置")
    public int taczAmmoPrice = 50;

    /**
     * Same percent-per-level scale as airstrikeDangerLevelDamageMultiplier: the default 10.0 at
     * level 5 gives +50% gun damage.
     */
    @ConfigEntry.Category("tacz_integration")
    @Comment("TACZ枪械危险等级增伤倍率（每级危险等级增加的枪械伤害百分比，默认10.0表示每级+10%）")
    public float taczGunDangerLevelDamageMultiplier = 10.0f;
}
