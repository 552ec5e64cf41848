/*
 * Sends the server's danger-level state to a client. encode and decode move four fields in a fixed
 * order, and handle copies them into ClientDangerLevelData on the main thread. The stored values
 * stay until the next such packet overwrites them.
 */
package net.calveren.diexvapocalypse.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class DangerLevelSyncPacket {
    private final int dangerLevel;
    private final long accumulatedTime;
    private final long syncWorldTime;
    private final boolean gameStarted;

    public DangerLevelSyncPacket(int dangerLevel, long accumulatedTime, long syncWorldTime, boolean gameStarted) {
        this.dangerLevel = dangerLevel;
        this.accumulatedTime = accumulatedTime;
        this.syncWorldTime = syncWorldTime;
        this.gameStarted = gameStarted;
    }

    /**
     * The layout is int, long, long, boolean (4 + 8 + 8 + 1 = 21 bytes). decode must read in
     * exactly this order, or every later field shifts.
     */
    public static void encode(DangerLevelSyncPacket packet, FriendlyByteBuf buffer) {
        buffer.writeInt(packet.dangerLevel);
        buffer.writeLong(packet.accumulatedTime);
        buffer.writeLong(packet.syncWorldTime);
        buffer.writeBoolean(packet.gameStarted);
    }

    public static DangerLevelSyncPacket decode(FriendlyByteBuf buffer) {
        return new DangerLevelSyncPacket(
            buffer.readInt(),
            buffer.readLong(),
            buffer.readLong(),
            buffer.readBoolean()
        );
    }

    public static void handle(DangerLevelSyncPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            // When mc.f_91073_ is null the packet is dropped, not buffered, so the state it
            // carried is lost until the next sync arrives.
            if (mc.f_91073_ != null) {
                ClientDangerLevelData.set(
                    packet.dangerLevel,
                    packet.accumulatedTime,
                    packet.syncWorldTime,
                    packet.gameStarted
                );
            }
        });
        context.setPacketHandled(true);
    }

    public int getDangerLevel() {
        return dangerLevel;
    }

    public long getAccumulatedTime() {
        return accumulatedTime;
    }
}
