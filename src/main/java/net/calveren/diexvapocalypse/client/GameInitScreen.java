/*
 * Shows a full-screen initialization overlay that fades in, shows a smoothed progress bar with
 * status text, then fades out. Outside code feeds it through updateProgress and signals completion
 * through startFadeOut. Each frame, the render method advances the animation state by wall-clock
 * time. The order is: fade in for 500 ms, wait for completion, hold for 5 seconds after
 * completion, then fade out for 500 ms. When the fade-out reaches zero, the screen passes null to
 * m_91152_. The screen cannot be dismissed with Escape and does not pause the game.
 */
package net.calveren.diexvapocalypse.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;

/**
 * 游戏初始化界面 - 进度条样式
 */
public class GameInitScreen extends Screen {

    private int progress = 0;
    private int displayProgress = 0;  // 显示的进度（平滑动画）
    private String statusText = "正在初始化...";
    private float fadeAlpha = 0.0F;
    private boolean fadingIn = true;
    private boolean fadingOut = false;
    private boolean canFinish = false;  // 标记初始化是否完成
    /**
     * Holds the start of whichever fade is running; it is reset when the fade-in ends and again
     * when the fade-out begins.
     */
    private long startTime;
    /**
     * Zero means completion has not been signalled; startFadeOut sets it only once, so repeated
     * calls do not extend the hold.
     */
    private long initCompleteTime = 0;  // 记录初始化完成时间
    /**
     * Zero until the first positive target arrives; later updates do not restart the smoothing
     * clock.
     */
    private long progressStartTime = 0;  // 进度动画开始时间
    private int targetProgress = 0;  // 目标进度

    private static final int FADE_DURATION = 500; // 淡入淡出持续时间（毫秒）
    private static final int MIN_DISPLAY_DURATION = 5000; // 初始化完成后保持显示 5秒
    private static final int MIN_PROGRESS_DURATION = 3000; // 进度条至少用 3秒填满

    public GameInitScreen() {
        super(Component.m_237113_("Initializing"));
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        Minecraft mc = Minecraft.m_91087_();
        int width = mc.m_91268_().m_85445_();
        int height = mc.m_91268_().m_85446_();

        // 计算淡入淡出透明度
        long currentTime = System.currentTimeMillis();
        long elapsed = currentTime - startTime;

        if (fadingIn) {
            // 淡入阶段
            fadeAlpha = Math.min(1.0F, elapsed / (float) FADE_DURATION);
            if (fadeAlpha >= 1.0F) {
                fadingIn = false;
                startTime = currentTime; // 重置时间用于渐变
            }
        } else if (fadingOut) {
            // 淡出阶段
            fadeAlpha = Math.max(0.0F, 1.0F - (elapsed / (float) FADE_DURATION));
            if (fadeAlpha <= 0.0F) {
                // Stops drawing this frame once the screen has been handed off.
                mc.m_91152_(null);
                return;
            }
        } else if (canFinish && initCompleteTime > 0) {
            // 初始化完成后，保持5秒才开始淡出
            long displayElapsed = currentTime - initCompleteTime;
            // The render loop calls startFadeOut again here; by now 5000 ms have passed, so that
            // call switches to fading out.
            if (displayElapsed >= MIN_DISPLAY_DURATION) {
                startFadeOut();
                return;
            }
        }

        // 进度条平滑推进：至少用3秒填满
        if (progressStartTime > 0 && targetProgress > displayProgress) {
            long progressElapsed = currentTime - progressStartTime;
            // 计算应该达到的进度（基于经过的时间）
            int maxAllowedProgress = (int) (progressElapsed * 100 / MIN_PROGRESS_DURATION);
            maxAllowedProgress = Math.min(100, maxAllowedProgress);
            displayProgress = Math.min(targetProgress, maxAllowedProgress);
        } else if (targetProgress == 0) {
            displayProgress = 0;
        }

        // 使用 RenderSystem 设置透明度
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // 渐变效果
        guiGraphics.m_280509_(0, 0, width, height, (int)(fadeAlpha * 255) << 24 | 0xFFFFFF);

        RenderSystem.disableBlend();

        // 只在完全显示时才渲染进度条和文字
        if (fadeAlpha >= 0.8F && !fadingOut) {
            // 渲染进度条（显示平滑进度）
            renderProgressBar(guiGraphics, width, height, displayProgress);

            // 渲染Forge事件系统警告
            renderForgeWarning(guiGraphics, width, height);
            
            // 如果已完成，显示等待信息
            if (canFinish && initCompleteTime > 0) {
                long displayElapsed = currentTime - initCompleteTime;
                long remaining = MIN_DISPLAY_DURATION - displayElapsed;
                // After the 5-second hold ends, the render loop has already switched to fading
                // out, so this text shows only during the hold.
                if (remaining > 0) {
                    String waitText = "即将进入世界...";
                    int textWidth = Minecraft.m_91087_().f_91062_.m_92895_(waitText);
                    int textX = (width - textWidth) / 2;
                    int textY = height / 2 + 30;
                    guiGraphics.m_280056_(Minecraft.m_91087_().f_91062_, waitText, textX, textY, 0xFF666666, false);
                }
            }
        }

        // 渲染版本信息
        renderVersionInfo(guiGraphics, width, height);

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }
    
