// Stand-in for Minecraft's LocalPlayer: the client's view of the server player, sharing its inventory.
package net.minecraft.client.player;

import net.minecraft.client.main.GameConsole;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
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

    /** playSound(): prints "[sound] id". */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        GameConsole.line("[sound] " + sound.m_11660_());
    }
}
