// Stand-in for Minecraft's MenuType: a registered kind of menu, with the factory that builds its client-side menu.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> {
    private final MenuSupplier<T> constructor;

    public MenuType(MenuSupplier<T> constructor) {
        this.constructor = constructor;
    }

    /** Builds the menu for a window id; a Forge factory also gets the extra data the server wrote (may be null). */
    public T create(int containerId, Inventory inventory, FriendlyByteBuf extraData) {
        if (constructor instanceof IContainerFactory<?> factory) {
            @SuppressWarnings("unchecked")
            T menu = (T) factory.create(containerId, inventory, extraData);
            return menu;
        }
        return constructor.create(containerId, inventory);
    }

    public T m_39985_(int containerId, Inventory inventory) { // create(int, Inventory): no extra data
        return create(containerId, inventory, null);
    }

    /** MenuType.MenuSupplier: builds a menu from a window id and the player's inventory. */
    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory inventory);
    }
}