    /**
     * 渲染进度条
     */
    private void renderProgressBar(GuiGraphics guiGraphics, int screenWidth, int screenHeight, int currentProgress) {
        int barWidth = 300;
        int barHeight = 20;
        // Centers a 300 × 20 bar just above the vertical middle, framed by a 2-pixel black edge
        // and a 1-pixel white edge.
        int barX = (screenWidth - barWidth) / 2;
        int barY = screenHeight / 2 - 10;
        
        // 绘制背景边框
        guiGraphics.m_280509_(barX - 2, barY - 2, barX + barWidth + 2, barY + barHeight + 2, 0xFF000000);
        guiGraphics.m_280509_(barX - 1, barY - 1, barX + barWidth + 1, barY + barHeight + 1, 0xFFFFFFFF);
        
        // 绘制进度条背景
        guiGraphics.m_280509_(barX, barY, barX + barWidth, barY + barHeight, 0xFFE0E0E0);
        
        // 绘制进度条填充
        int progressWidth = (int)(barWidth * (currentProgress / 100.0f));
        if (progressWidth > 0) {
            guiGraphics.m_280509_(barX + 1, barY + 1, barX + progressWidth - 1, barY + barHeight - 1, 0xFF000000);
        }
        
        // 绘制状态文字（显示进度百分比）
        String progressText = statusText + " " + currentProgress + "%";
        int textWidth = Minecraft.m_91087_().f_91062_.m_92895_(progressText);
        int textX = (screenWidth - textWidth) / 2;
        int textY = barY - 15;
        guiGraphics.m_280056_(Minecraft.m_91087_().f_91062_, progressText, textX, textY, 0xFF000000, false);
    }
    
    /**
     * 更新进度和状态文字
     */
    public void updateProgress(int progress, String status) {
        // Clamps to 0–100, so 150 becomes 100 and −5 becomes 0. A null status falls back to the
        // default text.
        this.targetProgress = Math.min(100, Math.max(0, progress));
        this.statusText = status != null ? status : "正在初始化...";
        
        // 开始进度动画计时
        if (this.progressStartTime == 0 && this.targetProgress > 0) {
            this.progressStartTime = System.currentTimeMillis();
        }
    }

    /**
     * 渲染版本信息
     */
    private void renderVersionInfo(GuiGraphics guiGraphics, int screenWidth, int screenHeight) {
        // 尝试从ModList获取版本信息
        String version = "v1.0.0"; // 默认版本
        // The version is looked up on every frame; any lookup failure keeps the fallback string.
        try {
            Optional<? extends ModContainer> container =
                ModList.get().getModContainerById("diexvapocalypse");
            if (container.isPresent()) {
                version = "v" + container.get().getModInfo().getVersion().toString();
            }
        } catch (Exception e) {
            // 如果获取失败，使用默认版本
        }
        
        int textWidth = Minecraft.m_91087_().f_91062_.m_92895_(version);
        // Right-aligns the text 10 pixels from the right edge and 20 pixels from the bottom.
        int x = screenWidth - textWidth - 10;
        int y = screenHeight - 20;
        
        // 渐变透明度
        // At least 4: the font draws text with an alpha below 4 opaque.
        int textColor = Math.max(4, (int)(fadeAlpha * 255)) << 24 | 0x000000;
        guiGraphics.m_280056_(Minecraft.m_91087_().f_91062_, version, x, y, textColor, false);
    }

    /**
     * 渲染Forge事件系统警告
     */
    private void renderForgeWarning(GuiGraphics guiGraphics, int screenWidth, int screenHeight) {
        String warningLine1 = "本模组功能依赖Forge事件系统";
        String warningLine2 = "请避免添加会影响Forge事件系统的模组！";

        // 第一行警告
        int textWidth1 = Minecraft.m_91087_().f_91062_.m_92895_(warningLine1);
        int textX1 = (screenWidth - textWidth1) / 2;
        // Both lines are centered horizontally, 60 and 48 pixels above the bottom edge.
        int textY1 = screenHeight - 60;

        // 第二行警告
        int textWidth2 = Minecraft.m_91087_().f_91062_.m_92895_(warningLine2);
        int textX2 = (screenWidth - textWidth2) / 2;
        int textY2 = textY1 + 12;

        // 渐变透明度
        int textColor = (int)(fadeAlpha * 255) << 24 | 0xFF6600; // 橙色警告色

        guiGraphics.m_280056_(Minecraft.m_91087_().f_91062_, warningLine1, textX1, textY1, textColor, false);
        guiGraphics.m_280056_(Minecraft.m_91087_().f_91062_, warningLine2, textX2, textY2, textColor, false);
    }

    /**
     * 开始淡出动画
     */
    public void startFadeOut() {
        // The first call records the time and returns without fading, because elapsed is 0. The
        // render loop repeats the call once MIN_DISPLAY_DURATION has passed, which is what starts
        // the fade.
        this.canFinish = true;  // 标记可以完成了
        // 记录完成时间
        if (initCompleteTime == 0) {
            initCompleteTime = System.currentTimeMillis();
        }
        
        // 检查是否已经显示了足够的时间
        long elapsed = System.currentTimeMillis() - initCompleteTime;
        if (elapsed >= MIN_DISPLAY_DURATION) {
            this.fadingOut = true;
            // Restarts the clock so the fade-out runs a full 500 ms from alpha 1 to 0.
            this.startTime = System.currentTimeMillis(); // 重置时间用于渐变计算
        }
    }

    @Override
    public boolean m_7043_() {
        return false; // 不暂停游戏
    }

    @Override
    public boolean m_6913_() {
        return false; // 不允许按 ESC 关闭
    }
}
