/*
 * Carries the server's coin total for a player to the client, which stores it through
 * PlayerShopData.setCoins. The purchase and sell handlers send it right after their
 * CoinChangePacket, so the client's stored total matches the server after each trade.
 */
package net.calveren.diexvapocalypse.network;

import java.util.function.Supplier;

import net.calveren.diexvapocalypse.shop.PlayerShopData;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class PlayerCoinsSyncPacket {
    private final int totalCoins;

    public PlayerCoinsSyncPacket(int totalCoins) {
        this.totalCoins = totalCoins;
    }

    public static void encode(PlayerCoinsSyncPacket packet, FriendlyByteBuf buffer) {
        buffer.writeInt(packet.totalCoins);
    }

    public static PlayerCoinsSyncPacket decode(FriendlyByteBuf buffer) {
        return new PlayerCoinsSyncPacket(buffer.readInt());
    }

    public static void handle(PlayerCoinsSyncPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            // When mc.f_91074_ is null the total is discarded, not kept for later.
            if (mc.f_91074_ != null) {
                PlayerShopData.setCoins(mc.f_91074_, packet.totalCoins);
            }
        });
        context.setPacketHandled(true);
    }
}
