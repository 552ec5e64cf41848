/*
 * Draws a centred, shaking, fading warning on the HUD. Static state is set by the start, update,
 * stop and custom-message methods and read by render on each frame. A countdown shows a red
 * headline with a white seconds line below it. A custom message replaces it with one red line that
 * vanishes without fading 5 s after it was set. Starting either one fades the text in over one
 * second; stopCountdown fades a countdown out, and render then clears the state. Text shrinks from
 * triple size so that the widest line fits within 80% of the screen width, and it jitters by up to
 * 5 pixels, re-rolled every 80 ms.
 */
package net.calveren.diexvapocalypse.client;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/**
 * 尸潮倒计时HUD
 * 显示尸潮即将来临的倒计时
 */
public class ZombieHordeCountdownOverlay implements IGuiOverlay {
    /**
     * A negative value means no countdown; render and isShowing both test for it.
     */
    private static int countdownSeconds = -1;
    private static String customMessage = null;
    private static long customMessageStartTime = 0; // 自定义消息开始时间
    private static final int CUSTOM_MESSAGE_DURATION = 5000; // 自定义消息显示时长（毫秒）= 5秒
    private static long lastUpdateTime = 0;
    private static float fadeAlpha = 0.0f; // 淡化透明度
    private static boolean fadingIn = false; // 是否正在淡入
    private static boolean fadingOut = false; // 是否正在淡出
    private static long fadeStartTime = 0; // 淡化开始时间
    private static final int FADE_DURATION = 1000; // 淡化动画时长（毫秒）
    // 抖动效果
    private static float shakeOffsetX = 0.0f;
    private static float shakeOffsetY = 0.0f;
    private static long lastShakeTime = 0;
    private static final int SHAKE_INTERVAL = 80; // 每80ms更新抖动偏移
    private static final float SHAKE_INTENSITY = 5.0f; // 抖动强度（像素）
    
    @Override
    public void render(ForgeGui gui, GuiGraphics guiGraphics, float partialTick, int screenWidth, int screenHeight) {
        if (countdownSeconds < 0 && customMessage == null) {
            return; // 没有倒计时也没有自定义消息，不显示
        }

        Minecraft mc = Minecraft.m_91087_();
        long currentTime = System.currentTimeMillis();

        // 检查自定义消息是否应该消失（显示5秒）
        if (customMessage != null && (currentTime - customMessageStartTime) >= CUSTOM_MESSAGE_DURATION) {
            // 自定义消息显示时长已到，立即停止
            customMessage = null;
            // The fade flags are reset without drawing. showCustomMessage already set the
            // countdown to -1, so the first check hides the overlay from the next frame on.
            fadeAlpha = 0.0f;
            fadingOut = false;
            fadingIn = false;
            return;
        }

        // 更新抖动偏移
        if (currentTime - lastShakeTime >= SHAKE_INTERVAL) {
            // Each offset lies in [-5, 5) pixels; for example, a draw of 0.75 gives (0.75 - 0.5) *
            // 2 * 5 = 2.5. Because lastShakeTime is reset to 0, the first frame after a reset
            // rolls new offsets at once.
            Random random = new Random();
            shakeOffsetX = (random.nextFloat() - 0.5f) * 2 * SHAKE_INTENSITY;
            shakeOffsetY = (random.nextFloat() - 0.5f) * 2 * SHAKE_INTENSITY;
            lastShakeTime = currentTime;
        }

        // 处理淡化动画
        if (fadingIn) {
            long elapsed = currentTime - fadeStartTime;
            // The fade-in takes 1000 ms, so 250 ms after it starts the alpha is 0.25.
            fadeAlpha = Math.min(1.0f, elapsed / (float)FADE_DURATION);
            if (fadeAlpha >= 1.0f) {
                fadingIn = false;
            }
        } else if (fadingOut) {
            long elapsed = currentTime - fadeStartTime;
            fadeAlpha = Math.max(0.0f, 1.0f - elapsed / (float)FADE_DURATION);
            if (fadeAlpha <= 0.0f) {
                // Once fully faded out, both sources are cleared, so later frames return at the
                // first check.
                countdownSeconds = -1;
                customMessage = null;
                return;
            }
        }

        // 设置字体颜色（白色）+ 透明度
        // At least 4: the font draws text with an alpha below 4 opaque.
        int textColor = (Math.max(4, (int)(fadeAlpha * 255)) << 24) | 0xFFFFFF;
        
        // 构建显示文本
        String displayText = null;
        String secondText = null;
        float baseScale = 3.0f; // 基础缩放
        
        if (customMessage != null) {
            // 显示自定义消息，不显示倒计时
            displayText = customMessage;
        } else {
            // 显示普通倒计时
            displayText = "\u26a0 \u5c38\u6f6e\u5373\u5c06\u6765\u4e34 \u26a0";
            secondText = countdownSeconds + " \u79d2";
        }
        
        // 计算文字宽度，如果太宽则缩放
        int maxTextWidth = mc.f_91062_.m_92895_(displayText);
        if (secondText != null) {
            maxTextWidth = Math.max(maxTextWidth, mc.f_91062_.m_92895_(secondText));
        }
        // On a 400-pixel-wide screen the limit is 320. A 160-pixel line gives 320 / 160 = 2.0,
        // below the base of 3, while an 80-pixel line would give 4 and is capped at 3. An empty
        // custom message has width 0, the float division yields infinity, and the scale stays 3.
        int maxWidth = (int)(screenWidth * 0.8); // 最大宽度为屏幕宽度的80%
        
        // 计算缩放比例，确保文字不超过最大宽度
        float dynamicScale = Math.min(baseScale, (float)maxWidth / maxTextWidth);
        
        // The height uses unscaled line units, one line or two, and only feeds the screen-space y
        // below.
        int textHeight = (secondText != null) ? mc.f_91062_.f_92710_ * 2 : mc.f_91062_.f_92710_;
        
        // 计算屏幕中央位置，并添加抖动偏移
        int y = (screenHeight - textHeight) / 2 + (int)shakeOffsetY;
        
        // 渲染第一行文字
        guiGraphics.m_280168_().m_85836_();
        // Inside this pose, coordinates are multiplied by the scale, so the screen-pixel positions
        // below are divided by it first.
        guiGraphics.m_280168_().m_85841_(dynamicScale, dynamicScale, 1.0f);
        
        // 计算缩放后的位置（使文字居中，并添加抖动偏移）
        int scaledX = (int)((screenWidth / dynamicScale - mc.f_91062_.m_92895_(displayText)) / 2.0f + shakeOffsetX / dynamicScale);
        int scaledY = (int)(y / dynamicScale);
        
        // 渲染红色文字
        int redTextColor = 0xFF0000 | (Math.max(4, (int)(fadeAlpha * 255)) << 24);
        // The headline uses the same alpha byte as the second line, with a red colour.
        guiGraphics.m_280056_(mc.f_91062_, displayText, scaledX, scaledY, redTextColor, true);
        
        guiGraphics.m_280168_().m_85849_();
        
        // 渲染第二行文字（仅当显示普通倒计时时）
        if (secondText != null) {
            guiGraphics.m_280168_().m_85836_();
            guiGraphics.m_280168_().m_85841_(dynamicScale, dynamicScale, 1.0f);
            
            int secondScaledX = (int)((screenWidth / dynamicScale - mc.f_91062_.m_92895_(secondText)) / 2.0f + shakeOffsetX / dynamicScale);
            int secondScaledY = (int)((y + mc.f_91062_.f_92710_ + 15) / dynamicScale); // 多偏移15以留出空隙
            
            guiGraphics.m_280056_(mc.f_91062_, secondText, secondScaledX, secondScaledY, textColor, true);
            
            guiGraphics.m_280168_().m_85849_();
        }
    }
    
