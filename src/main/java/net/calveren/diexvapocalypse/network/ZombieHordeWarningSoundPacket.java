/*
 * Carries a sound id, a volume and a pitch from the server to a client, where the sound is looked
 * up in the Forge sound registry and played for the local player. encode and decode define the
 * wire layout and must stay in step. handle defers the lookup and playback through enqueueWork, so
 * they run on the client's main thread rather than on the network thread.
 */
package net.calveren.diexvapocalypse.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * 僵尸潮警报声音数据包
 * 由客户端接收后播放
 */
public class ZombieHordeWarningSoundPacket {
    private final String soundId;
    private final float volume;
    private final float pitch;
    
    public ZombieHordeWarningSoundPacket(String soundId, float volume, float pitch) {
        this.soundId = soundId;
        this.volume = volume;
        this.pitch = pitch;
    }
    
    /**
     * The write order (id, then volume, then pitch) is the wire format that decode reads back, so
     * a new field must be added at the same place in both.
     */
    public static void encode(ZombieHordeWarningSoundPacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.soundId);
        buf.writeFloat(msg.volume);
        buf.writeFloat(msg.pitch);
    }
    
    public static ZombieHordeWarningSoundPacket decode(FriendlyByteBuf buf) {
        String soundId = buf.m_130277_();
        float volume = buf.readFloat();
        float pitch = buf.readFloat();
        return new ZombieHordeWarningSoundPacket(soundId, volume, pitch);
    }
    
    public static void handle(ZombieHordeWarningSoundPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // 在客户端播放声音
            Minecraft mc = Minecraft.m_91087_();
            LocalPlayer player = mc.f_91074_;
            
            // With no local player, for example before a world is joined, the packet is dropped
            // with no sound and no message.
            if (player != null) {
                // 获取声音事件
                SoundEvent soundEvent = ForgeRegistries.SOUND_EVENTS.getValue(
                    new ResourceLocation(msg.soundId)
                );
                
                if (soundEvent != null) {
                    // 在本地玩家位置播放
                    player.m_5496_(soundEvent, msg.volume, msg.pitch);
                } else {
                    // A registry miss is only printed to standard error, and the packet still
                    // counts as handled.
                    System.err.println("[CalverenApocalypse] Sound not found: " + msg.soundId);
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
