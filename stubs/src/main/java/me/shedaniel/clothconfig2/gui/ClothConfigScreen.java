// Stand-in for Cloth Config's config screen: a tab per category, one row per entry, Save and Done buttons.
package me.shedaniel.clothconfig2.gui;

import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.gui.entries.TextListEntry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ClothConfigScreen extends Screen {
    // Layout (screen coordinates). Tab i: x in [TAB_X + i*TAB_STEP, +TAB_W), y in [TAB_Y, TAB_Y+TAB_H).
    public static final int TITLE_Y = 6;
    public static final int TAB_X = 10;
    public static final int TAB_Y = 20;
    public static final int TAB_W = 86;
    public static final int TAB_STEP = 90;
    public static final int TAB_H = 16;
    // Visible row r (0 = first shown): y in [LIST_TOP + r*ROW_H, +ROW_H); label at LABEL_X, value box x in [VALUE_X, VALUE_X+VALUE_W).
    public static final int LIST_TOP = 44;
    public static final int ROW_H = 24;
    public static final int LABEL_X = 10;
    public static final int VALUE_X = 240;
    public static final int VALUE_W = 160;
    // Buttons: y in [height-28, height-8); Save x in [SAVE_X, SAVE_X+BUTTON_W), Done x in [DONE_X, DONE_X+BUTTON_W).
    public static final int SAVE_X = 10;
    public static final int DONE_X = 120;
    public static final int BUTTON_W = 100;
    public static final int DEFAULT_HEIGHT = 240;

    private static final int KEY_ENTER = 257;
    private static final int KEY_BACKSPACE = 259;
    private static final int KEY_KP_ENTER = 335;

    private final Screen parent;
    private final List<ConfigCategory> categories;
    private final Runnable savingRunnable;
    private int selectedTab;
    private int scroll;
    private AbstractConfigListEntry<?> focused;

    public ClothConfigScreen(Screen parent, Component title, List<ConfigCategory> categories, Runnable savingRunnable) {
        super(title);
        this.parent = parent;
        this.categories = List.copyOf(categories);
        this.savingRunnable = savingRunnable;
    }

    public List<AbstractConfigListEntry<?>> getSelectedEntries() {
        return categories.isEmpty() ? List.of() : categories.get(selectedTab).getEntries();
    }

    private int screenHeight() {
        return this.f_96544_ > 0 ? this.f_96544_ : DEFAULT_HEIGHT;
    }

    private int buttonTop() {
        return screenHeight() - 28;
    }

    private int visibleRows() {
        return Math.max(1, (buttonTop() - 4 - LIST_TOP) / ROW_H);
    }

    private int maxScroll() {
        return Math.max(0, getSelectedEntries().size() - visibleRows());
    }

    private void focusEntry(AbstractConfigListEntry<?> entry) {
        if (focused != null && focused != entry) {
            focused.unfocus();
        }
        focused = entry;
    }

    // Calls every entry's save consumer (all tabs; entries with invalid text are skipped), then the saving runnable.
    private void saveAll() {
        focusEntry(null);
        for (ConfigCategory category : categories) {
            for (AbstractConfigListEntry<?> entry : category.getEntries()) {
                entry.save();
            }
        }
        if (savingRunnable != null) {
            savingRunnable.run();
        }
    }

    @Override
    protected void m_7856_() { // init()
        scroll = Math.min(scroll, maxScroll());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { // render
        Font font = Minecraft.m_91087_().f_91062_;
        graphics.m_280056_(font, this.f_96539_.getString(), LABEL_X, TITLE_Y, 0xFFFFFF, false);
        for (int i = 0; i < categories.size(); i++) {
            int x = TAB_X + i * TAB_STEP;
            graphics.m_280509_(x, TAB_Y, x + TAB_W, TAB_Y + TAB_H, i == selectedTab ? 0xFF707070 : 0xFF303030);
            graphics.m_280056_(font, categories.get(i).getCategoryKey().getString(), x + 4, TAB_Y + 4,
                    i == selectedTab ? 0xFFFF55 : 0xE0E0E0, false);
        }
        List<AbstractConfigListEntry<?>> entries = getSelectedEntries();
        AbstractConfigListEntry<?> hovered = null;
        int rows = visibleRows();
        for (int r = 0; r < rows && scroll + r < entries.size(); r++) {
            AbstractConfigListEntry<?> entry = entries.get(scroll + r);
            int y = LIST_TOP + r * ROW_H;
            if (mouseY >= y && mouseY < y + ROW_H && mouseX >= LABEL_X && mouseX < VALUE_X + VALUE_W) {
                hovered = entry;
            }
            boolean hasValue = !(entry instanceof TextListEntry);
            graphics.m_280056_(font, entry.getFieldName().getString(), LABEL_X, y + 8, hasValue ? 0xE0E0E0 : 0xFFFFFF, false);
            if (!hasValue) {
                continue;
            }
            graphics.m_280509_(VALUE_X, y + 2, VALUE_X + VALUE_W, y + ROW_H - 2,
                    entry.isError() ? 0xFFAA0000 : entry == focused ? 0xFF505050 : 0xFF202020);
            String shown = entry.getDisplayValue() + (entry == focused ? "_" : "");
            graphics.m_280056_(font, shown, VALUE_X + 4, y + 8, valueColour(entry), false);
            if (entry.isError()) {
                graphics.m_280056_(font, "Invalid", VALUE_X + VALUE_W + 6, y + 8, 0xFF5555, false);
            }
        }
        if (entries.size() > rows) {
            int last = Math.min(entries.size(), scroll + rows);
            graphics.m_280056_(font, "(" + (scroll + 1) + "-" + last + "/" + entries.size() + ")", VALUE_X, buttonTop() + 6, 0xA0A0A0, false);
        }
        drawButton(graphics, font, SAVE_X, "Save");
        drawButton(graphics, font, DONE_X, "Done");
        if (hovered != null && hovered.getTooltip().length > 0) {
            drawTooltip(graphics, font, hovered.getTooltip(), mouseX, mouseY);
        }
    }

    private static int valueColour(AbstractConfigListEntry<?> entry) {
        if (entry.isError()) {
            return 0xFF5555;
        }
        Object value = entry.getValue();
        if (value instanceof Boolean b) {
            return b ? 0x55FF55 : 0xFF5555;
        }
        return 0xFFFFFF;
    }

    private void drawButton(GuiGraphics graphics, Font font, int x, String label) {
        int y = buttonTop();
        graphics.m_280509_(x, y, x + BUTTON_W, y + 20, 0xFF404040);
        graphics.m_280056_(font, label, x + 6, y + 6, 0xFFFFFF, false);
    }

    private void drawTooltip(GuiGraphics graphics, Font font, Component[] lines, int mouseX, int mouseY) {
        int x = mouseX + 12;
        int y = mouseY - 12;
        int width = 0;
        for (Component line : lines) {
            width = Math.max(width, font.m_92895_(line.getString()));
        }
        graphics.m_280509_(x - 3, y - 3, x + width + 3, y + lines.length * 10 + 1, 0xF0100010);
        for (int i = 0; i < lines.length; i++) {
            graphics.m_280056_(font, lines[i].getString(), x, y + i * 10, 0xFFFFFF, false);
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) { // mouseClicked
        if (mouseY >= TAB_Y && mouseY < TAB_Y + TAB_H) {
            for (int i = 0; i < categories.size(); i++) {
                int x = TAB_X + i * TAB_STEP;
                if (mouseX >= x && mouseX < x + TAB_W) {
                    focusEntry(null);
                    selectedTab = i;
                    scroll = 0;
                    return true;
                }
            }
        }
        int top = buttonTop();
        if (mouseY >= top && mouseY < top + 20) {
            if (mouseX >= SAVE_X && mouseX < SAVE_X + BUTTON_W) {
                saveAll();
                return true;
            }
            // Done only returns to the parent screen and saves nothing, unlike Cloth Config's own
            // screen, which offers a button that saves and quits, and asks before throwing away
            // unsaved edits.
            if (mouseX >= DONE_X && mouseX < DONE_X + BUTTON_W) {
                m_7379_();
                return true;
            }
        }
        if (mouseY >= LIST_TOP && mouseX >= VALUE_X && mouseX < VALUE_X + VALUE_W) {
            int r = (int) ((mouseY - LIST_TOP) / ROW_H);
            List<AbstractConfigListEntry<?>> entries = getSelectedEntries();
            if (r < visibleRows() && scroll + r < entries.size()) {
                AbstractConfigListEntry<?> entry = entries.get(scroll + r);
                entry.onClick(mouseX - VALUE_X, VALUE_W);
                focusEntry(entry.acceptsText() ? entry : null);
                return true;
            }
        }
        focusEntry(null);
        return false;
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) { // mouseScrolled
        if (delta == 0) {
            return false;
        }
        scroll = Math.max(0, Math.min(maxScroll(), scroll - (int) Math.signum(delta)));
        return true;
    }

    @Override
    public boolean m_5534_(char c, int modifiers) { // charTyped: into the focused field
        if (focused == null) {
            return false;
        }
        focused.charTyped(c);
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) { // keyPressed: 259 backspace, 257/335 enter, 256 escape
        if (focused != null && keyCode == KEY_BACKSPACE) {
            focused.backspace();
            return true;
        }
        if (focused != null && (keyCode == KEY_ENTER || keyCode == KEY_KP_ENTER)) {
            focusEntry(null);
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public void m_7379_() { // onClose: back to the parent screen
        focusEntry(null);
        Minecraft.m_91087_().m_91152_(parent);
    }
}
