/*
 * Tells a client to show a supply-drop beam at a block position for a number of ticks. The packet
 * holds three int coordinates and a long duration, and on arrival hands them to
 * SupplyDropBeamRenderer on the game thread.
 */
package net.calveren.diexvapocalypse.network;

import java.util.function.Supplier;

import net.calveren.diexvapocalypse.client.SupplyDropBeamRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server to client: a supply drop's beam at a position, lasting durationTicks.
 */
public class SupplyDropBeamPacket {
    private final int x;
    private final int y;
    private final int z;
    private final long durationTicks;

    public SupplyDropBeamPacket(int x, int y, int z, long durationTicks) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.durationTicks = durationTicks;
    }

    /**
     * The write order x, y, z, duration must match the read order in decode, since the fields
     * carry no names.
     */
    public static void encode(SupplyDropBeamPacket packet, FriendlyByteBuf buffer) {
        buffer.writeInt(packet.x);
        buffer.writeInt(packet.y);
        buffer.writeInt(packet.z);
        buffer.writeLong(packet.durationTicks);
    }

    public static SupplyDropBeamPacket decode(FriendlyByteBuf buffer) {
        return new SupplyDropBeamPacket(buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readLong());
    }

    public static void handle(SupplyDropBeamPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The BlockPos is built and the beam added inside the queued work, so the renderer is
        // touched only from the game thread.
        context.enqueueWork(() -> SupplyDropBeamRenderer.addBeam(new BlockPos(packet.x, packet.y, packet.z), packet.durationTicks));
        context.setPacketHandled(true);
    }
}
