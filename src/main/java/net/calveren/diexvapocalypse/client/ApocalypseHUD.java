/*
 * Draws a client-side overlay after the GUI each frame, at the lowest event priority. It shows the
 * danger level, a countdown to the next level and a progress bar, all derived from the accumulated
 * time synced into ClientDangerLevelData and the configured level-up interval. When the shop is
 * enabled, it adds the player's coins and their change animation beside the bar. Nothing is drawn
 * until a world and player exist, the counter is enabled in config and the game has started.
 */
package net.calveren.diexvapocalypse.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.calveren.diexvapocalypse.ApocalypseConfigManager;
import net.calveren.diexvapocalypse.config.ApocalypseConfig;
import net.calveren.diexvapocalypse.network.ClientDangerLevelData;
import net.calveren.diexvapocalypse.shop.CoinChangeAnimation;
import net.calveren.diexvapocalypse.shop.PlayerShopData;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 末日HUD渲染器
 * 在游戏内HUD上显示危险等级计数器和商店金币
 */
@Mod.EventBusSubscriber(modid = "diexvapocalypse", value = Dist.CLIENT)
public class ApocalypseHUD {

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft minecraft = Minecraft.m_91087_();

        // All early returns happen before depth testing is disabled, so the enableDepthTest at the
        // end always pairs with it.
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null) {
            return;
        }

        ApocalypseConfig config = ApocalypseConfigManager.getConfig();
        if (!config.showDangerLevelCounter) {
            return;
        }

        if (!ClientDangerLevelData.isGameStarted()) {
            return;
        }

        GuiGraphics guiGraphics = event.getGuiGraphics();

        // 关闭深度测试
        RenderSystem.disableDepthTest();

        int x = config.dangerLevelCounterX;
        int y = config.dangerLevelCounterY;

        // 解析颜色
        int color = parseColor(config.dangerLevelCounterColor);

        int dangerLevel = ClientDangerLevelData.getDangerLevel();
        long accumulatedTime = ClientDangerLevelData.getAccumulatedTime();
        // Minutes converted to ticks at 20 per second: 10 minutes gives 10 × 60 × 20 = 12000
        // ticks.
        long levelIntervalTicks = config.levelUpTimeMinutes * 60L * 20L;

        // 计算当前应该的等级
        dangerLevel = (int) (accumulatedTime / levelIntervalTicks);

        // 计算当前等级内已过的时间
        long timeInCurrentLevel = accumulatedTime % levelIntervalTicks;

        // 计算距离下一级的剩余时间
        long timeRemaining = levelIntervalTicks - timeInCurrentLevel;

        // 转换为分:秒格式
        long totalSeconds = timeRemaining / 20;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;

        String timerText = String.format("%02d:%02d", minutes, seconds);
        String displayText = String.format("§c危险等级 %d §7[%s]", dangerLevel, timerText);
        guiGraphics.m_280614_(minecraft.f_91062_, Component.m_237113_(displayText), x, y, color, false);

        // 绘制进度条背景
        int progressBarWidth = 100;
        int progressBarHeight = 6;
        int progressBarX = x;
        // Places the bar 2 pixels below one line of text from f_91062_.
        int progressBarY = y + minecraft.f_91062_.f_92710_ + 2;

        // 背景
        double progress = (double) timeInCurrentLevel / levelIntervalTicks;
        // Progress is the fraction of the current interval; 6000 of 12000 ticks fills 50 of the
        // 100 pixels.
        int filledWidth = (int) (progressBarWidth * progress);
        // The full-width dark fill is drawn first so the red fill drawn next covers only the
        // elapsed part.
        guiGraphics.m_280509_(progressBarX, progressBarY, progressBarX + progressBarWidth, progressBarY + progressBarHeight, 0xFF333333);

        // 进度
        int progressColor = 0xFFFF4444;
        guiGraphics.m_280509_(progressBarX, progressBarY, progressBarX + filledWidth, progressBarY + progressBarHeight, progressColor);

        // 进度条边框
        guiGraphics.m_280637_(progressBarX, progressBarY, progressBarWidth, progressBarHeight, 0xFFFFFFFF);

        // 渲染商店金币显示（如果商店已启用）
        if (config.shopEnabled) {
            int playerCoins = PlayerShopData.getCoins(minecraft.f_91074_);
            String coinText = "§6💰 §e" + playerCoins;

            // Coins sit 15 pixels to the right of the bar's end, on the same row as the danger
            // text, and the change animation is anchored to that same point.
            int coinX = x + progressBarWidth + 15;
            int coinY = y;

            guiGraphics.m_280614_(minecraft.f_91062_, Component.m_237113_(coinText), coinX, coinY, 0xFFFFFF, false);

            // 渲染金币变化动画
            CoinChangeAnimation.renderChanges(coinX, coinY, guiGraphics, minecraft);
        }

        // 恢复渲染状态
        RenderSystem.enableDepthTest();
    }

    /**
     * 解析颜色字符串
     */
    private static int parseColor(String colorString) {
        // Only strings starting with # are parsed: "#FF4444" yields 0xFF4444. Any other form, or
        // bad hex after #, falls through to white.
        try {
            if (colorString.startsWith("#")) {
                return Integer.parseInt(colorString.substring(1), 16);
            }
        } catch (NumberFormatException e) {
            // 解析失败时返回默认白色
        }
        return 0xFFFFFF;
    }
}
