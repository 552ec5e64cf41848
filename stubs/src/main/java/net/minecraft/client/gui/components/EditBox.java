// Stand-in for Minecraft's EditBox: a one-line text field with a cursor, max length, hint and change responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private int cursor;
    private boolean bordered = true;
    private int textColor = 0xE0E0E0;
    private Component hint;
    /**
     * Nothing in this stub sets the responder, so changed() never notifies anyone; the game's
     * EditBox takes one through setResponder.
     */
    private Consumer<String> responder;
    private int frame;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_94199_(int maxLength) { // setMaxLength(int): also cuts a longer current value
        this.maxLength = maxLength;
        if (value.length() > maxLength) {
            value = value.substring(0, maxLength);
            cursor = Math.min(cursor, value.length());
            changed();
        }
    }

    public void m_94182_(boolean bordered) { // setBordered(boolean)
        this.bordered = bordered;
    }

    public void m_94202_(int color) { // setTextColor(int)
        this.textColor = color;
    }

    public void m_257771_(Component hint) { // setHint(Component): shown while the box is empty and unfocused
        this.hint = hint;
    }

    public void m_94144_(String text) { // setValue(String)
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        cursor = value.length();
        changed();
    }

    public String m_94155_() { // getValue()
        return value;
    }

    public void m_94120_() { // tick(): advances the cursor blink
        frame++;
    }

    /** charTyped: inserts a printable character at the cursor while focused. */
    @Override
    public boolean m_5534_(char c, int modifiers) {
        if (!f_93623_ || !m_93696_() || c < ' ' || c == 127 || c == '§') {
            return false;
        }
        if (value.length() < maxLength) {
            value = value.substring(0, cursor) + c + value.substring(cursor);
            cursor++;
            changed();
        }
        return true;
    }

    /** keyPressed: backspace (259), delete (261), right (262), left (263), home (268), end (269). */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!f_93623_ || !m_93696_()) {
            return false;
        }
        // Only these six keys act here; the game's EditBox also handles Shift selection and
        // Ctrl+A, C, V and X.
        switch (keyCode) {
            case 259 -> {
                if (cursor > 0) {
                    value = value.substring(0, cursor - 1) + value.substring(cursor);
                    cursor--;
                    changed();
                }
            }
            case 261 -> {
                if (cursor < value.length()) {
                    value = value.substring(0, cursor) + value.substring(cursor + 1);
                    changed();
                }
            }
            case 262 -> cursor = Math.min(value.length(), cursor + 1);
            case 263 -> cursor = Math.max(0, cursor - 1);
            case 268 -> cursor = 0;
            case 269 -> cursor = value.length();
            default -> {
                return false;
            }
        }
        return true;
    }

    /** A click inside focuses the box (the screen sets focus) and moves the cursor under the mouse. */
    @Override
    public void m_5716_(double mouseX, double mouseY) {
        int textX = m_252754_() + (bordered ? 4 : 0);
        String shown = font.m_92834_(value, innerWidth());
        cursor = Math.min(font.m_92834_(shown, (int) mouseX - textX).length(), value.length());
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_();
        int y = m_252907_();
        if (bordered) {
            graphics.m_280509_(x - 1, y - 1, x + f_93618_ + 1, y + f_93619_ + 1, m_93696_() ? 0xFFFFFFFF : 0xFFA0A0A0);
            graphics.m_280509_(x, y, x + f_93618_, y + f_93619_, 0xFF000000);
        }
        int textX = bordered ? x + 4 : x;
        int textY = bordered ? y + (f_93619_ - 8) / 2 : y;
        // This always shows the start of the value, cut to the inner width; the game's EditBox
        // scrolls the shown text to keep the cursor in view.
        String shown = font.m_92834_(value, innerWidth());
        if (!shown.isEmpty()) {
            graphics.m_280056_(font, shown, textX, textY, f_93623_ ? textColor : 0x707070, true);
        } else if (hint != null && !m_93696_()) {
            graphics.m_280056_(font, hint.getString(), textX, textY, 0x707070, true);
        }
        if (m_93696_() && f_93623_ && (frame / 6) % 2 == 0 && cursor <= shown.length()) {
            int cursorX = textX + font.m_92895_(shown.substring(0, cursor));
            graphics.m_280509_(cursorX, textY - 1, cursorX + 1, textY + 1 + font.f_92710_, 0xFFD0D0D0);
        }
    }

    private int innerWidth() {
        return bordered ? f_93618_ - 8 : f_93618_;
    }

    private void changed() {
        if (responder != null) {
            responder.accept(value);
        }
    }
}
