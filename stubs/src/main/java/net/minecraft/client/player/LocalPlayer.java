// Stand-in for Minecraft's LocalPlayer: the client's view of the server player, sharing its inventory.
package net.minecraft.client.player;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.main.GameConsole;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;

public class LocalPlayer extends net.minecraft.world.entity.player.Player {
    private final ServerPlayer serverPlayer;

    public LocalPlayer(ClientLevel level, ServerPlayer serverPlayer) {
        super(level, serverPlayer.m_7755_().getString());
        this.serverPlayer = serverPlayer;
        shareInventory(serverPlayer.m_150109_());
        syncFromServer();
    }

    /** tick(): counts the client tick and takes over the server player's position, rotation and health. */
    @Override
    public void m_8119_() {
        f_19797_++;
        syncFromServer();
    }

    private void syncFromServer() {
        m_7678_(serverPlayer.m_20185_(), serverPlayer.m_20186_(), serverPlayer.m_20189_(),
                serverPlayer.m_146908_(), serverPlayer.m_146909_());
        m_21153_(serverPlayer.m_21223_());
    }

    @Override
    public boolean m_7500_() { // isCreative()
        return serverPlayer.m_7500_();
    }

    /** displayClientMessage(): prints the chat line, or "[action bar] text". */
    @Override
    public void m_5661_(Component message, boolean actionBar) {
        GameConsole.line(actionBar ? "[action bar] " + message.getString() : message.getString());
    }

    /** playSound(): prints "[sound] id", or "[sound] unknown id" when the sound has no file to play. */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        // Volume and pitch are ignored here, unlike the game, which plays the sound at that volume
        // and pitch.
        GameConsole.line((hasSoundFiles(sound.m_11660_()) ? "[sound] " : "[sound] unknown ") + sound.m_11660_());
    }

    // As the sound manager: assets/<namespace>/sounds.json names the event, and each of its sounds is an
    // assets/<namespace>/sounds/<path>.ogg file.
    private static boolean hasSoundFiles(ResourceLocation id) {
        ClassLoader loader = LocalPlayer.class.getClassLoader();
        try (InputStream in = loader.getResourceAsStream("assets/" + id.m_135827_() + "/sounds.json")) {
            JsonObject event = in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject(id.m_135815_());
            if (event == null || event.getAsJsonArray("sounds").isEmpty()) {
                return false;
            }
            for (JsonElement each : event.getAsJsonArray("sounds")) {
                String name = each.isJsonObject() ? each.getAsJsonObject().get("name").getAsString() : each.getAsString();
                ResourceLocation file = name.contains(":") ? new ResourceLocation(name) : new ResourceLocation(id.m_135827_(), name);
                if (loader.getResource("assets/" + file.m_135827_() + "/sounds/" + file.m_135815_() + ".ogg") == null) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
