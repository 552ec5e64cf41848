/*
 * Holds every player's coin balance in one static map keyed by UUID and persists it through the
 * overworld's ApocalypseDataManager. addCoins and removeCoins both write through setCoins, which
 * clamps negatives to zero and then calls markDirty so the manager is flagged for saving.
 * saveToNBT and loadFromNBT translate the map to and from a ShopCoins compound tag with
 * UUID-string keys.
 */
package net.calveren.diexvapocalypse.shop;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.calveren.diexvapocalypse.ApocalypseDataManager;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * 玩家商店数据管理类
 * 存储玩家的硬币
 */
public class PlayerShopData {
    private static final Map<UUID, Integer> playerCoins = new HashMap<>();
    
    /**
     * 获取玩家的硬币数量
     */
    public static int getCoins(Player player) {
        // A player with no entry reads as 0, and the read does not add them to the map.
        return playerCoins.getOrDefault(player.m_20148_(), 0);
    }
    
    /**
     * 设置玩家的硬币数量
     */
    public static void setCoins(Player player, int amount) {
        // For example, setCoins(player, -5) stores 0.
        if (amount < 0) {
            amount = 0;
        }
        playerCoins.put(player.m_20148_(), amount);
        markDirty();
    }
    
    /**
     * 增加玩家的硬币
     */
    public static int addCoins(Player player, int amount) {
        // Zero or negative amounts leave the balance alone and just return it, so this method
        // never lowers a balance.
        if (amount <= 0) {
            return getCoins(player);
        }
        int current = getCoins(player);
        int newAmount = current + amount;
        setCoins(player, newAmount);
        return newAmount;
    }
    
    /**
     * 减少玩家的硬币
     * @return 是否成功（硬币足够）
     */
    public static boolean removeCoins(Player player, int amount) {
        if (amount <= 0) {
            return true;
        }
        
        int current = getCoins(player);
        // The removal is all or nothing: with 100 coins, removing 150 returns false and leaves
        // 100, while removing 100 stores 0 and returns true.
        if (current < amount) {
            return false;
        }
        
        setCoins(player, current - amount);
        return true;
    }
    
    /**
     * 标记数据已更新，需要保存
     */
    private static void markDirty() {
        // Any exception is swallowed so a failure to flag the data never aborts a coin change;
        // with no running server, nothing is flagged.
        try {
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            if (server != null) {
                ServerLevel overworld = server.m_129880_(Level.f_46428_);
                if (overworld != null) {
                    ApocalypseDataManager data = 
                        ApocalypseDataManager.get(overworld);
                    data.m_77762_();
                }
            }
        } catch (Exception e) {
            // 忽略保存失败的异常
        }
    }
    
    /**
     * 保存数据到NBT
     */
    public static CompoundTag saveToNBT(CompoundTag tag) {
        CompoundTag coinsTag = new CompoundTag();
        for (Map.Entry<UUID, Integer> entry : playerCoins.entrySet()) {
            coinsTag.m_128405_(entry.getKey().toString(), entry.getValue());
        }
        // Writes the map under ShopCoins, one int per UUID string, replacing any ShopCoins entry
        // already in tag.
        tag.m_128365_("ShopCoins", coinsTag);
        return tag;
    }
    
    /**
     * 从NBT加载数据
     */
    public static void loadFromNBT(CompoundTag tag) {
        // A tag without ShopCoins leaves the current balances in place; only a present compound
        // clears and replaces them.
        if (!tag.m_128441_("ShopCoins")) {
            return;
        }
        
        CompoundTag coinsTag = tag.m_128469_("ShopCoins");
        playerCoins.clear();
        
        for (String key : coinsTag.m_128431_()) {
            try {
                // A key that is not a valid UUID makes fromString throw IllegalArgumentException,
                // and only that entry is skipped.
                UUID uuid = UUID.fromString(key);
                int coins = coinsTag.m_128451_(key);
                playerCoins.put(uuid, coins);
            } catch (Exception e) {
                // 忽略无效的UUID
            }
        }
    }
    
    /**
     * 清理玩家数据
     */
    public static void clearPlayerData(UUID playerId) {
        // Neither this removal nor clearAll calls markDirty, so the data manager is not flagged by
        // them.
        playerCoins.remove(playerId);
    }
    
    /**
     * 清空所有数据
     */
    public static void clearAll() {
        playerCoins.clear();
    }
}
