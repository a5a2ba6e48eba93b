/*
 * Loads guide files ending in .ggb from the genshin_guidebook resource folder on each resource
 * reload, parsing them off the main thread, then indexes them into categories and into
 * per-language tables from items and item tags to the guides that mention them. The singleton
 * registers itself as a reload listener, and after a datapack sync it sends the raw guide map to
 * each remote player. Sync.handle on the receiving side reruns the same build() to derive its own
 * indexes. build() replaces each field with a new map rather than changing the maps already
 * published.
 */
package net.talrivel.genshincraft.guidebook;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import net.talrivel.genshincraft.GenshinCraft;
import net.talrivel.genshincraft.guidebook.processer.ItemSprite;
import net.talrivel.genshincraft.interfaces.IPacket;
import net.talrivel.genshincraft.interfaces.NetworkPacket;
import net.talrivel.genshincraft.linkage.rei.GuideBookRefFiller;
import net.talrivel.genshincraft.misc.ItemStackKey;
import net.talrivel.genshincraft.network.Networking;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;

@EventBusSubscriber(modid = "genshincraft")
public class GuideBookManager implements PreparableReloadListener {
    public static final GuideBookManager instance = new GuideBookManager();
    private Map<ResourceLocation, GuideBook> guides = Map.of();
    private Map<ResourceLocation, GuideBookCategory> categories = Map.of();
    /**
     * Keyed by language, then by item, giving every guide that links to that item in that
     * language.
     */
    private Map<String, Multimap<ItemStackKey, GuideBookCategory.Holder>> itemLinks = Map.of();
    private Map<String, Multimap<TagKey<Item>, GuideBookCategory.Holder>> itemTagLinks = Map.of();
    /**
     * Every language key that appears in any loaded guide, including "default".
     */
    private Set<String> languages = Set.of();

    private GuideBookManager() {
    }

    @Override
    public CompletableFuture<Void> reload(PreparationBarrier preparationBarrier, ResourceManager resourceManager, ProfilerFiller profilerFiller, ProfilerFiller profilerFiller2, Executor executor, Executor executor2) {
        // Parsing runs on the background executor. A file that fails to parse is logged and left
        // out, so the other guides still load.
        return CompletableFuture.supplyAsync(() -> {
            var loader = new FileToIdConverter("genshin_guidebook", ".ggb");
            var builder = ImmutableMap.<ResourceLocation, GuideBook>builder();
            for (var entry : loader.listMatchingResources(resourceManager).entrySet()) {
                try {
                    builder.put(loader.fileToId(entry.getKey()), GuideContentParser.parse(entry.getValue()));
                } catch (Exception ex) {
                    GenshinCraft.Logger.warn("Failed to load guide '{}': ", entry.getKey(), ex);
                }
            }
            return builder.build();
        }, executor).thenCompose(preparationBarrier::wait).thenAcceptAsync(guides -> {
            this.guides = guides;
            build();
        }, executor2);
    }

