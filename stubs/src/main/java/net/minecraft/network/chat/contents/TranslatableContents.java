// Stand-in for Minecraft's net.minecraft.network.chat.contents.TranslatableContents (translation key with arguments).
package net.minecraft.network.chat.contents;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.ExtraCodecs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TranslatableContents implements ComponentContents {
    public static final Object[] NO_ARGS = new Object[0];
    private static final Codec<Object> PRIMITIVE_ARG_CODEC = ExtraCodecs.JAVA.validate(o -> isAllowedPrimitiveArgument(o) ? DataResult.success(o) : DataResult.error(() -> "This value needs to be parsed as component"));
    private static final Codec<Object> ARG_CODEC = Codec.either(PRIMITIVE_ARG_CODEC, Codec.lazyInitialized(() -> ComponentSerialization.CODEC))
            .xmap(e -> e.map(o -> o, c -> Objects.requireNonNullElse(c.tryCollapseToString(), c)), o -> o instanceof Component c ? Either.right(c) : Either.left(o));
    public static final MapCodec<TranslatableContents> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.STRING.fieldOf("translate").forGetter(c -> c.key),
            Codec.STRING.optionalFieldOf("fallback").forGetter(c -> Optional.ofNullable(c.fallback)),
            ARG_CODEC.listOf().optionalFieldOf("with").forGetter(c -> c.args.length == 0 ? Optional.empty() : Optional.of(Arrays.asList(c.args)))
    ).apply(i, (key, fallback, args) -> new TranslatableContents(key, fallback.orElse(null), args.map(List::toArray).orElse(NO_ARGS))));
    public static final ComponentContents.Type<TranslatableContents> TYPE = new ComponentContents.Type<>(CODEC, "translatable");
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    private final String key;
    private final String fallback;
    private final Object[] args;
    private Language decomposedWith;
    private List<FormattedText> decomposedParts = List.of();

    public TranslatableContents(String key, String fallback, Object[] args) {
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    public static boolean isAllowedPrimitiveArgument(Object o) {
        return o instanceof Number || o instanceof Boolean || o instanceof String;
    }

    private void decompose() {
        Language language = Language.getInstance();
        if (language == decomposedWith) return;
        decomposedWith = language;
        String format = fallback != null ? language.getOrDefault(key, fallback) : language.getOrDefault(key);
        List<FormattedText> parts = new ArrayList<>();
        try {
            Matcher m = FORMAT.matcher(format);
            int last = 0, next = 0;
            while (m.find()) {
                // Literal text between placeholders is kept even if it holds a stray '%', such as
                // "%5d"; the real class treats that as invalid and falls back to the whole format
                // string.
                if (m.start() > last) parts.add(FormattedText.of(format.substring(last, m.start())));
                String type = m.group(2);
                if ("%".equals(type)) parts.add(FormattedText.of("%"));
                else if ("s".equals(type)) {
                    int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                    parts.add(getArgument(index));
                } else throw new IllegalArgumentException("Unsupported format: '" + m.group() + "'");
                last = m.end();
            }
            if (last < format.length()) parts.add(FormattedText.of(format.substring(last)));
        } catch (IllegalArgumentException e) {
            parts.clear();
            parts.add(FormattedText.of(format));
        }
        decomposedParts = parts;
    }

    private FormattedText getArgument(int index) {
        if (index < 0 || index >= args.length) throw new IllegalArgumentException("Missing argument " + index + " for " + key);
        Object arg = args[index];
        return arg instanceof Component c ? c : arg == null ? FormattedText.of("null") : FormattedText.of(arg.toString());
    }

    @Override
    public <T> Optional<T> visit(FormattedText.StyledContentConsumer<T> consumer, Style style) {
        decompose();
        for (FormattedText part : decomposedParts) {
            Optional<T> result = part.visit(consumer, style);
            if (result.isPresent()) return result;
        }
        return Optional.empty();
    }

    @Override
    public <T> Optional<T> visit(FormattedText.ContentConsumer<T> consumer) {
        decompose();
        for (FormattedText part : decomposedParts) {
            Optional<T> result = part.visit(consumer);
            if (result.isPresent()) return result;
        }
        return Optional.empty();
    }

    @Override
    public ComponentContents.Type<?> type() {
        return TYPE;
    }

    public String getKey() {
        return key;
    }

    public Object[] getArgs() {
        return args;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof TranslatableContents t && key.equals(t.key) && Objects.equals(fallback, t.fallback) && Arrays.equals(args, t.args);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, fallback, Arrays.hashCode(args));
    }
}
