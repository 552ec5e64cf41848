// Stand-in for Minecraft's GuiGraphics: records what is drawn (text, fills, items, textures) instead of drawing pixels.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Vector4f;

public class GuiGraphics {
    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();
    private final List<String> drawn = new ArrayList<>();

    public GuiGraphics(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public PoseStack m_280168_() { // pose()
        return pose;
    }

    /** fill(x1, y1, x2, y2, colour): a filled rectangle; swapped corners are put in order, as the game does. */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        int minX = Math.min(x1, x2), maxX = Math.max(x1, x2);
        int minY = Math.min(y1, y2), maxY = Math.max(y1, y2);
        if (minX == maxX || minY == maxY) {
            return;
        }
        int[] a = at(minX, minY);
        int[] b = at(maxX, maxY);
        if (visible(a[0], a[1], b[0], b[1])) {
            drawn.add("fill " + a[0] + "," + a[1] + "-" + b[0] + "," + b[1] + " " + colour(color));
        }
    }

    /** renderOutline(x, y, width, height, colour): a one-pixel frame, drawn as four fills. */
    public void m_280637_(int x, int y, int width, int height, int color) {
        m_280509_(x, y, x + width, y + 1, color);
        m_280509_(x, y + height - 1, x + width, y + height, color);
        m_280509_(x, y + 1, x + 1, y + height - 1, color);
        m_280509_(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    /** drawString(Font, String, x, y, colour, shadow); returns the x after the text. */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        if (text == null) {
            return 0;
        }
        int[] p = at(x, y);
        int width = font.m_92895_(text);
        if (visible(p[0], p[1], p[0] + width, p[1] + font.f_92710_)) {
            drawn.add("text \"" + Font.visible(text) + "\" at " + p[0] + "," + p[1] + " " + colour(color)
                    + (shadow ? " shadow" : "") + scaleNote());
        }
        return x + width + (shadow ? 1 : 0);
    }

    public int m_280488_(Font font, String text, int x, int y, int color) { // drawString(Font, String, x, y, colour)
        return m_280056_(font, text, x, y, color, true);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) { // drawString(Font, Component, ...)
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    /** drawCenteredString(Font, String, x, y, colour): centred on x, with shadow. */
    public void m_280137_(Font font, String text, int x, int y, int color) {
        m_280056_(font, text, x - font.m_92895_(text) / 2, y, color, true);
    }

    /** renderItem(ItemStack, x, y): an empty stack draws nothing. */
    public void m_280480_(ItemStack stack, int x, int y) {
        if (stack == null || stack.m_41619_()) {
            return;
        }
        int[] p = at(x, y);
        if (visible(p[0], p[1], p[0] + 16, p[1] + 16)) {
            drawn.add("item " + ForgeRegistries.ITEMS.getKey(stack.m_41720_()) + " x" + stack.m_41613_()
                    + " at " + p[0] + "," + p[1]);
        }
    }

    /** blit(texture, x, y, u, v, width, height): a textured rectangle, recorded as a "texture" entry. */
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        int[] p = at(x, y);
        if (visible(p[0], p[1], p[0] + width, p[1] + height)) {
            drawn.add("texture " + texture + " at " + p[0] + "," + p[1] + " size " + width + "x" + height
                    + " from " + u + "," + v);
        }
    }

    /** renderTooltip(Font, ItemStack, x, y): the stack's name and its item's hover lines, next to the mouse. */
    public void m_280153_(Font font, ItemStack stack, int x, int y) {
        List<Component> lines = new ArrayList<>(List.of(stack.m_41786_()));
        stack.m_41720_().m_7373_(stack, minecraft.f_91073_, lines, TooltipFlag.NORMAL);
        int[] p = at(x + 12, y - 12);
        for (Component line : lines) {
            drawn.add("tooltip \"" + Font.visible(line.getString()) + "\" at " + p[0] + "," + p[1]);
            p[1] += font.f_92710_ + 1;
        }
    }

    /** What was drawn so far, one line per draw, in order. */
    public List<String> drawn() {
        return new ArrayList<>(drawn);
    }

    // ---- helpers ----

    /** GUI position after the current pose (translation and scale), rounded to whole pixels. */
    private int[] at(float x, float y) {
        Vector4f v = pose.m_85850_().m_252922_().transform(new Vector4f(x, y, 0.0F, 1.0F));
        return new int[] {Math.round(v.x), Math.round(v.y)};
    }

    private String scaleNote() {
        float scale = pose.m_85850_().m_252922_().m00();
        return scale == 1.0F ? "" : String.format(Locale.ROOT, " scale %.2f", scale);
    }

    /** False when the GUI rectangle lies wholly outside the active scissor (window pixels, bottom-left origin). */
    private boolean visible(int x1, int y1, int x2, int y2) {
        int[] s = RenderSystem.scissor();
        if (s == null || minecraft == null) {
            return true;
        }
        double scale = minecraft.m_91268_().m_85449_();
        int windowHeight = minecraft.m_91268_().height();
        double left = x1 * scale, right = x2 * scale;
        double top = windowHeight - y1 * scale, bottom = windowHeight - y2 * scale;
        return right > s[0] && left < s[0] + s[2] && top > s[1] && bottom < s[1] + s[3];
    }

    private static String colour(int color) {
        return (color >>> 24) == 0 ? String.format("#%06X", color & 0xFFFFFF) : String.format("#%08X", color);
    }
}