    private void build() {
        // A LinkedHashMap keeps the five built-in categories first and in this order, followed by
        // custom categories in the order guides introduce them.
        var categories = new LinkedHashMap<ResourceLocation, GuideBookCategory>();
        var all = new GuideBookCategory();
        categories.put(ResourceLocation.fromNamespaceAndPath("genshincraft", "all"), all);
        categories.put(ResourceLocation.fromNamespaceAndPath("genshincraft", "elements"), new GuideBookCategory());
        categories.put(ResourceLocation.fromNamespaceAndPath("genshincraft", "monster"), new GuideBookCategory());
        categories.put(ResourceLocation.fromNamespaceAndPath("genshincraft", "important"), new GuideBookCategory());
        categories.put(ResourceLocation.fromNamespaceAndPath("genshincraft", "combat"), new GuideBookCategory());
        for (var entry : guides.entrySet()) {
            var mark = entry.getValue().configs().get(GuideMark.registries.get("category"));
            var categoryName = mark == null ? "all" : mark.attrs().getOrDefault("name", "all");
            // A name with a colon is taken as a full id, while a bare name borrows the guide's
            // namespace. For example, guide genshincraft:slime with name=monster goes to
            // genshincraft:monster. A guide with no category mark or no name attribute goes to
            // "all", which it joins anyway, and the set absorbs the repeat.
            var name = categoryName.contains(":") ? ResourceLocation.parse(categoryName) : entry.getKey().withPath(categoryName);
            var guide = new GuideBookCategory.Holder(entry.getKey(), entry.getValue());
            categories.putIfAbsent(name, new GuideBookCategory());
            categories.get(name).add(guide);
            all.add(guide);
        }
        this.categories = ImmutableMap.copyOf(categories);
        // Locking happens after every guide has been added, because lock() makes the sets
        // immutable and builds the lookups that get() needs.
        this.categories.values().forEach(GuideBookCategory::lock);
        Map<String, Multimap<GuideBookCategory.Holder, ItemStackKey>> itemLinks = new HashMap<>();
        Map<String, Multimap<GuideBookCategory.Holder, TagKey<Item>>> itemTagLinks = new HashMap<>();
        for (var holder : all) {
            for (var entry : holder.value().contents().entrySet()) {
                var lang = entry.getKey();
                // Both tables are created before the no-default check, so a language stays listed
                // in languages even when every guide skips it.
                itemLinks.putIfAbsent(lang, HashMultimap.create());
                itemTagLinks.putIfAbsent(lang, HashMultimap.create());
                // The default links of a no-default guide are left out, so languages that fall
                // back to default do not point at a guide those readers cannot see.
                if (lang.equals("default") && holder.value().configs().containsKey(GuideMark.registries.get("no-default"))) {
                    continue;
                }
                walkLinks(holder, entry.getValue().contents(), itemLinks.get(lang), itemTagLinks.get(lang));
            }
        }
        languages = ImmutableSet.copyOf(itemLinks.keySet());
        this.itemLinks = invert(itemLinks);
        this.itemTagLinks = invert(itemTagLinks);
    }

    /**
     * Turns the per-language maps from guide to links into maps from link to guides. A non-default
     * language starts from the default links, and each guide that has links in that language has
     * them replaced by its localized ones. For example, if guide A links apple by default and
     * bread in zh_cn, and guide B links stone only by default, then zh_cn yields bread to A and
     * stone to B. A localization with no links keeps its guide's default links, because asMap
     * omits holders that have no values.
     */
    private static <T> Map<String, Multimap<T, GuideBookCategory.Holder>> invert(Map<String, Multimap<GuideBookCategory.Holder, T>> orig) {
        var builder = ImmutableMap.<String, Multimap<T, GuideBookCategory.Holder>>builder();
        for (var entry : orig.entrySet()) {
            if (entry.getKey().equals("default")) {
                builder.put(entry.getKey(), ImmutableMultimap.copyOf(Multimaps.invertFrom(entry.getValue(), HashMultimap.create())));
                continue;
            }
            var lm = HashMultimap.create(orig.get("default"));
            entry.getValue().asMap().forEach(lm::replaceValues);
            builder.put(entry.getKey(), ImmutableMultimap.copyOf(Multimaps.invertFrom(lm, HashMultimap.create())));
        }
        return builder.build();
    }

