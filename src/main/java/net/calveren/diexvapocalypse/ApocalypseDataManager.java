/*
 * Stores the apocalypse's world-wide progress as Minecraft saved data: per-world day counts, a
 * global monster level, accumulated time in milliseconds, the phase-two flag, per-player victory
 * and backpack flags, and the chunks already looted. Each setter calls m_77762_ so the change is
 * written back by m_7176_, and load rebuilds an instance from the same tag keys. The AndSync
 * variants also reset the event handler's game start time. When the level actually changes, they
 * send a DangerLevelSyncPacket to every online player. Player shop data travels in the same tag
 * through PlayerShopData.
 */
package net.calveren.diexvapocalypse;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.calveren.diexvapocalypse.config.ApocalypseConfig;
import net.calveren.diexvapocalypse.shop.PlayerShopData;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ApocalypseDataManager extends SavedData {
    /**
     * Key in the data storage; renaming it makes existing saves come back as a fresh, empty
     * instance.
     */
    private static final String DATA_NAME = "diexvapocalypse_data";
    
    // 世界名 -> 天数
    private final Map<String, Integer> worldDays = new HashMap<>();
    // 全局怪物等级
    private int globalMonsterLevel = 0;
    // 世界累计时间（毫秒）
    private long worldAccumulatedTime = 0;
    // 阶段二是否已开始
    private boolean gameStarted = false;
    // 记录玩家是否触发了胜利结局：玩家UUID -> 是否胜利
    private final Map<UUID, Boolean> playerVictory = new HashMap<>();
    // 已搜刮过的区块：记录已处理过的区块坐标
    private final Set<Long> processedLootChunks = new HashSet<>();
    // 记录哪些玩家已经领取过背包
    private final Set<UUID> playersReceivedBackpack = new HashSet<>();
    
    public static ApocalypseDataManager get(ServerLevel level) {
        // Every dimension shares the overworld's storage, so the instance is the same whichever
        // level is passed in.
        DimensionDataStorage storage = level.m_7654_().m_129783_().m_8895_();
        // Loads the stored file with load, or creates an empty instance if none exists.
        return storage.m_164861_(ApocalypseDataManager::load, ApocalypseDataManager::new, DATA_NAME);
    }
    
    public int getWorldDay(String worldName) {
        return worldDays.getOrDefault(worldName, 0);
    }
    
    public void setWorldDay(String worldName, int day) {
        worldDays.put(worldName, day);
        this.m_77762_();
    }
    
    public int getGlobalMonsterLevel() {
        return globalMonsterLevel;
    }
    
    public void setGlobalMonsterLevel(int level) {
        this.globalMonsterLevel = Math.max(0, level);
        this.m_77762_();
    }
    
    public void increaseGlobalMonsterLevel(int amount) {
        this.globalMonsterLevel += amount;
        this.m_77762_();
    }
    
    public void decreaseGlobalMonsterLevel(int amount) {
        // Clamped at zero: level 2 minus 5 gives 0, not -3.
        this.globalMonsterLevel = Math.max(0, this.globalMonsterLevel - amount);
        this.m_77762_();
    }
    
    /**
     * 设置怪物等级并立即同步到所有客户端
     */
    public void setGlobalMonsterLevelAndSync(int level, ServerLevel serverLevel) {
        // The old value is compared after clamping, so a call that leaves the level as it was,
        // e.g. setting -1 when it is already 0, sends nothing.
        int oldLevel = this.globalMonsterLevel;
        this.globalMonsterLevel = Math.max(0, level);
        this.m_77762_();
        
        // 如果等级真的改变了，立即同步
        if (oldLevel != this.globalMonsterLevel && serverLevel != null) {
            syncToAllPlayers(serverLevel);
        }
    }
    
    /**
     * 增加怪物等级并立即同步到所有客户端
     */
    public void increaseGlobalMonsterLevelAndSync(int amount, ServerLevel serverLevel) {
        int oldLevel = this.globalMonsterLevel;
        this.globalMonsterLevel += amount;
        this.m_77762_();
        
        // 立即同步
        if (oldLevel != this.globalMonsterLevel && serverLevel != null) {
            syncToAllPlayers(serverLevel);
        }
    }
    
    /**
     * 减少怪物等级并立即同步到所有客户端
     */
    public void decreaseGlobalMonsterLevelAndSync(int amount, ServerLevel serverLevel) {
        int oldLevel = this.globalMonsterLevel;
        this.globalMonsterLevel = Math.max(0, this.globalMonsterLevel - amount);
        this.m_77762_();
        
        // 立即同步
        if (oldLevel != this.globalMonsterLevel && serverLevel != null) {
            syncToAllPlayers(serverLevel);
        }
    }
    
    /**
     * 同步数据到所有客户端
     */
    private void syncToAllPlayers(ServerLevel serverLevel) {
        try {
            // The config is read on each sync, so a changed levelUpTimeMinutes takes effect at the
            // next level change.
            ApocalypseConfig config = net.calveren.diexvapocalypse.ApocalypseConfigManager.getConfig();
            
            long currentWorldTime = serverLevel.m_46468_();
            
            // 按当前等级重置游戏开始时间戳
            ApocalypseEventHandler.resetGameStartTime((long) globalMonsterLevel * config.levelUpTimeMinutes * 60L * 1000L);
            
            // 发送给所有在线玩家
            for (ServerPlayer player : serverLevel.m_7654_().m_6846_().m_11314_()) {
                // Each packet carries the level, accumulated milliseconds, the level time read at
                // 271 and the phase-two flag.
                net.calveren.diexvapocalypse.network.ModNetwork.INSTANCE.sendTo(
                    new net.calveren.diexvapocalypse.network.DangerLevelSyncPacket(
                        globalMonsterLevel, 
                        worldAccumulatedTime,
                        currentWorldTime, 
                        gameStarted
                    ),
                    player.f_8906_.f_9742_,
                    net.minecraftforge.network.NetworkDirection.PLAY_TO_CLIENT
                );
            }
        } catch (Exception e) {
            // The new level is already stored and flagged for saving before this point, so a
            // failure here loses only the client update.
            e.printStackTrace();
        }
    }
    
    /**
     * 获取世界累计时间（毫秒）
     */
    public long getWorldAccumulatedTime() {
        return worldAccumulatedTime;
    }
    
    /**
     * 设置世界累计时间（毫秒）
     */
    public void setWorldAccumulatedTime(long time) {
        this.worldAccumulatedTime = time;
        this.m_77762_();
    }
    
    /**
     * 获取阶段二是否已开始
     */
    public boolean isGameStarted() {
        return gameStarted;
    }
    
    /**
     * 设置阶段二是否已开始
     */
    public void setGameStarted(boolean started) {
        this.gameStarted = started;
        this.m_77762_();
    }
    
    /**
     * 检查玩家是否已触发胜利结局
     */
    public boolean hasPlayerWon(UUID playerId) {
        return playerVictory.getOrDefault(playerId, false);
    }
    
    /**
     * 设置玩家胜利状态
     */
    public void setPlayerVictory(UUID playerId, boolean victory) {
        // A false value is stored as an entry too and reads back as false, the same as an unknown
        // player.
        playerVictory.put(playerId, victory);
        this.m_77762_();
    }
    
    /**
     * 检查区块是否已处理
     */
    public boolean isLootChunkProcessed(long chunkId) {
        return processedLootChunks.contains(chunkId);
    }
    
    /**
     * 标记区块为已处理
     */
    public void markLootChunkProcessed(long chunkId) {
        processedLootChunks.add(chunkId);
        this.m_77762_();
    }
    
    /**
     * 检查玩家是否已领取背包
     */
    public boolean hasPlayerReceivedBackpack(UUID playerId) {
        return playersReceivedBackpack.contains(playerId);
    }
    
    /**
     * 标记玩家已领取背包
     */
    public void markPlayerReceivedBackpack(UUID playerId) {
        playersReceivedBackpack.add(playerId);
        this.m_77762_();
    }
    
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        CompoundTag worldDaysTag = new CompoundTag();
        // Each world name becomes an int entry of a nested compound.
        worldDays.forEach(worldDaysTag::m_128405_);
        tag.m_128365_("worldDays", worldDaysTag);
        tag.m_128405_("globalMonsterLevel", globalMonsterLevel);
        tag.m_128356_("worldAccumulatedTime", worldAccumulatedTime);
        tag.m_128379_("gameStarted", gameStarted);
        
        // 保存玩家胜利状态
        CompoundTag victoryTag = new CompoundTag();
        // UUIDs are written as string keys so that load can parse them back with UUID.fromString.
        playerVictory.forEach((uuid, victory) -> victoryTag.m_128379_(uuid.toString(), victory));
        tag.m_128365_("playerVictory", victoryTag);
        
        // 保存已处理的区块列表
        ListTag chunksTag = new ListTag();
        for (Long chunkId : processedLootChunks) {
            chunksTag.add(LongTag.m_128882_(chunkId));
        }
        tag.m_128365_("processedLootChunks", chunksTag);
        
        // 保存已领取背包的玩家列表
        ListTag backpackPlayersTag = new ListTag();
        for (UUID playerId : playersReceivedBackpack) {
            backpackPlayersTag.add(StringTag.m_129297_(playerId.toString()));
        }
        tag.m_128365_("playersReceivedBackpack", backpackPlayersTag);
        
        // 保存玩家商店数据
        PlayerShopData.saveToNBT(tag);
        
        return tag;
    }
    
    public static ApocalypseDataManager load(CompoundTag tag) {
        // Fields start at their defaults, and any key missing from an older save leaves its
        // default in place.
        ApocalypseDataManager data = new ApocalypseDataManager();
        if (tag.m_128441_("worldDays")) {
            CompoundTag worldDaysTag = tag.m_128469_("worldDays");
            for (String key : worldDaysTag.m_128431_()) {
                data.worldDays.put(key, worldDaysTag.m_128451_(key));
            }
        }
        if (tag.m_128441_("globalMonsterLevel")) {
            data.globalMonsterLevel = tag.m_128451_("globalMonsterLevel");
        }
        if (tag.m_128441_("worldAccumulatedTime")) {
            data.worldAccumulatedTime = tag.m_128454_("worldAccumulatedTime");
        }
        if (tag.m_128441_("gameStarted")) {
            data.gameStarted = tag.m_128471_("gameStarted");
        }
        
        // 加载玩家胜利状态
        if (tag.m_128441_("playerVictory")) {
            CompoundTag victoryTag = tag.m_128469_("playerVictory");
            for (String key : victoryTag.m_128431_()) {
                // A key that is not a valid UUID string makes UUID.fromString throw, which stops
                // the whole load.
                data.playerVictory.put(UUID.fromString(key), victoryTag.m_128471_(key));
            }
        }
        
        // 加载已处理的区块列表（9 = 列表标签，4 = 长整型元素）
        if (tag.m_128425_("processedLootChunks", 9)) {
            ListTag chunksTag = tag.m_128437_("processedLootChunks", 4);
            for (int i = 0; i < chunksTag.size(); i++) {
                // The cast holds because the list is requested with long elements, per the type
                // check above.
                LongTag longTag = (LongTag) chunksTag.get(i);
                long chunkId = longTag.m_7046_();
                data.processedLootChunks.add(chunkId);
            }
        }
        
        // 加载已领取背包的玩家列表（9 = 列表标签，8 = 字符串元素）
        if (tag.m_128425_("playersReceivedBackpack", 9)) {
            ListTag backpackPlayersTag = tag.m_128437_("playersReceivedBackpack", 8);
            for (int i = 0; i < backpackPlayersTag.size(); i++) {
                // Same pattern as the chunk list, with string elements parsed back into UUIDs.
                StringTag uuidTag = (StringTag) backpackPlayersTag.get(i);
                UUID playerId = UUID.fromString(uuidTag.m_7916_());
                data.playersReceivedBackpack.add(playerId);
            }
        }
        
        // 加载玩家商店数据
        PlayerShopData.loadFromNBT(tag);
        
        return data;
    }
}
