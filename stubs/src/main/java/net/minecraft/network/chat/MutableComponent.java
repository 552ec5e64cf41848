// Stand-in for Minecraft's MutableComponent: literal text or a translation key with arguments, a style and siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;      // literal text, or null for a translation
    private final String key;       // translation key, or null for literal text
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    private MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key, Object[] args) {
        return new MutableComponent(null, key, args == null ? new Object[0] : args.clone());
    }

    public MutableComponent m_7220_(Component sibling) { // append(Component)
        siblings.add(sibling);
        return this;
    }

    public MutableComponent m_130946_(String literal) { // append(String)
        return m_7220_(literal(literal));
    }

    public MutableComponent m_130940_(ChatFormatting format) { // withStyle(ChatFormatting)
        style = style.m_131157_(format);
        return this;
    }

    @Override
    public Style m_7383_() {
        return style;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder();
        sb.append(text != null ? text : translate());
        for (Component sibling : siblings) {
            sb.append(sibling.getString());
        }
        return sb.toString();
    }

    /** The translation of the key with its arguments filled in; the raw text if the pattern does not fit them. */
    private String translate() {
        String pattern = Language.getInstance().getOrDefault(key);
        StringBuilder out = new StringBuilder();
        int next = 0;
        int i = 0;
        while (i < pattern.length()) {
            char c = pattern.charAt(i);
            if (c != '%') {
                out.append(c);
                i++;
                continue;
            }
            int j = i + 1;
            while (j < pattern.length() && Character.isDigit(pattern.charAt(j))) {
                j++;
            }
            Integer explicit = null;
            if (j > i + 1 && j < pattern.length() && pattern.charAt(j) == '$') {
                explicit = Integer.parseInt(pattern.substring(i + 1, j)) - 1;
                j++;
            } else {
                j = i + 1;
            }
            if (j >= pattern.length()) {
                return pattern; // a lone '%' at the end: not a valid pattern
            }
            char type = pattern.charAt(j);
            if (type == '%' && explicit == null) {
                out.append('%');
            } else if (type == 's' || type == 'd') {
                int index = explicit != null ? explicit : next++;
                if (index < 0 || index >= args.length) {
                    return pattern;
                }
                out.append(argument(args[index]));
            } else if (Character.isLetter(type)) {
                return pattern; // unsupported conversion
            } else {
                out.append('%'); // '%' followed by other text, e.g. "(%)": kept as is
                i++;
                continue;
            }
            i = j + 1;
        }
        return out.toString();
    }

    private static String argument(Object arg) {
        return arg instanceof Component c ? c.getString() : String.valueOf(arg);
    }

    @Override
    public String toString() {
        return text != null ? "literal{" + text + "}" + siblings : "translation{key='" + key + "', args=" + List.of(args) + "}" + siblings;
    }
}
