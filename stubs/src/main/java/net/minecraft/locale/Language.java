// Stand-in for Minecraft's net.minecraft.locale.Language (the active translation table and text ordering).
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.StringDecomposer;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public abstract class Language {
    public static final String DEFAULT = "en_us";
    private static volatile Language instance = loadDefault();

    private static Language loadDefault() {
        Map<String, String> storage = new HashMap<>();
        loadFromJson(Language.class.getResourceAsStream("/assets/minecraft/lang/" + DEFAULT + ".json"), storage::put);
        return new Language() {
            @Override
            public String getOrDefault(String key, String defaultValue) {
                return storage.getOrDefault(key, defaultValue);
            }

            @Override
            public boolean has(String key) {
                return storage.containsKey(key);
            }

            @Override
            public boolean isDefaultRightToLeft() {
                return false;
            }

            @Override
            public FormattedCharSequence getVisualOrder(FormattedText text) {
                return sink -> text.visit((style, s) -> StringDecomposer.iterateFormatted(s, style, sink) ? Optional.empty() : FormattedText.STOP_ITERATION, Style.EMPTY).isEmpty();
            }
        };
    }

    public static void loadFromJson(InputStream stream, java.util.function.BiConsumer<String, String> output) {
        if (stream == null) return;
        try (InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            // Values are stored exactly as read; Minecraft's loader also rewrites %d and %f style
            // format specifiers to %s, which this stub does not.
            for (Map.Entry<String, JsonElement> e : json.entrySet()) output.accept(e.getKey(), e.getValue().getAsString());
        } catch (Exception e) {
            throw new IllegalStateException("Failed to read language file", e);
        }
    }

    public static Language getInstance() {
        return instance;
    }

    public static void inject(Language language) {
        instance = language;
    }

    public String getOrDefault(String key) {
        return getOrDefault(key, key);
    }

    public abstract String getOrDefault(String key, String defaultValue);

    public abstract boolean has(String key);

    public abstract boolean isDefaultRightToLeft();

    public abstract FormattedCharSequence getVisualOrder(FormattedText text);

    public List<FormattedCharSequence> getVisualOrder(List<FormattedText> texts) {
        return texts.stream().map(this::getVisualOrder).toList();
    }
}
