// Stand-in of Minecraft's Component class for running the mod here: a translatable or literal text.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class Component {
    /** en_us texts of every loaded lang file, by translation key. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String key;
    private final String literal;
    private final Object[] args;

    private Component(String key, String literal, Object[] args) {
        this.key = key;
        this.literal = literal;
        this.args = args;
    }

    /** translatable */
    public static Component m_237115_(String key) {
        return new Component(key, null, new Object[0]);
    }

    /** translatable with arguments */
    public static Component m_237110_(String key, Object... args) {
        return new Component(key, null, args);
    }

    /** empty */
    public static Component m_237119_() {
        return literal("");
    }

    public static Component literal(String text) {
        return new Component(null, text, new Object[0]);
    }

    /** The en_us text with the arguments formatted in, or the key when no lang file has it. */
    public String getString() {
        if (key == null) {
            return literal;
        }
        String pattern = LANGUAGE.get(key);
        if (pattern == null) {
            return key;
        }
        Object[] shown = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).toArray();
        return String.format(pattern, shown);
    }

    @Override
    public String toString() {
        return getString();
    }
}
