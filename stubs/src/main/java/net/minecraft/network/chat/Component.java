// Stand-in for Minecraft's Component: chat text, literal or translated through the Language table.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

public interface Component extends Message {
    /** The plain text: translations resolved, arguments formatted, siblings appended. */
    @Override
    String getString();

    Style m_7383_(); // getStyle()

    static MutableComponent m_237113_(String text) { // literal
        return MutableComponent.literal(text);
    }

    static MutableComponent m_237115_(String key) { // translatable
        return MutableComponent.translatable(key, new Object[0]);
    }

    static MutableComponent m_237110_(String key, Object... args) { // translatable(key, args)
        return MutableComponent.translatable(key, args);
    }
}
