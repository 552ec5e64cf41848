/*
 * Carries the server's config to a client as Gson JSON and overwrites the client's config with it
 * on the game thread. Decoding only rebuilds the packet; the handler parses the JSON into a
 * throwaway ApocalypseConfig and copies its instance fields one by one into the object
 * ApocalypseConfigManager returns.
 */
package net.calveren.diexvapocalypse.network;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.Supplier;

import com.google.gson.Gson;

import net.calveren.diexvapocalypse.ApocalypseConfigManager;
import net.calveren.diexvapocalypse.config.ApocalypseConfig;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server to client: the server's whole config as the Gson JSON of ApocalypseConfig.
 */
public class ConfigSyncPacket {
    private final String configJson;

    public ConfigSyncPacket(String configJson) {
        this.configJson = configJson;
    }

    public static void encode(ConfigSyncPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130070_(packet.configJson);
    }

    public static ConfigSyncPacket decode(FriendlyByteBuf buffer) {
        return new ConfigSyncPacket(buffer.m_130277_());
    }

    public static void handle(ConfigSyncPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            // Gson fills a new instance from the JSON; it is read only as the source of the copy
            // below.
            ApocalypseConfig serverConfig = new Gson().fromJson(packet.configJson, ApocalypseConfig.class);
            // The values are copied into the client's own instance: it stays the AutoConfig holder's
            // object that the config screen edits and saves.
            ApocalypseConfig clientConfig = ApocalypseConfigManager.getConfig();
            try {
                for (Field field : ApocalypseConfig.class.getDeclaredFields()) {
                    // Static fields are left out, so only per-instance values move from the
                    // server's object to the client's.
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        // Each field's value is assigned as is from the parsed object, so
                        // object-valued fields now hold what Gson built.
                        field.set(clientConfig, field.get(serverConfig));
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("Config sync failed", e);
            }
        });
        // The packet is marked handled at once; the copy itself runs later, when the queued work
        // runs.
        context.setPacketHandled(true);
    }
}
