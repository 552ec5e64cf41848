// Stand-in for Minecraft's EntityArgument: a single-player argument (a name, @s or @p).
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<EntitySelector> {
    private EntityArgument() {
    }

    public static EntityArgument m_91466_() { // player()
        return new EntityArgument();
    }

    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) // getPlayer
            throws CommandSyntaxException {
        return context.getArgument(name, EntitySelector.class).m_9809_(context.getSource());
    }

    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            char type = reader.canRead() ? reader.read() : ' ';
            // Only @s and @p pass here; the game also takes @r and bracketed selector arguments
            // such as @p[limit=1].
            if (type == 's' || type == 'p') {
                return new EntitySelector(null, type);
            }
            if (type == 'a' || type == 'e') {
                reader.setCursor(start);
                throw reader.error("Only one player is allowed, but the provided selector allows more than one");
            }
            reader.setCursor(start);
            throw reader.error("Unknown selector type '" + reader.getRemaining().split(" ", 2)[0] + "'");
        }
        while (reader.canRead() && reader.peek() != ' ') {
            reader.skip();
        }
        String name = reader.getString().substring(start, reader.getCursor());
        // Unlike the game, which falls back to reading a UUID, any input longer than 16 characters
        // fails here.
        if (name.isEmpty() || name.length() > 16) {
            reader.setCursor(start);
            throw reader.error("Invalid name or UUID");
        }
        return new EntitySelector(name, ' ');
    }
}
