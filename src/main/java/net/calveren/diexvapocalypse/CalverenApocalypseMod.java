/*
 * Mod entry point. The constructor runs once at load and registers the network channel, items,
 * menu types, sounds and config manager in that order. It then copies structureSpawnRate into a
 * system property, starts the config change listener and hooks the setup handlers. On server start
 * it registers seven commands on the server's dispatcher. The nested client class binds the
 * backpack screen and periodically asks the config listener to check for changes.
 */
package net.calveren.diexvapocalypse;

import com.mojang.logging.LogUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

@Mod("diexvapocalypse")
public class CalverenApocalypseMod {
    public static final String MODID = "diexvapocalypse";
    private static final Logger LOGGER = LogUtils.getLogger();
    
    // 关闭AWT无头模式
    static {
        // Set in a static initializer, so it applies when the class loads, before the constructor
        // runs.
        System.setProperty("java.awt.headless", "false");
    }

    public CalverenApocalypseMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // 注册网络通道
        net.calveren.diexvapocalypse.network.ModNetwork.register();
        LOGGER.info("网络通道注册完成");
        
        // 注册物品
        net.calveren.diexvapocalypse.item.ModItems.register();
        LOGGER.info("物品注册完成");
        
        // 注册菜单类型
        net.calveren.diexvapocalypse.item.ModMenuTypes.register();
        LOGGER.info("容器类型注册完成");
        
        // 注册自定义音效
        net.calveren.diexvapocalypse.sound.ModSounds.register(modEventBus);
        LOGGER.info("自定义音效注册完成");
        
        // 注册配置管理器
        net.calveren.diexvapocalypse.ApocalypseConfigManager.register();
        LOGGER.info("配置管理器注册完成");
        
        // 设置CoreMod配置参数（从普通配置读取并设置到系统属性）
        try {
            // Reads the config right after the config manager registered it above; moving this
            // earlier would reach AutoConfig before registration.
            net.calveren.diexvapocalypse.config.ApocalypseConfig config = net.calveren.diexvapocalypse.ApocalypseConfigManager.getConfig();
            // The property is set only when the mod is enabled; otherwise it stays unset.
            if (config != null && config.enabled) {
                // 设置系统属性，供CoreMod读取
                System.setProperty("diexvapocalypse.structureSpawnRate", String.valueOf(config.structureSpawnRate));
                LOGGER.info("Set CoreMod structureSpawnRate: {}", config.structureSpawnRate);
            }
        } catch (Exception e) {
            // Failures are only logged, so mod loading continues without the property.
            LOGGER.warn("Failed to set CoreMod config: {}", e.getMessage());
        }
        
        // 初始化配置变更监听器
        try {
            net.calveren.diexvapocalypse.config.ConfigChangeListener.initialize();
            LOGGER.info("配置变更监听器初始化完成");
        } catch (Exception e) {
            LOGGER.warn("配置变更监听器初始化失败: {}", e.getMessage());
        }
        
        // Register the commonSetup method for modloading
        modEventBus.addListener(this::commonSetup);
        // The client setup handler is added to the mod event bus here, while its class is also an
        // annotated subscriber for Forge-bus events such as the client tick.
        modEventBus.addListener(ClientModEvents::onClientSetup);

        // Register ourselves for server and other game events we are interested in
        MinecraftForge.EVENT_BUS.register(this);
        
        LOGGER.info("模组初始化完成");
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("HELLO FROM COMMON SETUP");
        LOGGER.info("DIRT BLOCK >> {}", ForgeRegistries.BLOCKS.getKey(Blocks.f_50493_));
        LOGGER.info("模组通用设置完成");
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("HELLO from server starting");
        
        // 注册命令
        net.calveren.diexvapocalypse.LevelCommand.register(event.getServer().m_129892_().m_82094_());
        net.calveren.diexvapocalypse.GameCommand.register(event.getServer().m_129892_().m_82094_());
        net.calveren.diexvapocalypse.SupplyDropCommand.register(event.getServer().m_129892_().m_82094_());
        net.calveren.diexvapocalypse.ZombieHordeCommand.register(event.getServer().m_129892_().m_82094_());
        net.calveren.diexvapocalypse.UndeadArmyCommand.register(event.getServer().m_129892_().m_82094_());
        net.calveren.diexvapocalypse.AirstrikeCommand.register(event.getServer().m_129892_().m_82094_());
        net.calveren.diexvapocalypse.ShopCommand.register(event.getServer().m_129892_().m_82094_());
    }

    // 使用 EventBusSubscriber 自动注册客户端事件处理器
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static class ClientModEvents {

        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            LOGGER.info("HELLO FROM CLIENT SETUP");
            LOGGER.info("MINECRAFT NAME >> {}", Minecraft.m_91087_().m_91094_().m_92546_());
            // Binds the backpack screen to the menu type registered in the constructor; the screen
            // opens only for menus of that type.
            net.minecraft.client.gui.screens.MenuScreens.m_96206_(net.calveren.diexvapocalypse.item.ModMenuTypes.BACKPACK_CONTAINER.get(), net.calveren.diexvapocalypse.client.BackpackScreen::new);
            LOGGER.info("客户端设置完成");
        }
        
        @SubscribeEvent
        public static void onClientTick(net.minecraftforge.event.TickEvent.ClientTickEvent event) {
            // Checks run only in the END phase and only while a local player exists; the modulo on
            // its f_19797_ counter limits them to one value in 60.
            if (event.phase == net.minecraftforge.event.TickEvent.Phase.END && 
                Minecraft.m_91087_().f_91074_ != null && 
                Minecraft.m_91087_().f_91074_.f_19797_ % 60 == 0) {
                // 每3秒检查一次配置是否有变更
                net.calveren.diexvapocalypse.config.ConfigChangeListener.checkConfigChange();
            }
        }
    }
}
