/*
 * Asks the server to buy a quantity of one shop entry, chosen by index in the list picked by
 * isRegularShop. The handler checks the index, the quantity and the player's funds, then deducts
 * the price and gives the item. It then sends the buyer a CoinChangePacket with the negative total
 * and a PlayerCoinsSyncPacket with the new balance.
 */
package net.calveren.diexvapocalypse.network;

import java.util.List;
import java.util.function.Supplier;

import net.calveren.diexvapocalypse.shop.PlayerShopData;
import net.calveren.diexvapocalypse.shop.ShopItem;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

public class PurchaseItemPacket {
    private final int itemIndex;
    private final int quantity;
    private final boolean isRegularShop;

    public PurchaseItemPacket(int itemIndex, int quantity, boolean isRegularShop) {
        this.itemIndex = itemIndex;
        this.quantity = quantity;
        this.isRegularShop = isRegularShop;
    }

    public static void encode(PurchaseItemPacket packet, FriendlyByteBuf buffer) {
        buffer.writeInt(packet.itemIndex);
        buffer.writeInt(packet.quantity);
        buffer.writeBoolean(packet.isRegularShop);
    }

    public static PurchaseItemPacket decode(FriendlyByteBuf buffer) {
        return new PurchaseItemPacket(
            buffer.readInt(),
            buffer.readInt(),
            buffer.readBoolean()
        );
    }

    public static void handle(PurchaseItemPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            List<ShopItem> items = packet.isRegularShop ? 
                ShopItem.getDefaultShopItems() : 
                ShopItem.getTaczShopItems();

            // The index is checked against the list chosen by the same flag, so an index valid in
            // one list but not the other is rejected. Rejections are only logged.
            if (packet.itemIndex < 0 || packet.itemIndex >= items.size()) {
                System.err.println("[CalverenApocalypse] Invalid item index: " + packet.itemIndex + 
                    " in " + (packet.isRegularShop ? "regular" : "tacz") + " shop");
                return;
            }

            // Without this check, a quantity of -2 at price 50 gives requiredCoins of -100, which
            // passes the funds check.
            if (packet.quantity <= 0) {
                System.err.println("[CalverenApocalypse] Invalid purchase quantity: " + packet.quantity);
                return;
            }

            ShopItem item = items.get(packet.itemIndex);
            
            // The product is taken in long so it cannot wrap. Price 50 times quantity 3 gives 150,
            // and price 1000 times 3,000,000 gives 3,000,000,000 instead of a negative int.
            long requiredCoins = (long) item.getPrice() * packet.quantity;
            
            int currentCoins = PlayerShopData.getCoins(player);
            if (currentCoins < requiredCoins) {
                player.m_213846_(Component.m_237110_("chat.diexvapocalypse.shop.insufficient_funds", 
                    requiredCoins, currentCoins));
                return;
            }
            
            // Narrowing is exact here, because the funds check above keeps requiredCoins at most
            // currentCoins, which is an int.
            int totalPrice = (int) requiredCoins;
            
            PlayerShopData.removeCoins(player, totalPrice);
            
            ItemStack purchasedItem = item.getItemStack();
            // The value from m_41613_ is multiplied by quantity and passed to m_41764_; with 2 and
            // a quantity of 3, it passes 6.
            purchasedItem.m_41764_(purchasedItem.m_41613_() * packet.quantity);
            
            if (purchasedItem.m_41782_()) {
                String gunId = purchasedItem.m_41783_().m_128461_("GunId");
                String fireMode = purchasedItem.m_41783_().m_128461_("GunFireMode");
                System.out.println("[PurchaseItemPacket] Giving gun - GunId: " + gunId + ", FireMode: " + fireMode);
            }
            
            boolean added = player.m_150109_().m_36054_(purchasedItem);
            
            // When m_36054_ returns false, the stack goes to m_36176_ and an inventory_full
            // message is sent. The coins were already removed in either case.
            if (!added) {
                player.m_36176_(purchasedItem, false);
                player.m_213846_(Component.m_237115_("chat.diexvapocalypse.shop.inventory_full"));
            }
            
            player.m_213846_(Component.m_237110_("chat.diexvapocalypse.shop.purchase_success",
                packet.quantity, item.getName(), totalPrice));
            
            // CoinChangePacket carries -totalPrice for the client animation. The balance read back
            // from PlayerShopData goes out separately so the client's total matches the server.
            ModNetwork.INSTANCE.sendTo(new CoinChangePacket(-totalPrice),
                player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);

            int updatedCoins = PlayerShopData.getCoins(player);
            ModNetwork.INSTANCE.sendTo(new PlayerCoinsSyncPacket(updatedCoins),
                player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
        });
        context.setPacketHandled(true);
    }
}