    /**
     * Children are walked before the mark itself, so links nested in any mark are collected. A
     * malformed tag id is logged and skipped.
     */
    private static void walkLinks(GuideBookCategory.Holder holder, List<GuideBook.Content> list, Multimap<GuideBookCategory.Holder, ItemStackKey> itemLinks, Multimap<GuideBookCategory.Holder, TagKey<Item>> itemTagLinks) {
        for (var content : list) {
            if (!(content instanceof GuideBook.MarkContent mc)) continue;
            walkLinks(holder, content.contents(), itemLinks, itemTagLinks);
            if (mc.name().equals("item")) {
                itemLinks.put(holder, new ItemStackKey(ItemSprite.parse(mc)));
            } else if (mc.name().equals("item-tag")) {
                // getLiteral flattens the mark's children, so <item-tag>minecraft:logs</item-tag>
                // yields the tag id minecraft:logs.
                var id = ResourceLocation.tryParse(mc.getLiteral());
                if (id == null) {
                    GenshinCraft.Logger.warn("Invalid item tag '{}' in guide '{}'", mc.getLiteral(), holder.id());
                } else {
                    itemTagLinks.put(holder, ItemTags.create(id));
                }
            }
        }
    }

    public Map<ResourceLocation, GuideBookCategory> categories() {
        return categories;
    }

    /**
     * An unknown language falls back to the default tables. Before any guide is loaded, both
     * lookups miss and this returns null.
     */
    public Multimap<ItemStackKey, GuideBookCategory.Holder> itemLinks(String language) {
        var ll = itemLinks.get(language);
        return ll == null ? itemLinks.get("default") : ll;
    }

    public Multimap<TagKey<Item>, GuideBookCategory.Holder> itemTagLinks(String language) {
        var ll = itemTagLinks.get(language);
        return ll == null ? itemTagLinks.get("default") : ll;
    }

    public boolean hasLanguage(String language) {
        return languages.contains(language);
    }

    @SubscribeEvent
    private static void onReload(AddReloadListenerEvent event) {
        event.addListener(instance);
    }

    @SubscribeEvent
    private static void onSync(OnDatapackSyncEvent event) {
        // One packet holding the whole guide map is built once and sent to every remote recipient.
        var packet = Networking.createPacket(new Sync(instance.guides));
        event.getRelevantPlayers().forEach(player -> {
            // the singleplayer owner already has the guides loaded locally
            if (event.getPlayerList().getServer().isSingleplayerOwner(player.getGameProfile())) {
                return;
            }
            packet.send(player);
        });
    }

    /**
     * Emits one entry for each language and item, and one for each language and tag, each carrying
     * the number of guides linked to it. Every language comes from the same keys as the link
     * tables, so the lookups here find their own language rather than the fallback.
     */
    public static void registerDisplays(Consumer<GuideBookRefFiller.Entry> consumer) {
        for (var lang : instance.languages) {
            var links = instance.itemLinks(lang);
            var tagLinks = instance.itemTagLinks(lang);
            for (var e : links.asMap().entrySet()) {
                consumer.accept(new GuideBookRefFiller.Entry(lang, e.getKey(), null, e.getValue().size()));
            }
            for (var e : tagLinks.asMap().entrySet()) {
                consumer.accept(new GuideBookRefFiller.Entry(lang, null, e.getKey(), e.getValue().size()));
            }
        }
    }

    /**
     * Carries only the guide map. The receiver recomputes configs through GuideBook's codec and
     * then rebuilds categories and links itself.
     */
    @NetworkPacket
    private static class Sync implements IPacket {
        private Map<ResourceLocation, GuideBook> guides;

        public Sync(Map<ResourceLocation, GuideBook> guides) {
            this.guides = guides;
        }

        @Override
        public void write(FriendlyByteBuf buf) {
            buf.writeMap(guides, ResourceLocation.STREAM_CODEC, GuideBook.STREAM_CODEC);
        }

        @Override
        public void read(FriendlyByteBuf buf) {
            // The decoded map is copied into an immutable map before build() reads it.
            guides = ImmutableMap.copyOf(buf.readMap(ResourceLocation.STREAM_CODEC, GuideBook.STREAM_CODEC));
        }

        @Override
        public void handle(ServerPlayer player) {
            // Replaces the singleton's guides and reruns build(), so every index on this side
            // matches the guides received.
            instance.guides = this.guides;
            instance.build();
        }
    }
}
