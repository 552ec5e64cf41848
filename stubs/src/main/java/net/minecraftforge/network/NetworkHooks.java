// Stand-in for Forge's NetworkHooks: opens a menu on the server and its screen on the player's client.
package net.minecraftforge.network;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class NetworkHooks {
    private static int containerCounter;

    /**
     * Closes the open menu, builds the provider's menu under a new container id (1..100) and makes it the
     * player's open menu. The extra data is written as the client would receive it; for the player who has
     * the client, MenuScreens opens the registered screen of the menu type.
     */
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        if (player.m_9236_().m_5776_()) {
            return;
        }
        player.m_9230_();
        containerCounter = containerCounter % 100 + 1;
        int containerId = containerCounter;
        FriendlyByteBuf extraData = new FriendlyByteBuf();
        // Written but never read in this stub; Forge sends these bytes to the client's menu
        // factory.
        extraDataWriter.accept(extraData);
        AbstractContainerMenu menu = provider.m_7208_(containerId, player.m_150109_(), player);
        if (menu == null) {
            return;
        }
        player.f_36096_ = menu;
        if (player.hasClient) {
            MenuScreens.m_96201_(menu.m_6772_(), Minecraft.m_91087_(), containerId, provider.m_5446_());
        }
    }
}
