// Stand-in for Minecraft's EntitySelector: a parsed player name or @s/@p, resolved against the server's players.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntitySelector {
    private final String name;     // a player name, or null for a selector
    private final char selector;   // 's' (the source) or 'p' (the nearest player)

    public EntitySelector(String name, char selector) {
        this.name = name;
        this.selector = selector;
    }

    /** findSinglePlayer: the one player this names, or "No player was found". */
    public ServerPlayer m_9809_(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer found = null;
        if (name != null) {
            for (ServerPlayer player : source.m_81377_().m_6846_().m_11314_()) {
                if (player.m_7755_().getString().equalsIgnoreCase(name)) {
                    found = player;
                    break;
                }
            }
        } else if (selector == 's') {
            found = source.m_230896_();
        } else {
            ServerPlayer origin = source.m_230896_();
            double best = Double.MAX_VALUE;
            for (ServerPlayer player : source.m_81377_().m_6846_().m_11314_()) {
                // Without a player source every distance is 0, so the first listed player wins;
                // the game measures from the source's position instead.
                double d = origin == null ? 0 : distanceSqr(origin, player);
                if (found == null || d < best) {
                    found = player;
                    best = d;
                }
            }
        }
        if (found == null) {
            throw CommandSyntaxException.of("No player was found");
        }
        return found;
    }

    private static double distanceSqr(ServerPlayer a, ServerPlayer b) {
        double dx = a.m_20185_() - b.m_20185_();
        double dy = a.m_20186_() - b.m_20186_();
        double dz = a.m_20189_() - b.m_20189_();
        return dx * dx + dy * dy + dz * dz;
    }
}
