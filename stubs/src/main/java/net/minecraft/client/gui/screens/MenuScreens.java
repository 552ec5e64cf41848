// Stand-in for Minecraft's MenuScreens: which screen opens for which menu type.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    /** register(MenuType, ScreenConstructor). */
    public static <M extends AbstractContainerMenu, U extends Screen> void m_96206_(MenuType<? extends M> type,
            ScreenConstructor<M, U> constructor) {
        if (SCREENS.put(type, constructor) != null) {
            throw new IllegalStateException("Duplicate registration for " + type);
        }
    }

    /**
     * create(MenuType, Minecraft, containerId, title): opens the registered screen for a menu the server just
     * opened. Client and server share one process, so the screen shows the server player's open menu when its
     * id matches; otherwise a client menu is made from the type. Without a registered screen the game only
     * logs a warning, and so does this.
     */
    @SuppressWarnings("unchecked")
    public static <T extends AbstractContainerMenu> void m_96201_(MenuType<T> type, Minecraft minecraft,
            int containerId, Component title) {
        ScreenConstructor<T, ?> constructor = (ScreenConstructor<T, ?>) SCREENS.get(type);
        if (constructor == null) {
            System.out.println("[MenuScreens] Failed to create screen for menu type: " + type);
            return;
        }
        T menu = null;
        MinecraftServer server = minecraft.m_91092_();
        if (server != null) {
            ServerPlayer player = server.m_6846_().m_11259_(minecraft.f_91074_.m_20148_());
            if (player != null && player.f_36096_.f_38840_ == containerId) {
                menu = (T) player.f_36096_;
            }
        }
        if (menu == null) {
            menu = type.m_39985_(containerId, minecraft.f_91074_.m_150109_());
        }
        minecraft.m_91152_(constructor.m_96214_(menu, minecraft.f_91074_.m_150109_(), title));
    }

    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U m_96214_(T menu, Inventory inventory, Component title); // create
    }
}
