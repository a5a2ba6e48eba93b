// Stand-in for Minecraft's net.minecraft.network.chat.ComponentSerialization (component codecs: JSON-style and network).
package net.minecraft.network.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.MapLike;
import com.mojang.serialization.RecordBuilder;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.contents.KeybindContents;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class ComponentSerialization {
    public static final Codec<Component> CODEC = Codec.recursive("Component", ComponentSerialization::createCodec);
    public static final StreamCodec<RegistryFriendlyByteBuf, Component> STREAM_CODEC = ByteBufCodecs.fromCodecWithRegistries(CODEC);
    public static final StreamCodec<RegistryFriendlyByteBuf, Optional<Component>> OPTIONAL_STREAM_CODEC = ByteBufCodecs.optional(STREAM_CODEC);
    public static final StreamCodec<RegistryFriendlyByteBuf, Component> TRUSTED_STREAM_CODEC = ByteBufCodecs.fromCodecWithRegistriesTrusted(CODEC);
    public static final Codec<Component> FLAT_CODEC = Codec.STRING.flatXmap(
            json -> {
                try {
                    return CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(json));
                } catch (RuntimeException e) {
                    return DataResult.error(() -> "Invalid JSON text: " + e.getMessage());
                }
            },
            component -> CODEC.encodeStart(JsonOps.INSTANCE, component).map(JsonElement::toString));

    private static Codec<Component> createCodec(Codec<Component> self) {
        // Only three content types are known to this stub; Minecraft also decodes score, selector
        // and NBT contents, which fail here with an unknown-type or no-match error.
        ComponentContents.Type<?>[] types = new ComponentContents.Type<?>[]{PlainTextContents.TYPE, TranslatableContents.TYPE, KeybindContents.TYPE};
        MapCodec<ComponentContents> contents = contentsCodec(types);
        Codec<Component> full = RecordCodecBuilder.<Component>mapCodec(i -> i.group(
                contents.forGetter(Component::getContents),
                self.listOf().optionalFieldOf("extra", List.of()).forGetter(Component::getSiblings),
                Style.Serializer.MAP_CODEC.forGetter(Component::getStyle)
        ).apply(i, (c, siblings, style) -> new MutableComponent(c, new ArrayList<>(siblings), style))).codec();
        return Codec.either(Codec.either(Codec.STRING, self.listOf()), full).xmap(
                e -> e.map(simple -> simple.map(Component::literal, ComponentSerialization::fromList), c -> c),
                c -> {
                    String text = c.tryCollapseToString();
                    return text != null ? Either.left(Either.left(text)) : Either.right(c);
                });
    }

    private static Component fromList(List<Component> list) {
        // An empty list gives an empty component in this stub; Minecraft's codec requires a
        // non-empty list and fails to decode an empty one.
        if (list.isEmpty()) return Component.empty();
        MutableComponent first = list.getFirst().copy();
        for (int i = 1; i < list.size(); i++) first.append(list.get(i));
        return first;
    }

    private static MapCodec<ComponentContents> contentsCodec(ComponentContents.Type<?>[] types) {
        return new MapCodec<>() {
            @Override
            public <T> DataResult<ComponentContents> decode(DynamicOps<T> ops, MapLike<T> input) {
                T typeValue = input.get("type");
                if (typeValue != null) {
                    return ops.getStringValue(typeValue).flatMap(id -> {
                        for (ComponentContents.Type<?> type : types)
                            if (type.id().equals(id)) return type.codec().decode(ops, input).map(c -> (ComponentContents) c);
                        return DataResult.error(() -> "Unknown component contents type: " + id);
                    });
                }
                for (ComponentContents.Type<?> type : types) {
                    DataResult<? extends ComponentContents> result = type.codec().decode(ops, input);
                    if (result.isSuccess()) return result.map(c -> (ComponentContents) c);
                }
                return DataResult.error(() -> "No component contents type matches " + input);
            }

            @Override
            public <T> RecordBuilder<T> encode(ComponentContents input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                return encodeTyped(input.type(), input, ops, prefix).add("type", ops.createString(input.type().id()));
            }
        };
    }

    @SuppressWarnings("unchecked")
    private static <C extends ComponentContents, T> RecordBuilder<T> encodeTyped(ComponentContents.Type<C> type, ComponentContents value, DynamicOps<T> ops, RecordBuilder<T> prefix) {
        return type.codec().encode((C) value, ops, prefix);
    }
}
