/*
 * Shows coin gains and losses as short floating labels beside the coin counter. addCoinChange
 * records each nonzero change with a wall-clock timestamp in one static list. renderChanges is
 * meant to be called every frame: it derives each label's rise and fade from its age, drops labels
 * two seconds old or older, and returns whether any are still running so the caller knows to keep
 * drawing. clearAll empties the list at once.
 */
package net.calveren.diexvapocalypse.shop;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * 硬币变化动画管理器
 * 用于显示硬币增减的飘动效果
 */
public class CoinChangeAnimation {
    
    /**
     * 硬币变化记录
     */
    public static class CoinChange {
        public int amount;           // 变化量（正数为增加，负数为减少）
        public long startTime;       // 开始时间戳（毫秒）
        public float offsetY;        // Y轴偏移量
        
        public CoinChange(int amount, long startTime) {
            this.amount = amount;
            this.startTime = startTime;
            this.offsetY = 0;
        }
    }
    
    // 活跃的硬币变化动画列表
    private static final List<CoinChange> activeChanges = new ArrayList<>();
    
    // 动画持续时间（毫秒）
    private static final long ANIMATION_DURATION = 2000; // 2秒
    
    // 动画向上移动的最大距离（像素）
    private static final float MAX_OFFSET_Y = 15.0f;
    
    /**
     * 添加一个硬币变化
     */
    public static void addCoinChange(int amount) {
        // A zero change is ignored so no "0" label appears; negative amounts are kept and drawn in
        // red with their own minus sign.
        if (amount == 0) return;
        
        long currentTime = System.currentTimeMillis();
        // Entries are independent, so two changes added in the same millisecond share an age and
        // draw on top of each other at the same spot.
        activeChanges.add(new CoinChange(amount, currentTime));
    }
    
    /**
     * 渲染所有活跃的硬币变化动画
     * @param baseX 基准X坐标（硬币显示位置）
     * @param baseY 基准Y坐标（硬币显示位置）
     * @param guiGraphics GUI渲染上下文
     * @param mc Minecraft实例
     * @return 是否还有活跃的动画
     */
    public static boolean renderChanges(int baseX, int baseY, GuiGraphics guiGraphics, Minecraft mc) {
        long currentTime = System.currentTimeMillis();
        Iterator<CoinChange> iterator = activeChanges.iterator();
        boolean hasActiveChanges = false;
        
        while (iterator.hasNext()) {
            CoinChange change = iterator.next();
            long elapsedTime = currentTime - change.startTime;
            
            // 检查动画是否结束
            if (elapsedTime >= ANIMATION_DURATION) {
                // Removing through the iterator rather than the list keeps the loop from throwing
                // a ConcurrentModificationException.
                iterator.remove();
                continue;
            }
            
            // This is set before the alpha cutoff below, so a label too faint to draw still keeps
            // the caller rendering until its two seconds are up.
            hasActiveChanges = true;
            
            // 计算动画进度（0.0 到 1.0）
            float progress = (float) elapsedTime / ANIMATION_DURATION;
            
            // 计算透明度（渐变消失）
            float alpha = 1.0f - progress;
            // For example, at 1000 ms progress is 0.5 and alphaValue is 127; at 1990 ms progress
            // is 0.995, which truncates to 1.
            int alphaValue = (int) (alpha * 255);
            // The font draws an alpha below 4 fully opaque, so the last moments are not drawn.
            if (alphaValue < 4) continue;
            
            // 计算向上移动的偏移量
            change.offsetY = progress * MAX_OFFSET_Y;
            
            // 准备显示文本和颜色
            String changeText;
            int textColor;
            
            if (change.amount > 0) {
                changeText = "+" + change.amount;
                // Shifting the alpha into the top byte builds an ARGB colour, so alphaValue 127
                // gives 0x7F55FF55.
                textColor = 0x55FF55 | (alphaValue << 24); // 绿色 + 透明度
            } else {
                changeText = String.valueOf(change.amount);
                textColor = 0xFF5555 | (alphaValue << 24); // 红色 + 透明度
            }
            
            // 计算文本位置
            int textWidth = mc.f_91062_.m_92895_(changeText);
            int textX = baseX - textWidth - 5; // 在硬币数字的左侧
            // The label always ends 5 pixels left of baseX whatever its width, and it rises by up
            // to 15 pixels; with baseY 20 and an offset of 7.5, textY truncates to 12.
            int textY = (int) (baseY - change.offsetY);
            
            // 渲染文本
            guiGraphics.m_280614_(
                mc.f_91062_,
                Component.m_237113_(changeText),
                textX,
                textY,
                textColor,
                false // 不使用阴影
            );
        }
        
        return hasActiveChanges;
    }
    
    /**
     * 清空所有动画
     */
    public static void clearAll() {
        activeChanges.clear();
    }
}
