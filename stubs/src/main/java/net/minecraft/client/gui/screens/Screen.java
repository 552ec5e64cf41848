// Stand-in for Minecraft's Screen: title, size, widgets, focus, and mouse/keyboard input dispatch; drawing goes to GuiGraphics.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    /** GLFW key code of Escape. */
    public static final int KEY_ESCAPE = 256;

    private static boolean shiftDown;

    protected final Component f_96539_; // title
    public int f_96543_; // width
    public int f_96544_; // height
    protected Minecraft f_96541_; // minecraft
    protected Font f_96547_; // font

    private final List<AbstractWidget> widgets = new ArrayList<>();
    private AbstractWidget focused;
    private boolean dragging;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** init(Minecraft, width, height): takes the client and size, drops old widgets, then runs init(). */
    public void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        widgets.clear();
        focused = null;
        m_7856_();
    }

    protected void m_7856_() { // init()
    }

    /** addRenderableWidget(T): the widget is drawn by render and receives input. */
    protected <T extends AbstractWidget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    /** The widgets in the order they were added. */
    public List<AbstractWidget> widgets() {
        return new ArrayList<>(widgets);
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { // render
        for (AbstractWidget widget : widgets) {
            widget.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
    }

    /** renderBackground(GuiGraphics): the dark translucent layer over the world. */
    public void m_280273_(GuiGraphics graphics) {
        graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }

    public void m_86600_() { // tick(): called every client tick; the base screen has nothing to advance
    }

    /** mouseClicked: the first widget that takes the click gets the focus; a click on nothing clears it. */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (AbstractWidget widget : widgets) {
            if (widget.m_6375_(mouseX, mouseY, button)) {
                setFocused(widget);
                if (button == 0) {
                    dragging = true;
                }
                return true;
            }
        }
        setFocused(null);
        return false;
    }

    /** mouseReleased: ends a drag; true when a widget under the mouse takes the (left) release. */
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        dragging = false;
        if (button != 0) {
            return false;
        }
        for (AbstractWidget widget : widgets) {
            if (widget.m_5953_(mouseX, mouseY)) {
                return true;
            }
        }
        return false;
    }

    /** mouseDragged: a left drag that started on a widget goes to that (focused) widget. */
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return focused != null && dragging && button == 0 && focused.f_93623_ && focused.f_93624_;
    }

    public boolean m_6050_(double mouseX, double mouseY, double delta) { // mouseScrolled: no stand-in widget scrolls
        return false;
    }

    public void m_94757_(double mouseX, double mouseY) { // mouseMoved
    }

    /** keyPressed: Escape closes the screen when it allows it; other keys go to the focused widget. */
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == KEY_ESCAPE && m_6913_()) {
            m_7379_();
            return true;
        }
        return focused != null && focused.m_7933_(keyCode, scanCode, modifiers);
    }

    public boolean m_5534_(char codePoint, int modifiers) { // charTyped: goes to the focused widget
        return focused != null && focused.m_5534_(codePoint, modifiers);
    }

    public boolean m_6913_() { // shouldCloseOnEsc()
        return true;
    }

    public void m_7379_() { // onClose()
        f_96541_.m_91152_(null);
    }

    public void m_7861_() { // removed()
    }

    public boolean m_7043_() { // isPauseScreen()
        return true;
    }

    public void setFocused(AbstractWidget widget) {
        if (focused != null && focused != widget) {
            focused.m_93692_(false);
        }
        focused = widget;
        if (widget != null) {
            widget.m_93692_(true);
        }
    }

    /** hasShiftDown(): whether the game reports Shift held (for shift-clicks). */
    public static boolean m_96638_() {
        return shiftDown;
    }

    public static void setShiftDown(boolean down) {
        shiftDown = down;
    }
}
