// Stand-in for Minecraft's ServerPlayer: the server's player, its connection, messages, teleport and respawn.
package net.minecraft.server.level;

import net.minecraft.client.main.GameConsole;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    public final MinecraftServer f_8924_; // server
    public ServerGamePacketListenerImpl f_8906_; // connection
    /** True for the one player whose client runs in this process (the first player): its output is printed bare. */
    public boolean hasClient;
    private boolean creative;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.f_8924_ = server;
        this.f_8906_ = new ServerGamePacketListenerImpl(new Connection(), this);
    }

    public ServerLevel m_284548_() { // serverLevel()
        return (ServerLevel) m_9236_();
    }

    @Override
    public boolean m_7500_() { // isCreative()
        return creative;
    }

    /** closeContainer(): the open menu is told it is removed and none is open any more. */
    public void m_9230_() {
        if (f_36096_ != null) {
            f_36096_.m_6877_(this);
        }
        f_36096_ = null;
    }

    /** sendSystemMessage(): chat line to this player. */
    public void m_213846_(Component message) {
        show(message.getString());
    }

    /** displayClientMessage(): chat, or the action bar when actionBar is true. */
    @Override
    public void m_5661_(Component message, boolean actionBar) {
        show(actionBar ? "[action bar] " + message.getString() : message.getString());
    }

    private void show(String text) {
        GameConsole.line(hasClient ? text : "[" + m_7755_().getString() + "] " + text);
    }

    /** teleportTo(level, ...): moves the player into that level at the position and rotation. */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        // Only the level field changes here; the player stays listed in the old level, unlike the
        // game, which moves it across.
        if (level != m_9236_()) {
            m_284535_(level);
        }
        m_7678_(x, y, z, yRot, xRot);
    }

    /** Brings a dead player back: full health, not dead, no fire or effects, at the given spawn point. */
    public void respawn(double x, double y, double z) {
        f_20890_ = false;
        f_20919_ = 0;
        m_21153_(m_21233_());
        m_20095_();
        m_21219_();
        m_20334_(0.0, 0.0, 0.0);
        m_7678_(x, y, z, 0.0f, 0.0f);
    }
}