    /**
     * 开始倒计时
     */
    public static void startCountdown(int seconds) {
        // Each call restarts the fade-in from zero, even while text is already visible.
        countdownSeconds = seconds;
        // 开始淡入动画
        fadeAlpha = 0.0f;
        fadingIn = true;
        fadingOut = false;
        fadeStartTime = System.currentTimeMillis();
        lastUpdateTime = System.currentTimeMillis();
        // 重置抖动
        shakeOffsetX = 0.0f;
        shakeOffsetY = 0.0f;
        lastShakeTime = 0;
    }
    
    /**
     * 更新倒计时秒数
     */
    public static void updateCountdown(int seconds) {
        // Only the number changes. Fade state and shake are left alone, so the text keeps its
        // current alpha.
        if (countdownSeconds != seconds) {
            countdownSeconds = seconds;
            lastUpdateTime = System.currentTimeMillis();
        }
    }
    
    /**
     * 停止倒计时
     */
    public static void stopCountdown() {
        // Does nothing when no countdown is set or a fade-out is already running, so repeated
        // calls do not restart the fade. A custom message on its own, with the countdown at -1, is
        // not affected.
        if (countdownSeconds >= 0 && !fadingOut) {
            // 开始淡出动画
            fadingOut = true;
            fadingIn = false;
            fadeStartTime = System.currentTimeMillis();
            // 停止抖动
            shakeOffsetX = 0.0f;
            shakeOffsetY = 0.0f;
            lastShakeTime = 0;
        }
    }
    
    /**
     * 显示自定义消息
     */
    public static void showCustomMessage(String message) {
        // Each new message restarts both the 5-second window and the fade-in.
        customMessage = message;
        countdownSeconds = -1; // 隐藏倒计时
        customMessageStartTime = System.currentTimeMillis(); // 记录开始时间
        // 开始淡入动画
        fadeAlpha = 0.0f;
        fadingIn = true;
        fadingOut = false;
        fadeStartTime = System.currentTimeMillis();
        lastUpdateTime = System.currentTimeMillis();
        // 重置抖动
        shakeOffsetX = 0.0f;
        shakeOffsetY = 0.0f;
        lastShakeTime = 0;
    }
    
    /**
     * 获取当前倒计时状态
     */
    public static boolean isShowing() {
        // Reports only the countdown, so a custom message on its own gives false. During a
        // fade-out this stays true until render reaches zero alpha and resets the countdown.
        return countdownSeconds >= 0;
    }
}
