/*
 * Holds a parsed guide as a map from language to Localization, where each Localization is a tree
 * of Content nodes that are either plain TextContent or a MarkContent with a name, string
 * attributes and children. CONTENT_CODEC writes a small type id taken from ContentTypes and then
 * that type's own codec, recursing through mark children, so whole guides can be sent over the
 * network. STREAM_CODEC carries only the language map and decodes through the one-argument
 * constructor, so configs are always recomputed from the "default" localization rather than
 * transmitted. MarkProvider lets a Localization or a MarkContent look up its direct children by
 * mark name.
 */
package net.talrivel.genshincraft.guidebook;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import io.netty.buffer.ByteBuf;

import it.unimi.dsi.fastutil.Pair;
import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.talrivel.genshincraft.guidebook.render.RenderEntry;
import net.talrivel.genshincraft.guidebook.render.Text;
import net.minecraft.core.IdMap;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record GuideBook(Map<String, Localization> contents, Map<GuideMark, MarkContent> configs) {
    /**
     * Dispatches on the content's type: it writes its id (0 for text, 1 for mark) and then the
     * payload from that type's codec. Because ContentTypes fills its tables lazily, MarkContent's
     * codec, which itself refers to CONTENT_CODEC, is not initialised before CONTENT_CODEC is
     * assigned.
     */
    public static final StreamCodec<ByteBuf, Content> CONTENT_CODEC = ByteBufCodecs.idMapper(new ContentTypes())
            .dispatch(Content::type, ContentType::streamCodec);
    public static final StreamCodec<ByteBuf, Localization> LOCALIZATION_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, Localization::title,
            CONTENT_CODEC.apply(ByteBufCodecs.list()), Localization::contents,
            Localization::new
    );
    /**
     * Only contents is encoded, and GuideBook::new here resolves to the one-argument constructor,
     * which rebuilds configs on the decoding side.
     */
    public static final StreamCodec<? super FriendlyByteBuf, GuideBook> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.map(HashMap::new, ByteBufCodecs.STRING_UTF8, LOCALIZATION_CODEC), GuideBook::contents,
            GuideBook::new
    );

    /**
     * Requires a "default" localization, or reading its contents throws. Every mark name used in
     * it must also be registered in GuideMark.registries, because collect calls type() on the
     * lookup result.
     */
    public GuideBook(Map<String, Localization> contents) {
        this(contents, ImmutableMap.copyOf(collect(contents.get("default").contents, new HashMap<>())));
    }

    /**
     * Walks the tree depth-first in document order and descends into every mark, not just CONFIG
     * ones. Because putIfAbsent is used, a CONFIG mark that appears more than once keeps its first
     * occurrence, including one nested inside another mark.
     */
    static Map<GuideMark, MarkContent> collect(List<Content> contents, Map<GuideMark, MarkContent> marks) {
        for (var content : contents) {
            if (!(content instanceof MarkContent mc)) continue;
            var mark = GuideMark.registries.get(mc.name);
            if (mark.type() == GuideMark.Type.CONFIG) {
                marks.putIfAbsent(mark, mc);
            }
            collect(mc.contents, marks);
        }
        return marks;
    }

    /**
     * Concatenates each node's toString, so text appears raw and marks appear in their tag form.
     */
    static String toString(List<Content> contents) {
        var builder = new StringBuilder();
        for (var content : contents) {
            builder.append(content.toString());
        }
        return builder.toString();
    }

    /**
     * Falls back to "default" for a missing language. It returns null only if neither entry
     * exists.
     */
    public Localization getOrDefault(String language) {
        Localization result = contents.get(language);
        return result == null ? contents.get("default") : result;
    }

    /**
     * A guide with a no-default config mark is visible only in languages it defines itself.
     * Without that mark it is visible in every language through the default fallback.
     */
    public boolean visible(String language) {
        if (configs.containsKey(GuideMark.registries.get("no-default"))) {
            return contents.containsKey(language);
        }
        return true;
    }

    /**
     * entries() turns a node into render entries, and type() chooses the codec that CONTENT_CODEC
     * uses for it.
     */
    public interface Content extends MarkProvider {
        List<RenderEntry> entries();
        ContentType<?> type();
    }

    public record Localization(String title, List<Content> contents) implements MarkProvider {
        @Override
        public String toString() {
            return GuideBook.toString(contents);
        }
    }

    public interface ContentType<T extends Content> {
        StreamCodec<ByteBuf, T> streamCodec();
    }

    /**
     * The default lookups scan only the direct children of contents(), not nested marks.
     */
    public interface MarkProvider {
        List<Content> contents();

        /**
         * Throws for a name that is not registered, and returns the first direct child mark with
         * that name, or null if there is none.
         */
        default Pair<GuideMark, MarkContent> find(String name) {
            GuideMark mark = GuideMark.registries.get(name);
            if (mark == null) {
                throw new IllegalArgumentException("Unknown mark: " + name);
            }
            for (var content : contents()) {
                if (!(content instanceof MarkContent mc)) continue;
                if (mc.name.equals(name)) {
                    return Pair.of(mark, mc);
                }
            }
            return null;
        }

        /**
         * Returns every direct child mark with the name, in order. In this default implementation
         * the list may be empty but is never null.
         */
        default Pair<GuideMark, List<MarkContent>> finds(String name) {
            GuideMark mark = GuideMark.registries.get(name);
            if (mark == null) {
                throw new IllegalArgumentException("Unknown mark: " + name);
            }
            var builder = ImmutableList.<MarkContent>builder();
            for (var content : contents()) {
                if (!(content instanceof MarkContent mc)) continue;
                if (mc.name.equals(name)) {
                    builder.add(mc);
                }
            }
            return Pair.of(mark, builder.build());
        }
    }

    public record MarkContent(String name, Map<String, String> attrs, List<Content> contents) implements Content {
        private static final StreamCodec<ByteBuf, MarkContent> codec = StreamCodec.composite(
                ByteBufCodecs.STRING_UTF8, MarkContent::name,
                ByteBufCodecs.map(Object2ObjectOpenHashMap::new, ByteBufCodecs.STRING_UTF8, ByteBufCodecs.STRING_UTF8), MarkContent::attrs,
                CONTENT_CODEC.apply(ByteBufCodecs.list()), MarkContent::contents,
                MarkContent::new
        );
        /**
         * This shared instance is the key that ContentTypes maps to id 1.
         */
        private static final ContentType<MarkContent> type = () -> codec;

        public static Builder builder() {
            return new Builder();
        }

        @Override
        public List<RenderEntry> entries() {
            // Only marks registered as RENDER produce output. The mark's processor returns an
            // Optional, and an empty result becomes an empty list. An unregistered name throws
            // here.
            final var mark = GuideMark.registries.get(name);
            if (mark.type() != GuideMark.Type.RENDER) return List.of();
            final var processor = mark.<List<RenderEntry>>of();
            return processor.process(this).orElse(List.of());
        }

        @Override
        public ContentType<?> type() {
            return type;
        }

        @Override
        public String toString() {
            // Rebuilds a tag-like form. For example, name item, attrs {count=2} and one text child
            // apple give <item count=2>apple</item>. A mark with no children gets no closing tag,
            // and attribute order follows the map's iteration order.
            var builder = new StringBuilder();
            builder.append('<').append(name);
            if (!attrs.isEmpty()) {
                builder.append(' ');
                int i = 0;
                for (var entry : attrs.entrySet()) {
                    builder.append(entry.getKey()).append('=').append(entry.getValue());
                    // The counter puts a space only between attributes, so no trailing space comes
                    // before the closing bracket.
                    if (i < attrs.size() - 1) {
                        builder.append(' ');
                    }
                    i += 1;
                }
            }
            builder.append('>');
            if (!contents.isEmpty()) {
                for (var content : contents) {
                    builder.append(content.toString());
                }
                builder.append('<').append('/').append(name).append('>');
            }
            return builder.toString();
        }

        /**
         * Flattens the children back to text. For a mark wrapping only text, this is that text as
         * written.
         */
        public String getLiteral() {
            var result = GuideBook.toString(contents);
            return result;
        }

        public static class Builder {
            /**
             * A Hashtable rejects null keys and values, so attr(null, ...) or attr(..., null)
             * throws.
             */
            private final Hashtable<String, String> attrs = new Hashtable<>();
            private final ImmutableList.Builder<Content> contents = ImmutableList.builder();
            private String name;

            private Builder() {
            }

            public Builder attr(String key, String value) {
                this.attrs.put(key, value);
                return this;
            }

            public Builder content(Content content) {
                this.contents.add(content);
                return this;
            }

            public Builder name(String name) {
                this.name = name;
                return this;
            }

            public String name() {
                return name;
            }

            public MarkContent build() {
                // The name may still be null if name() was never called, and a null name would
                // fail later registry lookups.
                return new MarkContent(name, Collections.unmodifiableMap(attrs), contents.build());
            }
        }
    }

    /**
     * A leaf node: it has no children, renders through Text.create, and its toString is the raw
     * text.
     */
    public record TextContent(String text) implements Content {
        private static final StreamCodec<ByteBuf, TextContent> codec = StreamCodec.composite(
                ByteBufCodecs.STRING_UTF8, TextContent::text,
                TextContent::new
        );
        private static final ContentType<TextContent> type = () -> codec;

        @Override
        public List<RenderEntry> entries() {
            return Text.create(text);
        }

        @Override
        public ContentType<?> type() {
            return type;
        }

        /**
         * Unlike the default lookups, both overrides return null for any name, including
         * unregistered ones, so callers must handle null from a text node.
         */
        @Override
        public Pair<GuideMark, MarkContent> find(String name) {
            return null;
        }

        @Override
        public Pair<GuideMark, List<MarkContent>> finds(String name) {
            return null;
        }

        @Override
        public List<Content> contents() {
            return List.of();
        }

        @Override
        public String toString() {
            return text;
        }
    }

    /**
     * A two-way table between content types and their wire ids, used by CONTENT_CODEC.
     */
    private static class ContentTypes implements IdMap<ContentType<?>> {
        private Object2IntMap<ContentType<?>> t2d;
        private Int2ObjectMap<ContentType<?>> d2t;

        /**
         * d2t is the source, and t2d is derived by inverting it, so the two tables always hold the
         * same pairs.
         */
        private void init() {
            this.t2d = new Object2IntOpenHashMap<>();
            this.d2t = new Int2ObjectOpenHashMap<>();
            d2t.put(0, TextContent.type);
            d2t.put(1, MarkContent.type);
            d2t.int2ObjectEntrySet().forEach(e -> t2d.put(e.getValue(), e.getIntKey()));
        }

        @Override
        public int getId(ContentType<?> type) {
            if (t2d == null) {
                init();
            }
            return this.t2d.getInt(type);
        }

        @Override
        public ContentType<?> byId(int id) {
            if (d2t == null) {
                init();
            }
            // An id that is not in the table gives null.
            return d2t.get(id);
        }

        @Override
        public int size() {
            if (t2d == null) {
                init();
            }
            return t2d.size();
        }

        @Override
        public Iterator<ContentType<?>> iterator() {
            if (d2t == null) {
                init();
            }
            return d2t.values().iterator();
        }
    }
}
