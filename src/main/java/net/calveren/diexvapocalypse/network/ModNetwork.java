/*
 * Creates the mod's single network channel and registers each message type on it. register gives
 * each class an id from a counter starting at 0, so the eleven classes get ids 0 through 10 in the
 * order listed. Both sides must register the same list in the same order for each id to map to the
 * same class. Each registration pairs a class with its encoder, decoder and handler.
 */
package net.calveren.diexvapocalypse.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModNetwork {
    /**
     * This string is exchanged in the handshake. The client and the server each accept the other
     * only when its string equals this one, so a peer with a different value is refused the
     * channel.
     */
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("diexvapocalypse", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    public static void register() {
        // Post-increment hands out the current value and then raises it. The first message gets 0,
        // and inserting a registration shifts the id of every message after it.
        int id = 0;
        INSTANCE.registerMessage(
                id++,
                DangerLevelSyncPacket.class,
                DangerLevelSyncPacket::encode,
                DangerLevelSyncPacket::decode,
                DangerLevelSyncPacket::handle
        );
        // GameInitProgressPacket's encode and handle are instance methods. The unbound method
        // references still fit, because they take the packet as their first argument.
        INSTANCE.registerMessage(
                id++,
                GameInitProgressPacket.class,
                GameInitProgressPacket::encode,
                GameInitProgressPacket::decode,
                GameInitProgressPacket::handle
        );
        INSTANCE.registerMessage(
                id++,
                ConfigSyncPacket.class,
                ConfigSyncPacket::encode,
                ConfigSyncPacket::decode,
                ConfigSyncPacket::handle
        );
        INSTANCE.registerMessage(
                id++,
                SupplyDropBeamPacket.class,
                SupplyDropBeamPacket::encode,
                SupplyDropBeamPacket::decode,
                SupplyDropBeamPacket::handle
        );
        INSTANCE.registerMessage(
                id++,
                OpenShopPacket.class,
                OpenShopPacket::encode,
                OpenShopPacket::decode,
                OpenShopPacket::handle
        );
        INSTANCE.registerMessage(
                id++,
                CoinChangePacket.class,
                CoinChangePacket::encode,
                CoinChangePacket::decode,
                CoinChangePacket::handle
        );
        INSTANCE.registerMessage(
                id++,
                PlayerCoinsSyncPacket.class,
                PlayerCoinsSyncPacket::encode,
                PlayerCoinsSyncPacket::decode,
                PlayerCoinsSyncPacket::handle
        );
        INSTANCE.registerMessage(
                id++,
                PurchaseItemPacket.class,
                PurchaseItemPacket::encode,
                PurchaseItemPacket::decode,
                PurchaseItemPacket::handle
        );
        INSTANCE.registerMessage(
                id++,
                SellItemPacket.class,
                SellItemPacket::encode,
                SellItemPacket::decode,
                SellItemPacket::handle
        );
        INSTANCE.registerMessage(
                id++,
                ZombieHordeCountdownPacket.class,
                ZombieHordeCountdownPacket::encode,
                ZombieHordeCountdownPacket::decode,
                ZombieHordeCountdownPacket::handle
        );
        INSTANCE.registerMessage(
                id++,
                ZombieHordeWarningSoundPacket.class,
                ZombieHordeWarningSoundPacket::encode,
                ZombieHordeWarningSoundPacket::decode,
                ZombieHordeWarningSoundPacket::handle
        );
    }
}
