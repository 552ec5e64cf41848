/*
 * Reports initialization progress from the server to the client's GameInitScreen. The packet
 * carries a progress number, a status string capped at 256 and a completion flag. handle queues
 * the work onto the main thread and, only on the client side, passes the packet to ClientHandler.
 * ClientHandler updates an open GameInitScreen or opens a new one, and starts its fade-out when
 * the flag is set.
 */
package net.calveren.diexvapocalypse.network;

import java.util.function.Supplier;

import net.calveren.diexvapocalypse.client.GameInitScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class GameInitProgressPacket {
    
    private final int progress;
    private final String status;
    private final boolean complete;
    
    public GameInitProgressPacket(int progress, String status, boolean complete) {
        this.progress = progress;
        this.status = status;
        this.complete = complete;
    }
    
    /**
     * Reads the fields in the same order encode writes them. The 256 limit given to m_130136_
     * matches the one given to m_130072_.
     */
    public GameInitProgressPacket(FriendlyByteBuf buffer) {
        this.progress = buffer.readInt();
        this.status = buffer.m_130136_(256);
        this.complete = buffer.readBoolean();
    }
    
    public static GameInitProgressPacket decode(FriendlyByteBuf buffer) {
        return new GameInitProgressPacket(buffer);
    }
    
    public void encode(FriendlyByteBuf buffer) {
        buffer.writeInt(progress);
        // A null status is sent as an empty string, so the client receives "" instead of null.
        buffer.m_130072_(status != null ? status : "", 256);
        buffer.writeBoolean(complete);
    }
    
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            // DistExecutor keeps ClientHandler, and the client classes it touches, from running on
            // a dedicated server.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                ClientHandler.handle(this);
            });
        });
        context.setPacketHandled(true);
    }
    
    public int getProgress() {
        return progress;
    }
    
    public String getStatus() {
        return status;
    }
    
    public boolean isComplete() {
        return complete;
    }

    public static class ClientHandler {
        public static void handle(GameInitProgressPacket packet) {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91080_ instanceof GameInitScreen initScreen) {
                // 如果已有 GameInitScreen 在显示，直接更新进度
                initScreen.updateProgress(packet.getProgress(), packet.getStatus());
                if (packet.isComplete()) {
                    initScreen.startFadeOut();
                }
            } else {
                // 如果没有 GameInitScreen 显示，且有有效的进度/状态信息，创建一个新的 GameInitScreen
                if (packet.getProgress() > 0) {
                    GameInitScreen screen = new GameInitScreen();
                    screen.updateProgress(packet.getProgress(), packet.getStatus());
                    mc.m_91152_(screen);
                    if (packet.isComplete()) {
                        screen.startFadeOut();
                    }
                }
            }
        }
    }
}
