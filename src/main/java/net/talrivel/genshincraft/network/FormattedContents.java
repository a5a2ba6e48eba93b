/*
 * Provides a chat component contents type whose format string holds ${} and ${n} placeholders
 * filled from a list of arguments. The constructor splits the format once into a fixed list of
 * text pieces and arguments, and both visit methods walk that list. CODEC stores the format under
 * format and the arguments under an optional args field. Decoding rebuilds the object through
 * create, so the split is redone after every decode.
 */
package net.talrivel.genshincraft.network;

import com.google.common.collect.ImmutableList;
import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.util.ExtraCodecs;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FormattedContents implements ComponentContents {
    private final List<Object> args;
    private final String text;
    private final List<FormattedText> formattedTexts;
    /**
     * Matches ${ plus zero or more digits and a closing brace, so text such as ${a} stays as plain
     * text.
     */
    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{(\\d*?)}");
    private static final Codec<Object> PRIMITIVE_ARG_CODEC = ExtraCodecs.JAVA.validate(FormattedContents::filterAllowedArguments);
    /**
     * Each argument is tried as an allowed primitive first and otherwise as a component. A
     * component that collapses to a plain string is decoded as that string. When encoding, only
     * Component objects take the component branch.
     */
    private static final Codec<Object> ARG_CODEC = Codec.either(PRIMITIVE_ARG_CODEC, ComponentSerialization.CODEC).xmap(either -> either.map(o -> o, component -> Objects.requireNonNullElse(component.tryCollapseToString(), component)), o -> o instanceof Component component ? Either.right(component) : Either.left(o));
	public static final MapCodec<FormattedContents> CODEC = RecordCodecBuilder.mapCodec(
		instance -> instance.group(
			Codec.STRING.fieldOf("format").forGetter(contents -> contents.text),
			ARG_CODEC.listOf().optionalFieldOf("args").forGetter(contents -> adjustArgs(contents.args))
		).apply(instance, FormattedContents::create)
	);
    public static final ComponentContents.Type<FormattedContents> TYPE = new ComponentContents.Type<>(CODEC, "genshincraft:formatted");

    public FormattedContents(String text, Object... args) {
        this.text = text;
        this.args = Arrays.stream(args).toList();
        this.formattedTexts = decompose();
    }

    private static FormattedContents create(String text, Optional<List<Object>> args) {
        // A missing args field and an empty one both become no arguments.
        return new FormattedContents(text, args.filter(objects -> !objects.isEmpty()).map(List::toArray).orElse(new Object[0]));
    }

    // Splits the format on ${} / ${n} placeholders; an empty index takes the next argument in order
    private List<FormattedText> decompose() {
        int last = 0,  autoIndex = 0;
        ImmutableList.Builder<FormattedText> texts = ImmutableList.builder();
        Matcher m = PLACEHOLDER.matcher(text);
        while (m.find(last)) {
            String s = m.group(1);
            int index = s.isEmpty() ? autoIndex : parseIndex(s);
            // An index outside the arguments, including -1 from parseIndex, keeps the placeholder
            // text itself.
            Object arg = index >= 0 && index < args.size() ? args.get(index) : m.group();
            int i = m.start();
            texts.add(FormattedText.of(text.substring(last, i)));
            // Component arguments are kept as themselves so their style survives; any other
            // argument is inserted as its toString text.
            texts.add(arg instanceof Component c ? c : FormattedText.of(arg.toString()));
            last = m.end();
            // Only empty placeholders advance the automatic counter. For "Hit ${} for ${1}${}"
            // with the args Bob and 5, the pieces are "Hit ", Bob, " for ", 5, "", 5 and a
            // trailing "".
            if (s.isEmpty()) ++autoIndex;
        }
        texts.add(FormattedText.of(text.substring(last)));
        return texts.build();
    }

    public List<Object> getArgs() {
        return ImmutableList.copyOf(args);
    }

    @NotNull
    @Override
    public <T> Optional<T> visit(@NotNull FormattedText.StyledContentConsumer<T> consumer, @NotNull Style style) {
        // Stops at the first piece whose visit returns a value, which is how a consumer ends the
        // walk early.
        for (FormattedText text : formattedTexts) {
            var result = text.visit(consumer, style);
            if (result.isPresent()) return result;
        }
        return Optional.empty();
    }

    @NotNull
    @Override
    public <T> Optional<T> visit(@NotNull FormattedText.ContentConsumer<T> consumer) {
        for (var text : formattedTexts) {
            var result = text.visit(consumer);
            if (result.isPresent()) return result;
        }
        return Optional.empty();
    }

    @NotNull
    @Override
    public Type<?> type() {
        return TYPE;
    }

    private static DataResult<Object> filterAllowedArguments(@Nullable Object o) {
        // A value that TranslatableContents does not accept as a primitive argument fails here,
        // which sends ARG_CODEC to the component branch.
        return !TranslatableContents.isAllowedPrimitiveArgument(o) ? DataResult.error(() -> "This value needs to be parsed as component") : DataResult.success(o);
    }

    private static Optional<List<Object>> adjustArgs(List<Object> args) {
        // Empty arguments encode as an absent field, matching how create reads a missing one.
        return args.isEmpty() ? Optional.empty() : Optional.of(args);
    }

    private static int parseIndex(String s) {
        try {
            // The pattern only admits digits, so parsing fails only on overflow, such as an index
            // above 2147483647, which gives -1.
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
