/*
 * Keeps one cached ApocalypseConfig, loaded through AutoConfig with the Jankson serializer, and
 * registers the Forge config screen that edits it. The save listener added in register turns every
 * save of the holder into a push to clients. It serializes the saved config to JSON with Gson,
 * sends a ConfigSyncPacket to each online player, then broadcasts a chat notice. getConfig lazily
 * fills the cache if register has not set it yet.
 */
package net.calveren.diexvapocalypse;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.serializer.JanksonConfigSerializer;

import net.calveren.diexvapocalypse.config.ApocalypseConfig;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.server.ServerLifecycleHooks;

public class ApocalypseConfigManager {
    
    /**
     * The screen factory reads this field each time a screen opens, so setConfig also changes
     * which object the screen edits.
     */
    private static ApocalypseConfig config;
    
    public static void register() {
        // 注册配置类
        AutoConfig.register(ApocalypseConfig.class, JanksonConfigSerializer::new);
        
        // 获取配置实例
        config = AutoConfig.getConfigHolder(ApocalypseConfig.class).getConfig();
        
        // Forge方式注册配置界面
        ModLoadingContext.get().registerExtensionPoint(
            ConfigScreenHandler.ConfigScreenFactory.class,
            () -> new ConfigScreenHandler.ConfigScreenFactory(
                (client, parent) -> new net.calveren.diexvapocalypse.client.ApocalypseConfigScreenProvider()
                    .provide(parent, config)
            )
        );
        
        // 注册配置更改监听器：当配置保存时，同步到所有玩家
        AutoConfig.getConfigHolder(ApocalypseConfig.class).registerSaveListener((holder, newConfig) -> {
            // Runs for every save of the holder, including the one saveConfig triggers, so each
            // save reaches players who are online.
            syncConfigToAllPlayers(newConfig);
            return null;
        });
    }
    
    /**
     * 获取配置实例
     */
    public static ApocalypseConfig getConfig() {
        if (config == null) {
            config = AutoConfig.getConfigHolder(ApocalypseConfig.class).getConfig();
        }
        return config;
    }
    
    /**
     * 设置配置实例
     */
    public static void setConfig(ApocalypseConfig newConfig) {
        // Only the cached reference changes; saveConfig still saves whatever object the AutoConfig
        // holder owns.
        config = newConfig;
    }
    
    /**
     * 保存配置
     */
    public static void saveConfig() {
        AutoConfig.getConfigHolder(ApocalypseConfig.class).save();
    }
    
    /**
     * 同步配置到所有玩家
     */
    private static void syncConfigToAllPlayers(ApocalypseConfig config) {
        // 获取服务器实例
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // Without a running server there is nobody to sync to, so the save goes through without
        // any packets.
        if (server == null) {
            return;
        }
        
        try {
            // 将配置对象转换为JSON字符串
            com.google.gson.Gson gson = new com.google.gson.Gson();
            // Gson serializes every field of the config, so fields added to ApocalypseConfig are
            // sent as well.
            String configJson = gson.toJson(config);
            
            // 发送给所有在线玩家
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                // One packet per player, sent over that player's own connection.
                net.calveren.diexvapocalypse.network.ModNetwork.INSTANCE.sendTo(
                    new net.calveren.diexvapocalypse.network.ConfigSyncPacket(configJson),
                    player.f_8906_.f_9742_,
                    net.minecraftforge.network.NetworkDirection.PLAY_TO_CLIENT
                );
            }
            
            // 发送提示信息
            server.m_6846_().m_240416_(
                net.minecraft.network.chat.Component.m_237113_("§e[启示录] 配置文件已更新并同步到所有玩家！"),
                false
            );
        } catch (Exception e) {
            // Errors are printed and swallowed, so a failed sync never undoes or blocks the save
            // itself.
            e.printStackTrace();
        }
    }
}
