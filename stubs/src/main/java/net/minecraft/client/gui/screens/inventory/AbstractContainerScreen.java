// Stand-in for Minecraft's AbstractContainerScreen: draws a menu's background, slot items and labels; clicks on slots go to the menu.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected int f_97726_ = 176; // imageWidth
    protected int f_97727_ = 166; // imageHeight
    protected int f_97728_; // titleLabelX
    protected int f_97729_; // titleLabelY
    protected int f_97730_; // inventoryLabelX
    protected int f_97731_; // inventoryLabelY
    protected final Component f_169604_; // playerInventoryTitle
    protected final T f_97732_; // menu
    protected int f_97735_; // leftPos
    protected int f_97736_; // topPos

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.f_97732_ = menu;
        this.f_169604_ = Component.m_237115_("container.inventory");
        this.f_97728_ = 8;
        this.f_97729_ = 6;
        this.f_97730_ = 8;
        this.f_97731_ = f_97727_ - 94;
    }

    @Override
    protected void m_7856_() { // init(): centres the image
        this.f_97735_ = (f_96543_ - f_97726_) / 2;
        this.f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY); // renderBg

    /** render: background, widgets, slot items, the hovered slot's highlight, labels, then the carried stack. */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_7286_(graphics, partialTick, mouseX, mouseY);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(f_97735_, f_97736_, 0.0F);
        Slot hovered = slotAt(mouseX, mouseY);
        for (Slot slot : f_97732_.f_38839_) {
            graphics.m_280480_(slot.m_7993_(), slot.f_40220_, slot.f_40221_);
            if (slot == hovered) {
                graphics.m_280509_(slot.f_40220_, slot.f_40221_, slot.f_40220_ + 16, slot.f_40221_ + 16, 0x80FFFFFF);
            }
        }
        m_280003_(graphics, mouseX, mouseY);
        graphics.m_280168_().m_85849_();
        ItemStack carried = f_97732_.m_142621_();
        if (!carried.m_41619_()) {
            graphics.m_280480_(carried, mouseX - 8, mouseY - 8);
        }
    }

    /** renderLabels: the title and the player inventory title, relative to the image. */
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, 0x404040, false);
        graphics.m_280614_(f_96547_, f_169604_, f_97730_, f_97731_, 0x404040, false);
    }

    /** renderTooltip: the name of the item in the slot under the mouse, when nothing is carried. */
    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {
        Slot hovered = slotAt(mouseX, mouseY);
        if (f_97732_.m_142621_().m_41619_() && hovered != null && hovered.m_6657_()) {
            graphics.m_280153_(f_96547_, hovered.m_7993_(), mouseX, mouseY);
        }
    }

    /** mouseClicked: widgets first; then a click on a slot is a PICKUP (Shift: QUICK_MOVE) on the menu. */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (super.m_6375_(mouseX, mouseY, button)) {
            return true;
        }
        Slot slot = slotAt(mouseX, mouseY);
        if (slot == null || (button != 0 && button != 1)) {
            return false;
        }
        ClickType type = Screen.m_96638_() ? ClickType.QUICK_MOVE : ClickType.PICKUP;
        f_97732_.m_150399_(f_97732_.f_38839_.indexOf(slot), button, type, clicker());
        return true;
    }

    /**
     * removed(): the menu is closed. When the screen shows the server player's own open menu (one process),
     * the server player closes it; otherwise the client menu is removed for the local player and the server
     * player closes its menu.
     */
    @Override
    public void m_7861_() {
        if (f_96541_ == null || f_96541_.f_91074_ == null) {
            return;
        }
        ServerPlayer server = serverPlayer();
        if (server == null || server.f_36096_ != f_97732_) {
            f_97732_.m_6877_(f_96541_.f_91074_);
        }
        if (server != null) {
            server.m_9230_();
        }
    }

    /** Who clicks: the server player when the screen shows the server's own menu, else the local player. */
    private Player clicker() {
        ServerPlayer server = serverPlayer();
        return server != null && server.f_36096_ == f_97732_ ? server : f_96541_.f_91074_;
    }

    /** The single-player server's player matching the local player, or null. */
    private ServerPlayer serverPlayer() {
        MinecraftServer server = f_96541_.m_91092_();
        if (server == null || f_96541_.f_91074_ == null) {
            return null;
        }
        return server.m_6846_().m_11259_(f_96541_.f_91074_.m_20148_());
    }

    /** The slot whose 16x16 square holds the point, or null. */
    protected Slot slotAt(double mouseX, double mouseY) {
        List<Slot> slots = f_97732_.f_38839_;
        for (Slot slot : slots) {
            double x = mouseX - f_97735_ - slot.f_40220_;
            double y = mouseY - f_97736_ - slot.f_40221_;
            if (x >= -1 && x < 17 && y >= -1 && y < 17) {
                return slot;
            }
        }
        return null;
    }
}
