/*
 * Carries a signed coin change from the server to the client, where it is passed to
 * CoinChangeAnimation. The purchase handler sends the negated total price and the sell handler
 * sends the positive income.
 */
package net.calveren.diexvapocalypse.network;

import java.util.function.Supplier;

import net.calveren.diexvapocalypse.shop.CoinChangeAnimation;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class CoinChangePacket {
    private final int coinAmount;

    public CoinChangePacket(int coinAmount) {
        this.coinAmount = coinAmount;
    }

    public static void encode(CoinChangePacket packet, FriendlyByteBuf buffer) {
        buffer.writeInt(packet.coinAmount);
    }

    public static CoinChangePacket decode(FriendlyByteBuf buffer) {
        return new CoinChangePacket(buffer.readInt());
    }

    public static void handle(CoinChangePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The animation call is queued onto the main thread instead of running on the network
        // thread that decoded the packet.
        context.enqueueWork(() -> {
            CoinChangeAnimation.addCoinChange(packet.coinAmount);
        });
        context.setPacketHandled(true);
    }
}
