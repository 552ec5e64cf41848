/*
 * Shows a full-screen white panel that fades in over 300 ms, then shows a progress bar that fills,
 * then fades out over 300 ms and closes itself. All timing runs inside the render method from
 * wall-clock time. startTime holds the construction time and is reset once, when the fade-out
 * begins. The fadingIn and fadingOut flags pick the phase, and the phases always run in that
 * order. The bar and status text are drawn only while the panel is at least 80% opaque and not
 * fading out; the version label in the bottom-right corner follows the panel's opacity.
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
 * 商店初始化画面
 * 显示加载进度和版本信息
 */
public class ShopInitScreen extends Screen {
    private int progress = 0; // 加载进度 (0-100)
    private int displayProgress = 0; // 显示的进度（用于平滑动画）
    private String statusText; // 状态文本
    private float fadeAlpha = 0.0f; // 淡化透明度（开始时为0，淡化完成后为1）
    private boolean fadingIn = true; // 是否正在淡化显示
    private boolean fadingOut = false; // 是否正在淡化消失
    private long startTime; // 开始时间
    private static final int FADE_DURATION = 300; // 淡化动画时长（毫秒）
    private static final int DISPLAY_DURATION = 1000; // 显示阶段时长（毫秒）
    
    public ShopInitScreen() {
        super(Component.m_237113_("Loading Shop"));
        // The status label is resolved to a plain string once, at construction, and reused on
        // every frame.
        this.statusText = Component.m_237115_("gui.diexvapocalypse.shop.init.loading").getString();
        this.startTime = System.currentTimeMillis();
    }
    
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        Minecraft mc = Minecraft.m_91087_();
        int width = mc.m_91268_().m_85445_();
        int height = mc.m_91268_().m_85446_();
        long currentTime = System.currentTimeMillis();
        long elapsed = currentTime - startTime;

        // 处理淡化动画
        if (fadingIn) {
            // Alpha grows linearly with time since construction; for example, at 150 ms it is 0.5.
            // At 300 ms the flag clears, and the same frame goes on to the progress update below.
            fadeAlpha = Math.min(1.0f, elapsed / (float)FADE_DURATION);
            if (fadeAlpha >= 1.0f) {
                fadingIn = false;
            }
        } else if (fadingOut) {
            // Here elapsed counts from the reset made when the fade-out began, so 150 ms into the
            // fade-out the alpha is 0.5.
            fadeAlpha = Math.max(0.0f, 1.0f - elapsed / (float)FADE_DURATION);
            if (fadeAlpha <= 0.0f) {
                mc.m_91152_(null); // 关闭界面
                return;
            }
        } else {
            // 显示阶段：显示时长已到，开始淡化消失
            if (elapsed >= DISPLAY_DURATION) {
                fadingOut = true;
                startTime = currentTime; // 重置开始时间用于淡化计算
                // Nothing is drawn on this frame; the next frame measures the fade-out from the
                // new start time.
                return;
            }
        }

        // 平滑更新显示进度
        if (!fadingOut && !fadingIn) {
            // The start time has not been reset since construction, so the bar picks up at about
            // 30% when the fade-in ends: 300 ms gives 300 * 100 / 1000 = 30. It reaches 100% at
            // 1000 ms, and during the fade-in it stays at 0.
            long displayElapsed = currentTime - startTime;
            displayProgress = Math.min(100, (int)(displayElapsed * 100 / DISPLAY_DURATION));
        }

        // 渲染背景（淡化效果）
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // The fade alpha goes into the top byte of an opaque-white color; for example, alpha 0.5
        // gives 127, which is 0x7FFFFFFF. Blending is on, so a partly faded panel mixes with what
        // lies behind it.
        guiGraphics.m_280509_(0, 0, width, height, ((int)(fadeAlpha * 255) << 24) | 0xFFFFFF);
        RenderSystem.disableBlend();

        // 渲染进度条（当背景基本显示后）
        if (fadeAlpha >= 0.8f && !fadingOut) {
            renderProgressBar(guiGraphics, width, height, displayProgress);
        }

        // 渲染版本信息
        renderVersionInfo(guiGraphics, width, height);

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }
    
    /**
     * 渲染加载进度条
     */
    private void renderProgressBar(GuiGraphics guiGraphics, int screenWidth, int screenHeight, int currentProgress) {
        int barWidth = 300;
        int barHeight = 20;
        int barX = (screenWidth - barWidth) / 2;
        int barY = screenHeight / 2 - 10;

        // 绘制进度条边框（黑色外框，白色内框）
        guiGraphics.m_280509_(barX - 2, barY - 2, barX + barWidth + 2, barY + barHeight + 2, 0xFF000000);
        guiGraphics.m_280509_(barX - 1, barY - 1, barX + barWidth + 1, barY + barHeight + 1, 0xFFFFFFFF);

        // 绘制进度条背景（浅灰色）
        guiGraphics.m_280509_(barX, barY, barX + barWidth, barY + barHeight, 0xFFE0E0E0); // 浅灰色背景

        // 计算进度条填充宽度
        int progressWidth = (int)(barWidth * (currentProgress / 100.0f));

        if (progressWidth > 0) {
            // 绘制已完成部分（黑色填充）
            guiGraphics.m_280509_(barX + 1, barY + 1, barX + progressWidth - 1, barY + barHeight - 1, 0xFF000000);
        }

        // 渲染进度文本（黑色字体）
        String progressText = statusText + " " + currentProgress + "%";
        int textWidth = Minecraft.m_91087_().f_91062_.m_92895_(progressText);
        int textX = (screenWidth - textWidth) / 2;
        // The label is centred horizontally and sits 15 pixels above the bar.
        int textY = barY - 15;
        guiGraphics.m_280056_(Minecraft.m_91087_().f_91062_, progressText, textX, textY, 0xFF000000, false);
    }
    
    /**
     * 渲染版本信息
     */
    private void renderVersionInfo(GuiGraphics guiGraphics, int screenWidth, int screenHeight) {
        // This default stays when the mod container is absent or the lookup throws.
        String version = "v1.0.0"; // 默认版本

        // 尝试获取实际版本号
        try {
            Optional<? extends ModContainer> modContainer = ModList.get().getModContainerById("diexvapocalypse");
            if (modContainer.isPresent()) {
                version = "v" + modContainer.get().getModInfo().getVersion().toString();
            }
        } catch (Exception e) {
            // 如果获取失败，使用默认版本
        }

        // 渲染右下角版本号（黑色字体）
        int textWidth = Minecraft.m_91087_().f_91062_.m_92895_(version);
        int x = screenWidth - textWidth - 10;
        int y = screenHeight - 20;
        // The text is black, with the same alpha byte as the panel, so it fades together with the
        // background.
        int textColor = ((int)(fadeAlpha * 255) << 24) | 0x000000; // 黑色字体，应用淡化效果
        guiGraphics.m_280056_(Minecraft.m_91087_().f_91062_, version, x, y, textColor, false);
    }
    
    @Override
    public boolean m_7043_() {
        return false; // 不暂停游戏
    }
    
    @Override
    public boolean m_6913_() {
        return false; // 不允许ESC关闭
    }
}
