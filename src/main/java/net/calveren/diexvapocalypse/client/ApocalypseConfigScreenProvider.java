/*
 * Builds the in-game settings screen for ApocalypseConfig with the Cloth Config builder API.
 * provide creates the tabs first, then appends one entry per config field. Each entry starts from
 * the field's current value, carries a reset default and a tooltip, and holds a save consumer that
 * writes the edited value straight back into the passed-in config object. When the user saves,
 * Cloth Config runs those consumers and then the saving runnable, which asks AutoConfig's holder
 * for ApocalypseConfig to persist the data. The TACZ tab and its price entries are built only when
 * TaczIntegration reports that mod as loaded, and each call builds a fresh screen with no cached
 * state.
 */
package net.calveren.diexvapocalypse.client;

import java.util.Arrays;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.calveren.diexvapocalypse.config.ApocalypseConfig;
import net.calveren.diexvapocalypse.util.TaczIntegration;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * 负责构建模组的配置界面。
 */
public class ApocalypseConfigScreenProvider {

    /**
     * Returns a new Cloth Config screen that returns to parent when closed. The entries read
     * config only to seed their initial values, so nothing in config changes until the user saves.
     * At that point every entry's save consumer assigns its value to the matching public field,
     * whether or not the user edited it. The method takes no lock and does no copying, so config
     * is mutated in place on the thread that handles the save.
     */
    public Screen provide(Screen parent, ApocalypseConfig config) {
        // The saving runnable looks up AutoConfig's holder by class rather than using the config
        // argument. Cloth Config invokes it after the save consumers have run, so the file gets
        // the new values only when config is the same object that holder manages. The title label
        // passes a key-shaped string to m_237115_, the same form used for every category and
        // option label below.
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(Component.m_237115_("text.autoconfig.diexvapocalypse.title"))
                .setSavingRunnable(() -> AutoConfig.getConfigHolder(ApocalypseConfig.class).save());

        // 创建分类
        ConfigCategory general = builder.getOrCreateCategory(Component.m_237115_("text.autoconfig.diexvapocalypse.category.general"));
        // Every tab is created before any entry is added. getOrCreateCategory returns one category
        // per label, so calling it again with the same key would give back the same tab rather
        // than a duplicate.
        ConfigCategory monster = builder.getOrCreateCategory(Component.m_237115_("text.autoconfig.diexvapocalypse.category.monster"));
        // Player options get their own tab here. Its only contents are the entries added further
        // down under the 玩家设置 heading.
        ConfigCategory player = builder.getOrCreateCategory(Component.m_237115_("text.autoconfig.diexvapocalypse.category.player"));
        // The UI tab holds the on-screen danger level counter settings and the log window toggle.
        ConfigCategory ui = builder.getOrCreateCategory(Component.m_237115_("text.autoconfig.diexvapocalypse.category.ui"));
        // The shop tab is created unconditionally, even though the gun prices it relates to live
        // in the separate TACZ tab.
        ConfigCategory shop = builder.getOrCreateCategory(Component.m_237115_("text.autoconfig.diexvapocalypse.category.shop"));
        
        // 仅在TACZ mod加载时创建TACZ配置分类
        ConfigCategory tacz = null;
        // The load check is read once and kept in a local, so the category creation below and the
        // later guard on the TACZ entries both see the same answer during this build.
        boolean taczLoaded = TaczIntegration.isTaczLoaded();
        // When TACZ is absent, tacz stays null and no TACZ tab is added at all, so users of that
        // setup never see the price fields. The stored price values are left exactly as they were,
        // because no save consumer exists for them.
        if (taczLoaded) {
            // Creating this tab inside the branch places it after shop and before special events
            // in the tab row. Without TACZ, special events directly follows shop.
            tacz = builder.getOrCreateCategory(Component.m_237115_("text.autoconfig.diexvapocalypse.category.tacz_integration"));
        }
        
        // The special events tab is created last, after the optional TACZ tab, so it is always the
        // final tab whether or not TACZ is present.
        ConfigCategory specialEvents = builder.getOrCreateCategory(Component.m_237115_("text.autoconfig.diexvapocalypse.category.special_events"));

        // One entry builder serves every field. Each start call returns an independent field
        // builder, and build() turns it into an entry. addEntry appends, so entries show in each
        // tab in the order of the calls below, interleaved with the description rows used as
        // headings and separators.
        ConfigEntryBuilder entryBuilder = builder.entryBuilder();

        // 通用设置
        general.addEntry(entryBuilder.startIntField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.victoryDangerLevel"), config.victoryDangerLevel)
                .setDefaultValue(100)
                .setTooltip(Component.m_237115_("config.diexvapocalypse.victoryDays.comment"))
                .setSaveConsumer(newValue -> config.victoryDangerLevel = newValue)
                .build());

        // The reset button on this toggle restores true. This is the first of many boolean toggles
        // whose default sits in setDefaultValue rather than being read from the config class, so
        // the two can drift apart without any error.
        general.addEntry(entryBuilder.startBooleanToggle(Component.m_237115_("text.autoconfig.diexvapocalypse.option.enabled"), config.enabled)
                .setDefaultValue(true)
                .setTooltip(Component.m_237115_("config.diexvapocalypse.enabled.comment"))
                .setSaveConsumer(newValue -> config.enabled = newValue)
                .build());

        // Int fields without setMin or setMax accept any integer the text box parses, including
        // zero and negatives. No range check happens on this screen for levelUpTimeMinutes. From
        // here on most tooltips pass display text directly to m_237113_ instead of going through a
        // key.
        general.addEntry(entryBuilder.startIntField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.levelUpTimeMinutes"), config.levelUpTimeMinutes)
                .setDefaultValue(20)
                .setTooltip(Component.m_237113_("危险等级升级所需时间（分钟）"))
                .setSaveConsumer(newValue -> config.levelUpTimeMinutes = newValue)
                .build());

        // This toggle and the interval slider below are independent entries. Switching cleanup off
        // does not disable or hide the interval, which is still saved with whatever value the
        // slider shows.
        general.addEntry(entryBuilder.startBooleanToggle(Component.m_237115_("text.autoconfig.diexvapocalypse.option.lagCleanupEnabled"), config.lagCleanupEnabled)
                .setDefaultValue(true)
                .setTooltip(Component.m_237113_("启用滞后实体清理功能"))
                .setSaveConsumer(newValue -> config.lagCleanupEnabled = newValue)
                .build());

        // The slider limits the saved interval to 10 through 300 seconds, and the default of 60
        // falls inside that span. The tooltip's recommended band of 30 to 120 is advice only,
        // because the slider still allows 10 or 300.
        general.addEntry(entryBuilder.startIntSlider(Component.m_237115_("text.autoconfig.diexvapocalypse.option.lagCleanupIntervalSeconds"), config.lagCleanupIntervalSeconds, 10, 300)
                .setDefaultValue(60)
                .setTooltip(Component.m_237113_("滞后实体清理间隔（秒，建议30-120秒）"))
                .setSaveConsumer(newValue -> config.lagCleanupIntervalSeconds = newValue)
                .build());

        // Double fields likewise have no bounds here, so any parseable double, including zero or
        // negative, is written to structureSpawnRate on save. The reset default is 1.0.
        general.addEntry(entryBuilder.startDoubleField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.structureSpawnRate"), config.structureSpawnRate)
                .setDefaultValue(1.0)
                .setTooltip(Component.m_237113_("⚠️ 此功能已被暂时禁用 ⚠️"))
                .setSaveConsumer(newValue -> config.structureSpawnRate = newValue)
                .build());

        // The chance is a whole-number percentage limited by the slider to 0 through 100, with 50
        // as the reset value. A value of 0 is selectable, and 100 is the ceiling.
        general.addEntry(entryBuilder.startIntSlider(Component.m_237115_("text.autoconfig.diexvapocalypse.option.lootChestSpawnChance"), config.lootChestSpawnChance, 0, 100)
                .setDefaultValue(50)
                .setTooltip(Component.m_237113_("战利品箱子生成概率（%，默认50%）"))
                .setSaveConsumer(newValue -> config.lootChestSpawnChance = newValue)
                .build());

        // The slider's lower end is 1, so a count of zero chests per chunk cannot be chosen here,
        // and 3 is the maximum. The reset value is 1.
        general.addEntry(entryBuilder.startIntSlider(Component.m_237115_("text.autoconfig.diexvapocalypse.option.lootChestCountPerChunk"), config.lootChestCountPerChunk, 1, 3)
                .setDefaultValue(1)
                .setTooltip(Component.m_237113_("每区块箱子数量（默认1个）"))
                .setSaveConsumer(newValue -> config.lootChestCountPerChunk = newValue)
                .build());

        // 怪物设置
        monster.addEntry(entryBuilder.startDoubleField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.monsterHealthIncrease"), config.monsterHealthIncrease)
                .setDefaultValue(10.0)
                .setTooltip(Component.m_237113_("怪物每过一天增加的生命值百分比（例如：10.0 表示 10%）"))
                .setSaveConsumer(newValue -> config.monsterHealthIncrease = newValue)
                .build());

        // The monster scaling values are stored as doubles in percent units, as the tooltip's
        // example shows: 10.0 is presented as 10 percent per day rather than as a factor of 10.
        // This field resets to 10.0, like the health field above it.
        monster.addEntry(entryBuilder.startDoubleField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.monsterDamageIncrease"), config.monsterDamageIncrease)
                .setDefaultValue(10.0)
                .setTooltip(Component.m_237113_("怪物每过一天增加的攻击力百分比（例如：10.0 表示 10%）"))
                .setSaveConsumer(newValue -> config.monsterDamageIncrease = newValue)
                .build());

        // The reset default for speed is 1.0, while the tooltip's illustration uses 5.0. The
        // default value, not the example, is what the reset button writes.
        monster.addEntry(entryBuilder.startDoubleField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.monsterSpeedIncrease"), config.monsterSpeedIncrease)
                .setDefaultValue(1.0)
                .setTooltip(Component.m_237113_("怪物每过一天增加的速度百分比（例如：5.0 表示 5%）"))
                .setSaveConsumer(newValue -> config.monsterSpeedIncrease = newValue)
                .build());

        // Armor growth resets to 5.0 and, like the other three growth fields, accepts unbounded
        // doubles, including negative ones.
        monster.addEntry(entryBuilder.startDoubleField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.monsterArmorIncrease"), config.monsterArmorIncrease)
                .setDefaultValue(5.0)
                .setTooltip(Component.m_237113_("怪物每过一天增加的护甲值百分比（例如：5.0 表示 5%）"))
                .setSaveConsumer(newValue -> config.monsterArmorIncrease = newValue)
                .build());

        // Despite the field name, the tooltip presents this toggle to users as daytime spawning
        // that behaves like night. The reset default is true.
        monster.addEntry(entryBuilder.startBooleanToggle(Component.m_237115_("text.autoconfig.diexvapocalypse.option.monsterSpawnIgnoreLightDistance"), config.monsterSpawnIgnoreLightDistance)
                .setDefaultValue(true)
                .setTooltip(Component.m_237113_("怪物白天刷新（启用后怪物在白天也能像夜晚一样生成）"))
                .setSaveConsumer(newValue -> config.monsterSpawnIgnoreLightDistance = newValue)
                .build());

        // The tooltip gives 0 the meaning of always on and -1 the meaning of disabled. Because the
        // int field sets no minimum, -1 and any other negative number can be typed and saved.
        monster.addEntry(entryBuilder.startIntField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.monsterWallHackLevel"), config.monsterWallHackLevel)
                .setDefaultValue(0)
                .setTooltip(Component.m_237113_("怪物无视墙体追踪玩家的危险等级（0表示始终启用，-1表示禁用）"))
                .setSaveConsumer(newValue -> config.monsterWallHackLevel = newValue)
                .build());

        // The tooltip tells users the tracking distance becomes 128 blocks when this is on. That
        // number is not configurable on this screen.
        monster.addEntry(entryBuilder.startBooleanToggle(Component.m_237115_("text.autoconfig.diexvapocalypse.option.monsterIgnoreFollowDistance"), config.monsterIgnoreFollowDistance)
                .setDefaultValue(true)
                .setTooltip(Component.m_237113_("怪物是否无视距离追踪玩家（启用后追踪距离为128格）"))
                .setSaveConsumer(newValue -> config.monsterIgnoreFollowDistance = newValue)
                .build());

        // The spawn multiplier resets to 5.0, and the tooltip calls 1.0 vanilla. With no lower
        // bound, 0 or negative values are also accepted and saved.
        monster.addEntry(entryBuilder.startDoubleField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.monsterSpawnMultiplier"), config.monsterSpawnMultiplier)
                .setDefaultValue(5.0)
                .setTooltip(Component.m_237113_("怪物生成数量倍数（1.0为原版，5.0为5倍）"))
                .setSaveConsumer(newValue -> config.monsterSpawnMultiplier = newValue)
                .build());

        // This toggle resets to true, so undead sunlight protection is what a user gets after
        // pressing reset.
        monster.addEntry(entryBuilder.startBooleanToggle(Component.m_237115_("text.autoconfig.diexvapocalypse.option.undeadNoBurnInDaylight"), config.undeadNoBurnInDaylight)
                .setDefaultValue(true)
                .setTooltip(Component.m_237113_("亡灵生物白天不会燃烧（僵尸、骷髅等）"))
                .setSaveConsumer(newValue -> config.undeadNoBurnInDaylight = newValue)
                .build());

        // The four attack speed multipliers that follow share one pattern. Each is a double where
        // 1.0 is described as vanilla speed, each has 1.0 as its reset value, and none is bounded.
        monster.addEntry(entryBuilder.startDoubleField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.skeletonAttackSpeedMultiplier"), config.skeletonAttackSpeedMultiplier)
                .setDefaultValue(1.0)
                .setTooltip(Component.m_237113_("骷髅攻击速度倍数（1.0为原版速度）"))
                .setSaveConsumer(newValue -> config.skeletonAttackSpeedMultiplier = newValue)
                .build());

        // Blaze attack speed uses the same pattern as the skeleton multiplier. A value of 2.0
        // would be read by users, per the tooltip, as twice the vanilla rate.
        monster.addEntry(entryBuilder.startDoubleField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.blazeAttackSpeedMultiplier"), config.blazeAttackSpeedMultiplier)
                .setDefaultValue(1.0)
                .setTooltip(Component.m_237113_("烈焰人攻击速度倍数（1.0为原版速度）"))
                .setSaveConsumer(newValue -> config.blazeAttackSpeedMultiplier = newValue)
                .build());

        // Ghast attack speed uses the same unbounded double and 1.0 reset as the other
        // multipliers.
        monster.addEntry(entryBuilder.startDoubleField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.ghastAttackSpeedMultiplier"), config.ghastAttackSpeedMultiplier)
                .setDefaultValue(1.0)
                .setTooltip(Component.m_237113_("恶魂攻击速度倍数（1.0为原版速度）"))
                .setSaveConsumer(newValue -> config.ghastAttackSpeedMultiplier = newValue)
                .build());

        // This shulker entry is the last of the attack speed multipliers, after which the monster
        // tab moves on to faction and animal behaviour pairs.
        monster.addEntry(entryBuilder.startDoubleField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.shulkerAttackSpeedMultiplier"), config.shulkerAttackSpeedMultiplier)
                .setDefaultValue(1.0)
                .setTooltip(Component.m_237113_("潜影贝攻击速度倍数（1.0为原版速度）"))
                .setSaveConsumer(newValue -> config.shulkerAttackSpeedMultiplier = newValue)
                .build());

        // 猪灵、末影人和动物配置
        monster.addEntry(entryBuilder.startBooleanToggle(Component.m_237115_("text.autoconfig.diexvapocalypse.option.piglinAggressiveToPlayer"), config.piglinAggressiveToPlayer)
                .setDefaultValue(true)
                .setTooltip(Component.m_237113_("猪灵会主动攻击玩家（默认true）"))
                .setSaveConsumer(newValue -> config.piglinAggressiveToPlayer = newValue)
                .build());

        // Each aggression toggle is followed by an int field for the danger level at which it
        // applies. The tooltip gives 0 the meaning of immediately. Toggle and level are separate
        // entries, so switching the toggle off leaves the level field editable and still saved.
        monster.addEntry(entryBuilder.startIntField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.piglinAggressiveLevel"), config.piglinAggressiveLevel)
                .setDefaultValue(0)
                .setTooltip(Component.m_237113_("猪灵主动攻击的触发危险等级（0表示立即启用）"))
                .setSaveConsumer(newValue -> config.piglinAggressiveLevel = newValue)
                .build());

        // Zombified piglins repeat the piglin pair with the same defaults: true for the toggle and
        // 0 for the level.
        monster.addEntry(entryBuilder.startBooleanToggle(Component.m_237115_("text.autoconfig.diexvapocalypse.option.zombifiedPiglinAggressiveToPlayer"), config.zombifiedPiglinAggressiveToPlayer)
                .setDefaultValue(true)
                .setTooltip(Component.m_237113_("僵尸猪灵会主动攻击玩家（默认true）"))
                .setSaveConsumer(newValue -> config.zombifiedPiglinAggressiveToPlayer = newValue)
                .build());

        // Like every level field in this tab, this one takes any int. There is no check here that
        // it stays below victoryDangerLevel or above zero.
        monster.addEntry(entryBuilder.startIntField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.zombifiedPiglinAggressiveLevel"), config.zombifiedPiglinAggressiveLevel)
                .setDefaultValue(0)
                .setTooltip(Component.m_237113_("僵尸猪灵主动攻击的触发危险等级（0表示立即启用）"))
                .setSaveConsumer(newValue -> config.zombifiedPiglinAggressiveLevel = newValue)
                .build());

        // Unlike the piglin toggles, endermen default to false, so a reset turns their aggression
        // off.
        monster.addEntry(entryBuilder.startBooleanToggle(Component.m_237115_("text.autoconfig.diexvapocalypse.option.endermanAggressiveToPlayer"), config.endermanAggressiveToPlayer)
                .setDefaultValue(false)
                .setTooltip(Component.m_237113_("末影人会主动攻击玩家（默认false）"))
                .setSaveConsumer(newValue -> config.endermanAggressiveToPlayer = newValue)
                .build());

        // The enderman level resets to 0. It is saved regardless of the toggle above, even when
        // aggression is off.
        monster.addEntry(entryBuilder.startIntField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.endermanAggressiveLevel"), config.endermanAggressiveLevel)
                .setDefaultValue(0)
                .setTooltip(Component.m_237113_("末影人主动攻击的触发危险等级（0表示立即启用）"))
                .setSaveConsumer(newValue -> config.endermanAggressiveLevel = newValue)
                .build());

        // Animal retaliation is a toggle resetting to true, paired with the level field below in
        // the same toggle-then-level pattern.
        monster.addEntry(entryBuilder.startBooleanToggle(Component.m_237115_("text.autoconfig.diexvapocalypse.option.animalsRetaliate"), config.animalsRetaliate)
                .setDefaultValue(true)
                .setTooltip(Component.m_237113_("动物被攻击后会反击（默认true）"))
                .setSaveConsumer(newValue -> config.animalsRetaliate = newValue)
                .build());

        // The retaliation level resets to 0, which the tooltip describes as taking effect
        // immediately.
        monster.addEntry(entryBuilder.startIntField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.animalsRetaliateLevel"), config.animalsRetaliateLevel)
                .setDefaultValue(0)
                .setTooltip(Component.m_237113_("动物反击的触发危险等级（0表示立即启用）"))
                .setSaveConsumer(newValue -> config.animalsRetaliateLevel = newValue)
                .build());

        // Spawn equipment chance is a slider from 0 to 100 that resets to 0, so the default state
        // gives monsters no random equipment.
        monster.addEntry(entryBuilder.startIntSlider(Component.m_237115_("text.autoconfig.diexvapocalypse.option.monsterRandomEquipmentChance"), config.monsterRandomEquipmentChance, 0, 100)
                .setDefaultValue(0)
                .setTooltip(Component.m_237113_("怪物生成时穿戴随机装备的概率（0-100%）"))
                .setSaveConsumer(newValue -> config.monsterRandomEquipmentChance = newValue)
                .build());

        // The positive effect chance has the same 0 to 100 range and the same reset value of 0 as
        // the equipment chance.
        monster.addEntry(entryBuilder.startIntSlider(Component.m_237115_("text.autoconfig.diexvapocalypse.option.monsterRandomPositiveEffectChance"), config.monsterRandomPositiveEffectChance, 0, 100)
                .setDefaultValue(0)
                .setTooltip(Component.m_237113_("怪物生成时获得随机正面效果的概率（0-100%）"))
                .setSaveConsumer(newValue -> config.monsterRandomPositiveEffectChance = newValue)
                .build());

        // The totem chance resets to 1 rather than 0, so after a reset roughly one monster in a
        // hundred is described as carrying a totem.
        monster.addEntry(entryBuilder.startIntSlider(Component.m_237115_("text.autoconfig.diexvapocalypse.option.monsterTotemOfUndyingChance"), config.monsterTotemOfUndyingChance, 0, 100)
                .setDefaultValue(1)
                .setTooltip(Component.m_237113_("怪物携带不死图腾的概率（0-100%，默认1%）"))
                .setSaveConsumer(newValue -> config.monsterTotemOfUndyingChance = newValue)
                .build());

        // 苦力怕特殊配置
        monster.addEntry(entryBuilder.startTextDescription(Component.m_237113_("§n§l苦力怕特殊配置"))
                .build());

        // This is the first creeper entry under the heading row above. The creeper options that
        // follow remain individually editable whatever this master toggle is set to, since the
        // screen does not hide or disable them.
        monster.addEntry(entryBuilder.startBooleanToggle(Component.m_237115_("text.autoconfig.diexvapocalypse.option.creeperEnabled"), config.creeperEnabled)
                .setDefaultValue(true)
                .setTooltip(Component.m_237113_("启用苦力怕特殊改造"))
                .setSaveConsumer(newValue -> config.creeperEnabled = newValue)
                .build());

        // The creeper speed multiplier resets to 2.0, double the vanilla value of 1.0 named in the
        // tooltip.
        monster.addEntry(entryBuilder.startDoubleField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.creeperSpeedMultiplier"), config.creeperSpeedMultiplier)
                .setDefaultValue(2.0)
                .setTooltip(Component.m_237113_("苦力怕移动速度倍数（1.0为原版速度）"))
                .setSaveConsumer(newValue -> config.creeperSpeedMultiplier = newValue)
                .build());

        // The explosion damage multiplier is a plain factor, unlike the percent-style growth
        // fields, and the tooltip's example reads 0.5 as half damage. The reset value is 1.0.
        monster.addEntry(entryBuilder.startDoubleField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.creeperExplosionDamageMultiplier"), config.creeperExplosionDamageMultiplier)
                .setDefaultValue(1.0)
                .setTooltip(Component.m_237113_("苦力怕爆炸伤害倍数（0.5为一半伤害）"))
                .setSaveConsumer(newValue -> config.creeperExplosionDamageMultiplier = newValue)
                .build());

        // Obstacle detonation uses the toggle-then-level pair again. Its reset value is true.
        monster.addEntry(entryBuilder.startBooleanToggle(Component.m_237115_("text.autoconfig.diexvapocalypse.option.creeperObstacleDetonation"), config.creeperObstacleDetonation)
                .setDefaultValue(true)
                .setTooltip(Component.m_237113_("苦力怕遇到障碍物时自动爆炸"))
                .setSaveConsumer(newValue -> config.creeperObstacleDetonation = newValue)
                .build());

        // The obstacle detonation level resets to 0 and, like the other creeper level fields, has
        // no bounds.
        monster.addEntry(entryBuilder.startIntField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.creeperObstacleDetonationLevel"), config.creeperObstacleDetonationLevel)
                .setDefaultValue(0)
                .setTooltip(Component.m_237113_("苦力怕遇到障碍物时自动爆炸的触发危险等级（0表示立即启用）"))
                .setSaveConsumer(newValue -> config.creeperObstacleDetonationLevel = newValue)
                .build());


        // 苦力怕爆炸配置
        monster.addEntry(entryBuilder.startBooleanToggle(Component.m_237115_("text.autoconfig.diexvapocalypse.option.creeperInstantExplode"), config.creeperInstantExplode)
                .setDefaultValue(false)
                .setTooltip(Component.m_237113_("苦力怕是否瞬爆（无需预热时间，立即爆炸）"))
                .setSaveConsumer(newValue -> config.creeperInstantExplode = newValue)
                .build());

        // The instant explode level resets to 0. It pairs with the toggle just above it, which
        // resets to false.
        monster.addEntry(entryBuilder.startIntField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.creeperInstantExplodeLevel"), config.creeperInstantExplodeLevel)
                .setDefaultValue(0)
                .setTooltip(Component.m_237113_("苦力怕瞬爆的触发危险等级（0表示立即启用）"))
                .setSaveConsumer(newValue -> config.creeperInstantExplodeLevel = newValue)
                .build());

        // The tooltip limits this option to deaths that are not the creeper's own detonation. The
        // toggle resets to false.
        monster.addEntry(entryBuilder.startBooleanToggle(Component.m_237115_("text.autoconfig.diexvapocalypse.option.creeperExplodeOnDeath"), config.creeperExplodeOnDeath)
                .setDefaultValue(false)
                .setTooltip(Component.m_237113_("苦力怕非自爆死亡后是否原地爆炸（默认false）"))
                .setSaveConsumer(newValue -> config.creeperExplodeOnDeath = newValue)
                .build());

        // The death explosion level follows the same unbounded int pattern with 0 as its reset
        // value.
        monster.addEntry(entryBuilder.startIntField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.creeperExplodeOnDeathLevel"), config.creeperExplodeOnDeathLevel)
                .setDefaultValue(0)
                .setTooltip(Component.m_237113_("苦力怕死亡爆炸的触发危险等级（0表示立即启用）"))
                .setSaveConsumer(newValue -> config.creeperExplodeOnDeathLevel = newValue)
                .build());

        // 苦力怕闪电配置
        monster.addEntry(entryBuilder.startIntSlider(Component.m_237115_("text.autoconfig.diexvapocalypse.option.creeperLightningSpawnChance"), config.creeperLightningSpawnChance, 0, 100)
                .setDefaultValue(0)
                .setTooltip(Component.m_237113_("苦力怕自然生成为闪电苦力怕的概率（0-100%，0表示禁用）"))
                .setSaveConsumer(newValue -> config.creeperLightningSpawnChance = newValue)
                .build());

        // 苦力怕无视重力配置
        monster.addEntry(entryBuilder.startBooleanToggle(Component.m_237115_("text.autoconfig.diexvapocalypse.option.creeperIgnoreGravity"), config.creeperIgnoreGravity)
                .setDefaultValue(false)
                .setTooltip(Component.m_237113_("苦力怕无视重力飞行（启用后可以漂浮在空中）"))
                .setSaveConsumer(newValue -> config.creeperIgnoreGravity = newValue)
                .build());

        // 苦力怕蓄力时无敌配置
        monster.addEntry(entryBuilder.startBooleanToggle(Component.m_237115_("text.autoconfig.diexvapocalypse.option.creeperInvulnerableWhileCharging"), config.creeperInvulnerableWhileCharging)
                .setDefaultValue(false)
                .setTooltip(Component.m_237113_("苦力怕自爆蓄力时无敌（无法被攻击）"))
                .setSaveConsumer(newValue -> config.creeperInvulnerableWhileCharging = newValue)
                .build());

        // This level pairs with the charging-invulnerability toggle above. Both reset to off and
        // level 0.
        monster.addEntry(entryBuilder.startIntField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.creeperInvulnerableWhileChargingLevel"), config.creeperInvulnerableWhileChargingLevel)
                .setDefaultValue(0)
                .setTooltip(Component.m_237113_("苦力怕蓄力无敌的触发危险等级（0表示立即启用）"))
                .setSaveConsumer(newValue -> config.creeperInvulnerableWhileChargingLevel = newValue)
                .build());

        // 苦力怕常态无敌配置
        monster.addEntry(entryBuilder.startBooleanToggle(Component.m_237115_("text.autoconfig.diexvapocalypse.option.creeperAlwaysInvulnerable"), config.creeperAlwaysInvulnerable)
                .setDefaultValue(false)
                .setTooltip(Component.m_237113_("苦力怕常态无敌（只有蓄力时才解除无敌，默认关闭）"))
                .setSaveConsumer(newValue -> config.creeperAlwaysInvulnerable = newValue)
                .build());

        // This pair is independent of the charging pair above. The tooltip describes
        // always-invulnerable as lifting during charging, but the screen lets any combination of
        // the two toggles be saved.
        monster.addEntry(entryBuilder.startIntField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.creeperAlwaysInvulnerableLevel"), config.creeperAlwaysInvulnerableLevel)
                .setDefaultValue(0)
                .setTooltip(Component.m_237113_("苦力怕常态无敌的触发危险等级（0表示立即启用）"))
                .setSaveConsumer(newValue -> config.creeperAlwaysInvulnerableLevel = newValue)
                .build());

        // 玩家设置
        player.addEntry(entryBuilder.startTextDescription(Component.m_237113_("§n§l玩家设置"))
                .build());

        // The dropdown offers exactly POINTS and RESET, and the reset value is POINTS. The saved
        // value is the selected string itself, so these spellings are what deathPenaltyMode holds
        // when a choice is made from the list.
        player.addEntry(entryBuilder.startStringDropdownMenu(Component.m_237115_("text.autoconfig.diexvapocalypse.option.deathPenaltyMode"), config.deathPenaltyMode)
                .setDefaultValue("POINTS")
                .setSelections(Arrays.asList("POINTS", "RESET"))
                .setTooltip(Component.m_237113_("玩家死亡惩罚模式（POINTS：降低危险等级点数，RESET：重置计时器）"))
                .setSaveConsumer(newValue -> config.deathPenaltyMode = newValue)
                .build());

        // The tooltip ties this penalty to POINTS mode only. The field stays visible and saved in
        // RESET mode, and it resets to 1.
        player.addEntry(entryBuilder.startIntField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.deathPenalty"), config.deathPenalty)
                .setDefaultValue(1)
                .setTooltip(Component.m_237113_("玩家死亡时怪物强化等级减少的数量（仅在POINTS模式下生效）"))
                .setSaveConsumer(newValue -> config.deathPenalty = newValue)
                .build());

        // The player glow toggle resets to true. Its tooltip tells users the glow is an entity
        // render effect rather than a potion effect.
        player.addEntry(entryBuilder.startBooleanToggle(Component.m_237115_("text.autoconfig.diexvapocalypse.option.playerGlowEnabled"), config.playerGlowEnabled)
                .setDefaultValue(true)
                .setTooltip(Component.m_237113_("开启游戏后所有玩家发光（使用实体渲染效果，非药水）"))
                .setSaveConsumer(newValue -> config.playerGlowEnabled = newValue)
                .build());

        // The teleport toggle resets to false. The tooltip names the /calveren_tp command as
        // usable even when cheats are off.
        player.addEntry(entryBuilder.startBooleanToggle(Component.m_237115_("text.autoconfig.diexvapocalypse.option.playerTeleportEnabled"), config.playerTeleportEnabled)
                .setDefaultValue(false)
                .setTooltip(Component.m_237113_("启用玩家间传送功能（即使作弊模式关闭也能使用/calveren_tp命令）"))
                .setSaveConsumer(newValue -> config.playerTeleportEnabled = newValue)
                .build());

        // The backpack-on-start toggle resets to true.
        player.addEntry(entryBuilder.startBooleanToggle(Component.m_237115_("text.autoconfig.diexvapocalypse.option.giveBackpackOnStart"), config.giveBackpackOnStart)
                .setDefaultValue(true)
                .setTooltip(Component.m_237113_("开启游戏时是否给予玩家启示录背包（默认true）"))
                .setSaveConsumer(newValue -> config.giveBackpackOnStart = newValue)
                .build());



        // UI设置
        ui.addEntry(entryBuilder.startTextDescription(Component.m_237113_("§n§lUI显示设置"))
                .build());

        // The counter toggle resets to true. The position and colour fields below are still saved
        // when the counter is hidden.
        ui.addEntry(entryBuilder.startBooleanToggle(Component.m_237115_("text.autoconfig.diexvapocalypse.option.showDangerLevelCounter"), config.showDangerLevelCounter)
                .setDefaultValue(true)
                .setTooltip(Component.m_237113_("是否在屏幕显示危险等级"))
                .setSaveConsumer(newValue -> config.showDangerLevelCounter = newValue)
                .build());

        // The log window toggle resets to true and sits between the counter toggle and the
        // counter's coordinates.
        ui.addEntry(entryBuilder.startBooleanToggle(Component.m_237115_("text.autoconfig.diexvapocalypse.option.showLogWindow"), config.showLogWindow)
                .setDefaultValue(true)
                .setTooltip(Component.m_237113_("启动游戏时是否显示模组日志窗口（默认true）"))
                .setSaveConsumer(newValue -> config.showLogWindow = newValue)
                .build());

        // The X and Y coordinates are unbounded ints, so negative or off-screen positions can be
        // saved. Both reset to 10.
        ui.addEntry(entryBuilder.startIntField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.dangerLevelCounterX"), config.dangerLevelCounterX)
                .setDefaultValue(10)
                .setTooltip(Component.m_237113_("危险等级显示的位置X坐标"))
                .setSaveConsumer(newValue -> config.dangerLevelCounterX = newValue)
                .build());

        // Y mirrors X, with 10 as its reset value and no bounds.
        ui.addEntry(entryBuilder.startIntField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.dangerLevelCounterY"), config.dangerLevelCounterY)
                .setDefaultValue(10)
                .setTooltip(Component.m_237113_("危险等级显示的位置Y坐标"))
                .setSaveConsumer(newValue -> config.dangerLevelCounterY = newValue)
                .build());

        // The colour is kept as free text that resets to #FFFFFF. This screen does not check the
        // hex format, so any string the user types is stored.
        ui.addEntry(entryBuilder.startStrField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.dangerLevelCounterColor"), config.dangerLevelCounterColor)
                .setDefaultValue("#FFFFFF")
                .setTooltip(Component.m_237113_("危险等级显示的颜色"))
                .setSaveConsumer(newValue -> config.dangerLevelCounterColor = newValue)
                .build());

        // 商店设置
        shop.addEntry(entryBuilder.startBooleanToggle(Component.m_237115_("text.autoconfig.diexvapocalypse.option.shopEnabled"), config.shopEnabled)
                .setDefaultValue(true)
                .setTooltip(Component.m_237113_("启用商店系统（默认开启）"))
                .setSaveConsumer(newValue -> config.shopEnabled = newValue)
                .build());

        // Normal kill rewards are limited by the slider to 0 through 100 coins and reset to 1.
        shop.addEntry(entryBuilder.startIntSlider(Component.m_237115_("text.autoconfig.diexvapocalypse.option.coinPerNormalKill"), config.coinPerNormalKill, 0, 100)
                .setDefaultValue(1)
                .setTooltip(Component.m_237113_("击杀普通怪物获得的钱币数量"))
                .setSaveConsumer(newValue -> config.coinPerNormalKill = newValue)
                .build());

        // Boss kill rewards have a wider slider, 0 through 1000, and reset to 100, so the boss
        // reward can be set up to ten times the normal slider's maximum.
        shop.addEntry(entryBuilder.startIntSlider(Component.m_237115_("text.autoconfig.diexvapocalypse.option.coinPerBossKill"), config.coinPerBossKill, 0, 1000)
                .setDefaultValue(100)
                .setTooltip(Component.m_237113_("击杀BOSS类怪物获得的钱币数量"))
                .setSaveConsumer(newValue -> config.coinPerBossKill = newValue)
                .build());

        // The whitelist is one comma-separated string that resets to empty. It is stored as typed,
        // with no splitting or id checks on this screen.
        shop.addEntry(entryBuilder.startStrField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.customBossWhitelist"), config.customBossWhitelist)
                .setDefaultValue("")
                .setTooltip(Component.m_237113_("自定义BOSS实体白名单（用逗号分隔，例如：modid:boss1,modid:boss2）"))
                .setSaveConsumer(newValue -> config.customBossWhitelist = newValue)
                .build());

        // TACZ联动设置（仅在TACZ加载时显示）
        if (taczLoaded && tacz != null) {
            // tacz is non-null exactly when taczLoaded is true, so the two tests agree. Every TACZ
            // entry, starting with this heading row, is added only inside this block.
            tacz.addEntry(entryBuilder.startTextDescription(Component.m_237113_("§n§lTACZ联动配置"))
                    .build());

            // Pistol price is an unbounded int field that resets to 500. It is the only gun
            // category below 1000.
            tacz.addEntry(entryBuilder.startIntField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.taczPistolPrice"), config.taczPistolPrice)
                    .setDefaultValue(500)
                    .setTooltip(Component.m_237113_("手枪价格（默认500）"))
                    .setSaveConsumer(newValue -> config.taczPistolPrice = newValue)
                    .build());

            // Rifle, sniper, SMG, shotgun, machine gun and other-gun prices all share the same
            // pattern of unbounded int fields that reset to 1000.
            tacz.addEntry(entryBuilder.startIntField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.taczRiflePrice"), config.taczRiflePrice)
                    .setDefaultValue(1000)
                    .setTooltip(Component.m_237113_("步枪价格（默认1000）"))
                    .setSaveConsumer(newValue -> config.taczRiflePrice = newValue)
                    .build());

            // Sniper price resets to 1000, matching the rifle price.
            tacz.addEntry(entryBuilder.startIntField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.taczSniperPrice"), config.taczSniperPrice)
                    .setDefaultValue(1000)
                    .setTooltip(Component.m_237113_("狙击枪价格（默认1000）"))
                    .setSaveConsumer(newValue -> config.taczSniperPrice = newValue)
                    .build());

            // SMG price follows the same 1000 default.
            tacz.addEntry(entryBuilder.startIntField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.taczSmgPrice"), config.taczSmgPrice)
                    .setDefaultValue(1000)
                    .setTooltip(Component.m_237113_("冲锋枪价格（默认1000）"))
                    .setSaveConsumer(newValue -> config.taczSmgPrice = newValue)
                    .build());

            // Shotgun price also resets to 1000.
            tacz.addEntry(entryBuilder.startIntField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.taczShotgunPrice"), config.taczShotgunPrice)
                    .setDefaultValue(1000)
                    .setTooltip(Component.m_237113_("霰弹枪价格（默认1000）"))
                    .setSaveConsumer(newValue -> config.taczShotgunPrice = newValue)
                    .build());

            // Machine gun price resets to 1000 like the other long guns.
            tacz.addEntry(entryBuilder.startIntField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.taczMachineGunPrice"), config.taczMachineGunPrice)
                    .setDefaultValue(1000)
                    .setTooltip(Component.m_237113_("机枪价格（默认1000）"))
                    .setSaveConsumer(newValue -> config.taczMachineGunPrice = newValue)
                    .build());

            // The catch-all gun price resets to 1000, the same as the named categories above.
            tacz.addEntry(entryBuilder.startIntField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.taczOtherGunPrice"), config.taczOtherGunPrice)
                    .setDefaultValue(1000)
                    .setTooltip(Component.m_237113_("其他枪械价格（默认1000）"))
                    .setSaveConsumer(newValue -> config.taczOtherGunPrice = newValue)
                    .build());

            // Attachments reset to 100, a tenth of the standard gun price.
            tacz.addEntry(entryBuilder.startIntField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.taczAttachmentPrice"), config.taczAttachmentPrice)
                    .setDefaultValue(100)
                    .setTooltip(Component.m_237113_("配件价格（默认100）"))
                    .setSaveConsumer(newValue -> config.taczAttachmentPrice = newValue)
                    .build());

            // The ammo price is charged per stack. The tooltip tells users the stack size comes
            // from each ammo type's own maximum, so this field sets only the price and resets to
            // 50.
            tacz.addEntry(entryBuilder.startIntField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.taczAmmoPrice"), config.taczAmmoPrice)
                    .setDefaultValue(50)
                    .setTooltip(Component.m_237113_("弹药每组价格（默认50）\n注：弹药数量将根据每种弹药的最大堆叠上限自动设置"))
                    .setSaveConsumer(newValue -> config.taczAmmoPrice = newValue)
                    .build());

            // Float fields need float literals, hence 10.0f. The tooltip reads the value as
            // percent per danger level, so 10.0 is shown as plus 10 percent for each level.
            tacz.addEntry(entryBuilder.startFloatField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.taczGunDangerLevelDamageMultiplier"), config.taczGunDangerLevelDamageMultiplier)
                    .setDefaultValue(10.0f)
                    .setTooltip(Component.m_237113_("TACZ枪械危险等级增伤倍率（每级危险等级增加的枪械伤害百分比，默认10.0表示每级+10%）"))
                    .setSaveConsumer(newValue -> config.taczGunDangerLevelDamageMultiplier = newValue)
                    .build());
        }

        // 特殊事件设置
        
        // 随机事件配置
        specialEvents.addEntry(entryBuilder.startTextDescription(Component.m_237113_("§n§l随机事件系统"))
                .build());
        
        // The mode toggle resets to true. The tooltip describes per-event intervals as applying
        // only while this toggle is off, but those interval fields stay editable either way.
        specialEvents.addEntry(entryBuilder.startBooleanToggle(Component.m_237115_("text.autoconfig.diexvapocalypse.option.randomEventModeEnabled"), config.randomEventModeEnabled)
                .setDefaultValue(true)
                .setTooltip(Component.m_237113_("启用随机事件模式（默认开启）\n开启后，所有自然触发的随机事件将加入待选列表，按触发间隔轮流触发\n关闭后，各事件的单独触发间隔配置才会生效"))
                .setSaveConsumer(newValue -> config.randomEventModeEnabled = newValue)
                .build());

        // The shared interval slider runs from 1 to 20 danger levels and resets to 1. The lower
        // bound of 1 means it can never be set to 0.
        specialEvents.addEntry(entryBuilder.startIntSlider(Component.m_237115_("text.autoconfig.diexvapocalypse.option.randomEventTriggerInterval"), config.randomEventTriggerInterval, 1, 20)
                .setDefaultValue(1)
                .setTooltip(Component.m_237113_("随机事件触发间隔（危险等级，默认1级）\n每提升多少级危险等级触发一次随机事件（仅在随机事件模式开启时生效）"))
                .setSaveConsumer(newValue -> config.randomEventTriggerInterval = newValue)
                .build());

        // The fully random toggle resets to false. The tooltip contrasts equal-chance picks with a
        // rotation where every event fires once before the next round.
        specialEvents.addEntry(entryBuilder.startBooleanToggle(Component.m_237115_("text.autoconfig.diexvapocalypse.option.randomEventFullyRandom"), config.randomEventFullyRandom)
                .setDefaultValue(false)
                .setTooltip(Component.m_237113_("完全随机模式（默认关闭）\n开启后，每次从所有可触发事件中完全随机选择，概率均等\n关闭后，使用轮回机制：所有事件都触发过一次后才开始下一轮"))
                .setSaveConsumer(newValue -> config.randomEventFullyRandom = newValue)
                .build());



        // 尸潮事件
        specialEvents.addEntry(entryBuilder.startTextDescription(Component.m_237113_("\u00a77\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501"))
                .build());
        
        // The zombie horde entries begin after a description row used as a divider. The enable
        // toggle resets to true.
        specialEvents.addEntry(entryBuilder.startBooleanToggle(Component.m_237115_("text.autoconfig.diexvapocalypse.option.zombieHordeEnabled"), config.zombieHordeEnabled)
                .setDefaultValue(true)
                .setTooltip(Component.m_237113_("启用尸潮事件（默认开启）"))
                .setSaveConsumer(newValue -> config.zombieHordeEnabled = newValue)
                .build());

        // The random-list toggle resets to true, and the tooltip says it applies only when random
        // event mode is on.
        specialEvents.addEntry(entryBuilder.startBooleanToggle(Component.m_237115_("text.autoconfig.diexvapocalypse.option.zombieHordeInRandomEvents"), config.zombieHordeInRandomEvents)
                .setDefaultValue(true)
                .setTooltip(Component.m_237113_("尸潮事件是否加入随机事件列表（默认开启）\n仅在随机事件模式开启时生效"))
                .setSaveConsumer(newValue -> config.zombieHordeInRandomEvents = newValue)
                .build());

        // This interval is an int field, not a slider, so unlike the shared random interval it can
        // be set to 0 or below. It resets to 1.
        specialEvents.addEntry(entryBuilder.startIntField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.zombieHordeTriggerInterval"), config.zombieHordeTriggerInterval)
                .setDefaultValue(1)
                .setTooltip(Component.m_237113_("尸潮发生间隔（危险等级，每多少级触发一次，默认1级）"))
                .setSaveConsumer(newValue -> config.zombieHordeTriggerInterval = newValue)
                .build());

        // Horde duration is an unbounded int field in seconds that resets to 60.
        specialEvents.addEntry(entryBuilder.startIntField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.zombieHordeDurationSeconds"), config.zombieHordeDurationSeconds)
                .setDefaultValue(60)
                .setTooltip(Component.m_237113_("尸潮持续时间（秒，默认60秒）"))
                .setSaveConsumer(newValue -> config.zombieHordeDurationSeconds = newValue)
                .build());

        // Wave size resets to 5 monsters per wave.
        specialEvents.addEntry(entryBuilder.startIntField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.zombieHordeWaveSize"), config.zombieHordeWaveSize)
                .setDefaultValue(5)
                .setTooltip(Component.m_237113_("每波尸潮生成的怪物数量（默认5个）"))
                .setSaveConsumer(newValue -> config.zombieHordeWaveSize = newValue)
                .build());

        // The interval is in ticks. At the standard 20 ticks per second, the default 40 ticks is
        // the 2 seconds the tooltip states.
        specialEvents.addEntry(entryBuilder.startIntField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.zombieHordeSpawnIntervalTicks"), config.zombieHordeSpawnIntervalTicks)
                .setDefaultValue(40)
                .setTooltip(Component.m_237113_("尸潮刷怪间隔（tick，默认40tick=2秒）"))
                .setSaveConsumer(newValue -> config.zombieHordeSpawnIntervalTicks = newValue)
                .build());

        // The horde spawn radius resets to 32 blocks.
        specialEvents.addEntry(entryBuilder.startIntField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.zombieHordeSpawnRadius"), config.zombieHordeSpawnRadius)
                .setDefaultValue(32)
                .setTooltip(Component.m_237113_("尸潮生成范围半径（格，默认32格）"))
                .setSaveConsumer(newValue -> config.zombieHordeSpawnRadius = newValue)
                .build());

        // Including undead from other mods is off by default.
        specialEvents.addEntry(entryBuilder.startBooleanToggle(Component.m_237115_("text.autoconfig.diexvapocalypse.option.zombieHordeIncludeModUndead"), config.zombieHordeIncludeModUndead)
                .setDefaultValue(false)
                .setTooltip(Component.m_237113_("尸潮包含其他模组亡灵生物（默认关闭）"))
                .setSaveConsumer(newValue -> config.zombieHordeIncludeModUndead = newValue)
                .build());

        // This description row separates the zombie horde block from the undead army block that
        // follows.
        specialEvents.addEntry(entryBuilder.startTextDescription(Component.m_237113_("\u00a77\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501"))
                .build());

        // 亡灵军队事件
        specialEvents.addEntry(entryBuilder.startTextDescription(Component.m_237113_("§n§l亡灵军队事件"))
                .build());
        
        // The undead army toggle resets to true. Unlike the horde, this event has no random-list
        // toggle on this screen.
        specialEvents.addEntry(entryBuilder.startBooleanToggle(Component.m_237115_("text.autoconfig.diexvapocalypse.option.undeadArmyEnabled"), config.undeadArmyEnabled)
                .setDefaultValue(true)
                .setTooltip(Component.m_237113_("启用亡灵军队事件（默认开启）"))
                .setSaveConsumer(newValue -> config.undeadArmyEnabled = newValue)
                .build());

        // The undead army has two thresholds, a minimum danger level that resets to 10 and a kill
        // count that resets to 100.
        specialEvents.addEntry(entryBuilder.startIntField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.undeadArmyMinDangerLevel"), config.undeadArmyMinDangerLevel)
                .setDefaultValue(10)
                .setTooltip(Component.m_237113_("触发亡灵军队所需的最低危险等级（默认10级）"))
                .setSaveConsumer(newValue -> config.undeadArmyMinDangerLevel = newValue)
                .build());

        // The kill threshold resets to 100, and any int can be saved.
        specialEvents.addEntry(entryBuilder.startIntField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.undeadArmyKillThreshold"), config.undeadArmyKillThreshold)
                .setDefaultValue(100)
                .setTooltip(Component.m_237113_("触发亡灵军队所需击杀数（默认100个）"))
                .setSaveConsumer(newValue -> config.undeadArmyKillThreshold = newValue)
                .build());

        // The total count resets to 20 while the wave size resets to 5, so the defaults divide
        // into 4 waves of 5.
        specialEvents.addEntry(entryBuilder.startIntField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.undeadArmyTotalCount"), config.undeadArmyTotalCount)
                .setDefaultValue(20)
                .setTooltip(Component.m_237113_("亡灵军队怪物总数（默认20个）"))
                .setSaveConsumer(newValue -> config.undeadArmyTotalCount = newValue)
                .build());

        // Wave size is not checked against the total, so a wave larger than the total can be
        // saved.
        specialEvents.addEntry(entryBuilder.startIntField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.undeadArmyWaveSize"), config.undeadArmyWaveSize)
                .setDefaultValue(5)
                .setTooltip(Component.m_237113_("亡灵军队每波生成数量（默认5个）"))
                .setSaveConsumer(newValue -> config.undeadArmyWaveSize = newValue)
                .build());

        // The 40-tick spawn interval matches the horde default and is 2 seconds at 20 ticks per
        // second.
        specialEvents.addEntry(entryBuilder.startIntField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.undeadArmySpawnIntervalTicks"), config.undeadArmySpawnIntervalTicks)
                .setDefaultValue(40)
                .setTooltip(Component.m_237113_("亡灵军队生成间隔（tick，默认40tick=2秒）"))
                .setSaveConsumer(newValue -> config.undeadArmySpawnIntervalTicks = newValue)
                .build());

        // The spawn radius resets to 32 blocks, the same as the zombie horde radius.
        specialEvents.addEntry(entryBuilder.startIntField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.undeadArmySpawnRadius"), config.undeadArmySpawnRadius)
                .setDefaultValue(32)
                .setTooltip(Component.m_237113_("亡灵军队生成范围半径（格，默认32格）"))
                .setSaveConsumer(newValue -> config.undeadArmySpawnRadius = newValue)
                .build());

        // Another divider row separates the undead army block from the supply drop block.
        specialEvents.addEntry(entryBuilder.startTextDescription(Component.m_237113_("\u00a77\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501"))
                .build());

        // 物资空投事件
        specialEvents.addEntry(entryBuilder.startTextDescription(Component.m_237113_("§n§l物资空投事件"))
                .build());
        
        // The supply drop toggle resets to true.
        specialEvents.addEntry(entryBuilder.startBooleanToggle(Component.m_237115_("text.autoconfig.diexvapocalypse.option.supplyDropEnabled"), config.supplyDropEnabled)
                .setDefaultValue(true)
                .setTooltip(Component.m_237113_("启用物资空投事件（默认开启）"))
                .setSaveConsumer(newValue -> config.supplyDropEnabled = newValue)
                .build());

        // The random-list toggle mirrors the horde's version, with the same note that it applies
        // only in random event mode.
        specialEvents.addEntry(entryBuilder.startBooleanToggle(Component.m_237115_("text.autoconfig.diexvapocalypse.option.supplyDropInRandomEvents"), config.supplyDropInRandomEvents)
                .setDefaultValue(true)
                .setTooltip(Component.m_237113_("物资空投是否加入随机事件列表（默认开启）\n仅在随机事件模式开启时生效"))
                .setSaveConsumer(newValue -> config.supplyDropInRandomEvents = newValue)
                .build());

        // The supply drop interval resets to 15 levels, far sparser than the horde's 1.
        specialEvents.addEntry(entryBuilder.startIntField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.supplyDropTriggerInterval"), config.supplyDropTriggerInterval)
                .setDefaultValue(15)
                .setTooltip(Component.m_237113_("空投触发间隔（危险等级，每多少级触发一次，默认15级）"))
                .setSaveConsumer(newValue -> config.supplyDropTriggerInterval = newValue)
                .build());

        // The duration is in minutes, so the default of 5 corresponds to 300 seconds, unlike the
        // second-based durations of the other events.
        specialEvents.addEntry(entryBuilder.startIntField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.supplyDropDurationMinutes"), config.supplyDropDurationMinutes)
                .setDefaultValue(5)
                .setTooltip(Component.m_237113_("空投持续时间（分钟，默认5分钟）"))
                .setSaveConsumer(newValue -> config.supplyDropDurationMinutes = newValue)
                .build());

        // The attract radius resets to 64 blocks, twice the spawn radii used by the horde and
        // army.
        specialEvents.addEntry(entryBuilder.startIntField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.supplyDropAttractRadius"), config.supplyDropAttractRadius)
                .setDefaultValue(64)
                .setTooltip(Component.m_237113_("空投吸引怪物范围（格，默认64格）"))
                .setSaveConsumer(newValue -> config.supplyDropAttractRadius = newValue)
                .build());

        // The beam duration is in seconds and resets to 60, which is one of the default five
        // minutes of drop time.
        specialEvents.addEntry(entryBuilder.startIntField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.supplyDropBeamDurationSeconds"), config.supplyDropBeamDurationSeconds)
                .setDefaultValue(60)
                .setTooltip(Component.m_237113_("空投信标光柱持续时间（秒，默认60秒）"))
                .setSaveConsumer(newValue -> config.supplyDropBeamDurationSeconds = newValue)
                .build());

        // The guards toggle resets to true. The guard count and radius fields after it are saved
        // whatever its state.
        specialEvents.addEntry(entryBuilder.startBooleanToggle(Component.m_237115_("text.autoconfig.diexvapocalypse.option.supplyDropSpawnGuards"), config.supplyDropSpawnGuards)
                .setDefaultValue(true)
                .setTooltip(Component.m_237113_("空投箱生成守卫僵尸（默认开启）"))
                .setSaveConsumer(newValue -> config.supplyDropSpawnGuards = newValue)
                .build());

        // The guard count resets to 20.
        specialEvents.addEntry(entryBuilder.startIntField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.supplyDropGuardCount"), config.supplyDropGuardCount)
                .setDefaultValue(20)
                .setTooltip(Component.m_237113_("空投箱守卫僵尸数量（默认20个）"))
                .setSaveConsumer(newValue -> config.supplyDropGuardCount = newValue)
                .build());

        // The guard spawn radius resets to 15 blocks.
        specialEvents.addEntry(entryBuilder.startIntField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.supplyDropGuardSpawnRadius"), config.supplyDropGuardSpawnRadius)
                .setDefaultValue(15)
                .setTooltip(Component.m_237113_("空投箱守卫僵尸生成范围（格，默认15格）"))
                .setSaveConsumer(newValue -> config.supplyDropGuardSpawnRadius = newValue)
                .build());

        // This divider row separates the supply drop block from the airstrike block.
        specialEvents.addEntry(entryBuilder.startTextDescription(Component.m_237113_("\u00a77\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501"))
                .build());

        // 空袭事件配置
        specialEvents.addEntry(entryBuilder.startTextDescription(Component.m_237113_("§n§l空袭事件"))
                .build());
                
        // The airstrike toggle resets to true.
        specialEvents.addEntry(entryBuilder.startBooleanToggle(Component.m_237115_("text.autoconfig.diexvapocalypse.option.airstrikeEnabled"), config.airstrikeEnabled)
                .setDefaultValue(true)
                .setTooltip(Component.m_237113_("启用空袭事件（默认开启）"))
                .setSaveConsumer(newValue -> config.airstrikeEnabled = newValue)
                .build());

        // The random-list toggle for airstrikes resets to true and follows the same rule as the
        // other events.
        specialEvents.addEntry(entryBuilder.startBooleanToggle(Component.m_237115_("text.autoconfig.diexvapocalypse.option.airstrikeInRandomEvents"), config.airstrikeInRandomEvents)
                .setDefaultValue(true)
                .setTooltip(Component.m_237113_("空袭事件是否加入随机事件列表（默认开启）\n仅在随机事件模式开启时生效"))
                .setSaveConsumer(newValue -> config.airstrikeInRandomEvents = newValue)
                .build());

        // The airstrike minimum level resets to 20, the highest entry threshold among the events
        // on this screen.
        specialEvents.addEntry(entryBuilder.startIntField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.airstrikeMinDangerLevel"), config.airstrikeMinDangerLevel)
                .setDefaultValue(20)
                .setTooltip(Component.m_237113_("触发空袭所需的最低危险等级（默认20级）"))
                .setSaveConsumer(newValue -> config.airstrikeMinDangerLevel = newValue)
                .build());

        // The trigger interval resets to every 3 levels.
        specialEvents.addEntry(entryBuilder.startIntField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.airstrikeTriggerInterval"), config.airstrikeTriggerInterval)
                .setDefaultValue(3)
                .setTooltip(Component.m_237113_("空袭发生间隔（危险等级，每多少级触发一次，默认3级）"))
                .setSaveConsumer(newValue -> config.airstrikeTriggerInterval = newValue)
                .build());

        // Density resets to 10 TNT around each player.
        specialEvents.addEntry(entryBuilder.startIntField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.airstrikeTntDensity"), config.airstrikeTntDensity)
                .setDefaultValue(10)
                .setTooltip(Component.m_237113_("空袭TNT生成密度（每个玩家周围生成的TNT数量，默认10个）"))
                .setSaveConsumer(newValue -> config.airstrikeTntDensity = newValue)
                .build());

        // The wave interval of 2 seconds against a duration of 180 seconds would give 90 waves
        // over a full strike if each wave is spaced by this interval.
        specialEvents.addEntry(entryBuilder.startIntField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.airstrikeWaveIntervalSeconds"), config.airstrikeWaveIntervalSeconds)
                .setDefaultValue(2)
                .setTooltip(Component.m_237113_("空袭每波TNT的轰炸间隔（秒，默认2秒）"))
                .setSaveConsumer(newValue -> config.airstrikeWaveIntervalSeconds = newValue)
                .build());

        // The duration resets to 180 seconds, which the tooltip equates to 3 minutes.
        specialEvents.addEntry(entryBuilder.startIntField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.airstrikeDurationSeconds"), config.airstrikeDurationSeconds)
                .setDefaultValue(180)
                .setTooltip(Component.m_237113_("空袭持续时间（秒，默认180秒 = 3分钟）"))
                .setSaveConsumer(newValue -> config.airstrikeDurationSeconds = newValue)
                .build());

        // Explosion power is a float that resets to 4.0f. The tooltip presents that value as
        // matching vanilla TNT.
        specialEvents.addEntry(entryBuilder.startFloatField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.airstrikeExplosionPower"), config.airstrikeExplosionPower)
                .setDefaultValue(4.0f)
                .setTooltip(Component.m_237113_("空袭TNT爆炸威力（默认4.0，与原版TNT一致。影响破坏范围和伤害）"))
                .setSaveConsumer(newValue -> config.airstrikeExplosionPower = newValue)
                .build());

        // Block destruction is off by default.
        specialEvents.addEntry(entryBuilder.startBooleanToggle(Component.m_237115_("text.autoconfig.diexvapocalypse.option.airstrikeDestroysBlocks"), config.airstrikeDestroysBlocks)
                .setDefaultValue(false)
                .setTooltip(Component.m_237113_("空袭是否破坏方块（默认false，设为true则破坏地形）"))
                .setSaveConsumer(newValue -> config.airstrikeDestroysBlocks = newValue)
                .build());

        // Instant kill is off by default. The tooltip says the damage values below apply only
        // while it stays off.
        specialEvents.addEntry(entryBuilder.startBooleanToggle(Component.m_237115_("text.autoconfig.diexvapocalypse.option.airstrikeInstantKill"), config.airstrikeInstantKill)
                .setDefaultValue(false)
                .setTooltip(Component.m_237113_("空袭是否秒杀实体（默认false，设为true则直接秒杀）"))
                .setSaveConsumer(newValue -> config.airstrikeInstantKill = newValue)
                .build());

        // The base damage resets to 50.0f health points. At 2 points per heart that is the 25
        // hearts the tooltip mentions.
        specialEvents.addEntry(entryBuilder.startFloatField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.airstrikeDamage"), config.airstrikeDamage)
                .setDefaultValue(50.0f)
                .setTooltip(Component.m_237113_("空袭基础伤害值（仅在秒杀关闭时生效，默认50.0即25颗心）"))
                .setSaveConsumer(newValue -> config.airstrikeDamage = newValue)
                .build());

        // The tooltip reads this value as percent per danger level, the same convention as the
        // TACZ multiplier, and it resets to 5.0f.
        specialEvents.addEntry(entryBuilder.startFloatField(Component.m_237115_("text.autoconfig.diexvapocalypse.option.airstrikeDangerLevelDamageMultiplier"), config.airstrikeDangerLevelDamageMultiplier)
                .setDefaultValue(5.0f)
                .setTooltip(Component.m_237113_("空袭危险等级增伤倍率（每级危险等级增加的伤害百分比，默认5.0表示每级+5%）"))
                .setSaveConsumer(newValue -> config.airstrikeDangerLevelDamageMultiplier = newValue)
                .build());


        // build() produces the finished screen. Nothing is saved until the user presses save on
        // it, and the categories and entries built above cannot be changed afterward.
        return builder.build();
    }
}
