// Stand-in for Minecraft's Font: every visible character is 6 px wide, lines are 9 px high; "§x" codes take no width.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public static final int CHAR_WIDTH = 6;

    public final int f_92710_ = 9; // lineHeight

    public int m_92895_(String text) { // width(String)
        if (text == null) {
            return 0;
        }
        String shown = visible(text);
        return shown.codePointCount(0, shown.length()) * CHAR_WIDTH;
    }

    public int m_92852_(Component text) { // width(FormattedText)
        return m_92895_(text.getString());
    }

    /** plainSubstrByWidth(String, int): the longest start of the text that is at most maxWidth wide. */
    public String m_92834_(String text, int maxWidth) {
        int width = 0;
        int i = 0;
        while (i < text.length()) {
            int cp = text.codePointAt(i);
            int size = Character.charCount(cp);
            if (cp == '§' && i + 1 < text.length()) {
                i += 1 + Character.charCount(text.codePointAt(i + 1));
                continue;
            }
            if (width + CHAR_WIDTH > maxWidth) {
                break;
            }
            width += CHAR_WIDTH;
            i += size;
        }
        return text.substring(0, i);
    }

    /** The text as it shows: formatting codes ("§" and the character after it) removed. */
    public static String visible(String text) {
        if (text.indexOf('§') < 0) {
            return text;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '§' && i + 1 < text.length()) {
                i++;
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
