// Stand-in for Minecraft's Style: the colour and formats a component was given (immutable).
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style f_131099_ = new Style(null, EnumSet.noneOf(ChatFormatting.class)); // EMPTY

    private final ChatFormatting color;
    private final Set<ChatFormatting> formats;

    private Style(ChatFormatting color, Set<ChatFormatting> formats) {
        this.color = color;
        this.formats = formats;
    }

    /** A copy with this colour or format added; RESET clears everything. */
    public Style m_131157_(ChatFormatting format) { // applyFormat
        if (format == ChatFormatting.RESET) {
            return f_131099_;
        }
        if (format.m_126664_()) {
            return new Style(format, formats);
        }
        EnumSet<ChatFormatting> more = formats.isEmpty() ? EnumSet.noneOf(ChatFormatting.class) : EnumSet.copyOf(formats);
        more.add(format);
        return new Style(color, more);
    }

    @Override
    public String toString() {
        return "Style{color=" + color + ", formats=" + formats + "}";
    }
}
