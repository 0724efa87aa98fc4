// Stand-in for Minecraft 1.20.1's text component (SRG names): a translation key with arguments,
// looked up in the lang file of the key's namespace (assets/<namespace>/lang/en_us.json, where a key
// reads <kind>.<namespace>.<path>), or a literal text.
package net.minecraft.network.chat;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class Component {
    private static final Map<String, Map<String, String>> LANGUAGES = new HashMap<>();
    private final String text;
    private final Object[] args;
    private final boolean translatable;

    private Component(String text, Object[] args, boolean translatable) {
        this.text = text;
        this.args = args;
        this.translatable = translatable;
    }

    public static Component m_237113_(String text) {
        return new Component(text, new Object[0], false);
    }

    public static Component m_237115_(String key) {
        return new Component(key, new Object[0], true);
    }

    public static Component m_237110_(String key, Object... args) {
        return new Component(key, args, true);
    }

    /** The translated text with its arguments filled in; the key itself when no lang file holds it. */
    public String getString() {
        if (!translatable) return text;
        String[] parts = text.split("\\.");
        String format = parts.length > 2 ? language(parts[1]).get(text) : null;
        if (format == null) return text;
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = args[i] instanceof Component component ? component.getString() : String.valueOf(args[i]);
        }
        return String.format(format, values);
    }

    private static synchronized Map<String, String> language(String namespace) {
        return LANGUAGES.computeIfAbsent(namespace, ns -> {
            InputStream in = Component.class.getClassLoader().getResourceAsStream("assets/" + ns + "/lang/en_us.json");
            if (in == null) return Map.of();
            try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {}.getType());
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        });
    }
}
