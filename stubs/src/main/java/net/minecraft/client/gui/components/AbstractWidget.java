// Stand-in for Minecraft's AbstractWidget: a rectangle on a screen with a message, focus, hover, active and visible flags.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    private int x;
    private int y;
    protected int f_93618_; // width
    protected int f_93619_; // height
    public boolean f_93623_ = true; // active
    public boolean f_93624_ = true; // visible
    protected boolean f_93622_; // isHovered
    private Component message;
    private boolean focused;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.message = message;
    }

    public int m_252754_() { // getX()
        return x;
    }

    public int m_252907_() { // getY()
        return y;
    }

    public Component m_6035_() { // getMessage()
        return message;
    }

    public void m_93692_(boolean focused) { // setFocused(boolean)
        this.focused = focused;
    }

    public boolean m_93696_() { // isFocused()
        return focused;
    }

    /** isMouseOver(double, double): an active, visible widget under the point. */
    public boolean m_5953_(double mouseX, double mouseY) {
        return f_93623_ && f_93624_ && within(mouseX, mouseY);
    }

    /** render(GuiGraphics, mouseX, mouseY, partialTick): updates hover and draws the widget when visible. */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (!f_93624_) {
            return;
        }
        f_93622_ = within(mouseX, mouseY);
        m_87963_(graphics, mouseX, mouseY, partialTick);
    }

    protected abstract void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick); // renderWidget

    /** mouseClicked(double, double, int): a left click inside an active, visible widget calls onClick. */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button == 0 && m_5953_(mouseX, mouseY)) {
            m_5716_(mouseX, mouseY);
            return true;
        }
        return false;
    }

    public void m_5716_(double mouseX, double mouseY) { // onClick(double, double)
    }

    public boolean m_7933_(int keyCode, int scanCode, int modifiers) { // keyPressed(int, int, int)
        return false;
    }

    public boolean m_5534_(char codePoint, int modifiers) { // charTyped(char, int)
        return false;
    }

    private boolean within(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_;
    }
}
