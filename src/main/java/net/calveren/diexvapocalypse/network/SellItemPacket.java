/*
 * Asks the server to sell up to a quantity of one shop entry, chosen by index in the list picked
 * by isRegularShop. The handler counts matching stacks in the seller's inventory and sells the
 * smaller of that count and the requested quantity at the full shop price. It removes that many
 * items slot by slot and adds the income. It then sends a CoinChangePacket with the positive
 * income and a PlayerCoinsSyncPacket with the new balance.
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

/**
 * 销售物品数据包 - 用于服务端处理出售物品
 */
public class SellItemPacket {
    private final int itemIndex;
    private final int quantity;
    private final boolean isRegularShop;

    public SellItemPacket(int itemIndex, int quantity, boolean isRegularShop) {
        this.itemIndex = itemIndex;
        this.quantity = quantity;
        this.isRegularShop = isRegularShop;
    }

    public static void encode(SellItemPacket packet, FriendlyByteBuf buffer) {
        buffer.writeInt(packet.itemIndex);
        buffer.writeInt(packet.quantity);
        buffer.writeBoolean(packet.isRegularShop);
    }

    public static SellItemPacket decode(FriendlyByteBuf buffer) {
        return new SellItemPacket(
            buffer.readInt(),
            buffer.readInt(),
            buffer.readBoolean()
        );
    }

    public static void handle(SellItemPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            List<ShopItem> items = packet.isRegularShop ? 
                ShopItem.getDefaultShopItems() : 
                ShopItem.getTaczShopItems();

            // Out-of-range indexes are only logged. No separate quantity check is needed, because
            // the min with the inventory count below and the <= 0 test reject zero and negative
            // requests.
            if (packet.itemIndex < 0 || packet.itemIndex >= items.size()) {
                System.err.println("[CalverenApocalypse] Invalid item index: " + packet.itemIndex + 
                    " in " + (packet.isRegularShop ? "regular" : "tacz") + " shop");
                return;
            }

            ShopItem item = items.get(packet.itemIndex);
            
            // 计算玩家背包中该物品的总数量
            int totalItemCount = countItemInInventory(player, item);
            // A sale is clamped to what the player holds. Asking for 10 with 4 held sells 4;
            // asking for 0 or less gives 0 and triggers the no-item message.
            int actualSellQuantity = Math.min(packet.quantity, totalItemCount);
            
            if (actualSellQuantity <= 0) {
                player.m_213846_(Component.m_237115_("chat.diexvapocalypse.shop.sell_no_item"));
                return;
            }
            
            // At price 25 and 4 items the income is 100; this multiplication is done in int.
            int income = item.getPrice() * actualSellQuantity; // 直接使用商品价格，不打折
            
            // 从背包中移除物品
            int remainingToRemove = actualSellQuantity;
            // Slots are walked in index order, and each matching slot gets min(its m_41613_ value,
            // what is left) passed to m_41774_. With values 3 and 4, a sale of 5 passes 3, then 2,
            // and then stops.
            for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                ItemStack stack = player.m_150109_().m_8020_(i);
                if (item.matches(stack)) {
                    int toRemove = Math.min(stack.m_41613_(), remainingToRemove);
                    stack.m_41774_(toRemove);
                    remainingToRemove -= toRemove;
                    if (remainingToRemove <= 0) break;
                }
            }
            
            // 增加硬币
            PlayerShopData.addCoins(player, income);
            
            player.m_213846_(Component.m_237110_("chat.diexvapocalypse.shop.sell_success",
                actualSellQuantity, item.getName(), income));
            
            ModNetwork.INSTANCE.sendTo(new CoinChangePacket(income),
                player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);

            int updatedCoins = PlayerShopData.getCoins(player);
            ModNetwork.INSTANCE.sendTo(new PlayerCoinsSyncPacket(updatedCoins),
                player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
        });
        context.setPacketHandled(true);
    }
    
    /**
     * Sums m_41613_ over every slot whose stack ShopItem.matches accepts. It uses the same slot
     * range as the removal loop, so the count and the removal agree.
     */
    private static int countItemInInventory(ServerPlayer player, ShopItem item) {
        int count = 0;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (item.matches(stack)) {
                count += stack.m_41613_();
            }
        }
        return count;
    }
}
