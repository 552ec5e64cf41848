// Stand-in for Minecraft's CreativeModeInventoryScreen: a container screen over the player's hotbar that builds the tabs' contents (no tab pages).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public class CreativeModeInventoryScreen extends AbstractContainerScreen<CreativeModeInventoryScreen.ItemPickerMenu> {
    /** Opening it builds every tab's contents; the feature flags and operator permission do not narrow them here. */
    public CreativeModeInventoryScreen(Player player, FeatureFlagSet enabledFeatures, boolean hasPermissions) {
        // The feature flags and the permission flag are ignored here.
        super(new ItemPickerMenu(player), player.m_150109_(), Component.m_237113_(""));
        CreativeModeTab.allTabs().forEach(CreativeModeTab::buildContents);
        this.f_97727_ = 136;
        this.f_97726_ = 195;
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.m_280509_(f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + f_97727_, 0xFFC6C6C6);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // The creative screen shows the tab name, not the container titles; the stand-in has no tabs.
    }

    /** The creative menu: the player's hotbar along the bottom. */
    public static class ItemPickerMenu extends AbstractContainerMenu {
        public ItemPickerMenu(Player player) {
            super(null, 0);
            // Only the hotbar's 9 slots; Minecraft's menu also has 45 item-grid slots above them.
            for (int i = 0; i < 9; i++) {
                this.m_38897_(new Slot(player.m_150109_(), i, 9 + i * 18, 112));
            }
        }

        @Override
        public boolean m_6875_(Player player) { // stillValid
            return true;
        }

        @Override
        public ItemStack m_7648_(Player player, int index) { // quickMoveStack: nothing to move to
            // Minecraft also empties a shift-clicked hotbar slot; this does not.
            return ItemStack.f_41583_;
        }
    }
}
