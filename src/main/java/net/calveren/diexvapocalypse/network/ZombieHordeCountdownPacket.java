/*
 * Drives the client's zombie horde countdown overlay. One packet stops it, shows a custom message,
 * or starts or updates a countdown in seconds. Each public constructor sets one of these and
 * leaves the others neutral, and handle checks them in the order stop, message, countdown.
 */
package net.calveren.diexvapocalypse.network;

import java.util.function.Supplier;

import net.calveren.diexvapocalypse.client.ZombieHordeCountdownOverlay;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class ZombieHordeCountdownPacket {
    private final int countdownSeconds;
    private final boolean stop;
    private final String customMessage;

    public ZombieHordeCountdownPacket(int countdownSeconds) {
        this.countdownSeconds = countdownSeconds;
        this.stop = false;
        this.customMessage = null;
    }

    public ZombieHordeCountdownPacket(boolean stop) {
        // Seconds are -1 for the stop and message forms, so they are never taken as a countdown;
        // handle runs one only for values above 0.
        this.countdownSeconds = -1;
        this.stop = stop;
        this.customMessage = null;
    }
    
    public ZombieHordeCountdownPacket(String customMessage) {
        this.countdownSeconds = -1;
        this.stop = false;
        this.customMessage = customMessage;
    }

    public static void encode(ZombieHordeCountdownPacket msg, FriendlyByteBuf buffer) {
        buffer.writeInt(msg.countdownSeconds);
        buffer.writeBoolean(msg.stop);
        // A null message is written as an empty string, and decode turns an empty string back into
        // null, so an empty custom message arrives as no message at all.
        buffer.m_130070_(msg.customMessage != null ? msg.customMessage : "");
    }

    public static ZombieHordeCountdownPacket decode(FriendlyByteBuf buffer) {
        int seconds = buffer.readInt();
        boolean stop = buffer.readBoolean();
        String message = buffer.m_130277_();
        if (message.isEmpty()) {
            message = null;
        }
        return new ZombieHordeCountdownPacket(seconds, stop, message);
    }
    
    private ZombieHordeCountdownPacket(int seconds, boolean stop, String message) {
        this.countdownSeconds = seconds;
        this.stop = stop;
        this.customMessage = message;
    }

    public static void handle(ZombieHordeCountdownPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if (msg.stop) {
                ZombieHordeCountdownOverlay.stopCountdown();
            } else if (msg.customMessage != null) {
                ZombieHordeCountdownOverlay.showCustomMessage(msg.customMessage);
            } else if (msg.countdownSeconds > 0) {
                // An overlay that is already showing is updated in place instead of being
                // restarted.
                if (ZombieHordeCountdownOverlay.isShowing()) {
                    ZombieHordeCountdownOverlay.updateCountdown(msg.countdownSeconds);
                } else {
                    ZombieHordeCountdownOverlay.startCountdown(msg.countdownSeconds);
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
