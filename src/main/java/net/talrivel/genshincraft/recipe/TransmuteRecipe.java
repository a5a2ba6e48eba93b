/*
 * Defines a data-driven transmutation recipe. Its input holds a source stack in slot 0 and
 * material stacks in the later slots. Its output is either a fixed item or the source item carried
 * over with its components. matches checks the source and pairs every material entry with its own
 * input stack, assemble builds the output, and reduce then consumes the same stacks in the same
 * greedy order and hands out leftovers. Recipes load from data through a map codec and cross the
 * network through a hand-written stream codec whose read order must equal its write order.
 */
package net.talrivel.genshincraft.recipe;

import com.google.common.collect.ImmutableList;
import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import net.talrivel.genshincraft.data.ToolUpgrade;
import net.minecraft.advancements.critereon.ItemSubPredicate;
import net.minecraft.advancements.critereon.ItemSubPredicate.Type;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponentPredicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Works on a TransmuteInput rather than a crafting grid, so the grid-size and fixed-result queries
 * return neutral values.
 */
public class TransmuteRecipe implements Recipe<TransmuteInput> {
    /**
     * Registered once when the class loads; getSerializer hands this same instance to every
     * recipe.
     */
    private static final RecipeSerializer<TransmuteRecipe> SERIALIZER = GenshinRecipes.registerSerializer("transmute", new Serializer());
    /**
     * Matched against slot 0 and shrunk by its count in reduce.
     */
    private final Entry source;
    /**
     * Holds one to three entries when loaded from data; each must be met by a different stack from
     * slot 1 onward.
     */
    private final List<Entry> materials;
    /**
     * AIR here (the default when the result field is absent) makes the output keep the source
     * item.
     */
    private final Entry result;
    /**
     * Extra item sub-predicates the source stack must pass; empty when the data gives none.
     */
    private final Map<Type<?>, ItemSubPredicate> predicates;
    /**
     * Null when the recipe adds no tool upgrade.
     */
    private final Upgrade upgrade;

    private TransmuteRecipe(Entry source, List<Entry> materials, Entry result, Map<Type<?>, ItemSubPredicate> predicates, Upgrade upgrade) {
        this.source = source;
        this.materials = materials;
        this.result = result;
        this.predicates = predicates;
        this.upgrade = upgrade;
        // A result item of AIR means the output is the source stack itself, so an upgrade is only
        // allowed then. The codec checks this rule before building through this constructor, so a
        // recipe file that breaks it returns a codec error instead of throwing here.
        if (upgradesResultItem(result, upgrade)) throw new IllegalStateException("upgrade can only be applied by input");
    }

    /**
     * True for the forbidden pairing of an upgrade with a concrete result item; the constructor
     * and the codec both call it, so the rule is kept in one place.
     */
    private static boolean upgradesResultItem(Entry result, @Nullable Upgrade upgrade) {
        return upgrade != null && result.item.left().orElseThrow().getFirst() != Items.AIR;
    }

    /**
     * Source check: entry match (item, count, components), then every sub-predicate, then the
     * upgrade cap. With max 3, a stack already holding the upgrade twice passes (2 < 3) and one
     * holding it three times fails.
     */
    private boolean filter(ItemStack stack) {
        if (!this.source.match(stack)) return false;
        for (var pre : this.predicates.values()) if (!pre.matches(stack)) return false;
        if (this.upgrade != null) return ToolUpgrade.get(stack).count(this.upgrade.id) < upgrade.max;
        return true;
    }

    /**
     * Item-level form handed to an EntryMapper: no real stack exists there, so only the
     * sub-predicates are tested, on each item's default stack.
     */
    private boolean filter(Item item) {
        for (var pre : this.predicates.values()) if (!pre.matches(item.getDefaultInstance())) return false;
        return true;
    }

    @Override
    public boolean matches(TransmuteInput input, Level level) {
        if (!this.filter(input.getItem(0))) return false;
        // Records stacks already claimed, so two material entries cannot both be met by one stack.
        List<ItemStack> exists = new ArrayList<>();
        for (var entry : this.materials) {
            boolean flag = false;
            // Material slots start at 1 because slot 0 is the source.
            for (int i = 1; i < input.size(); i++) {
                var stack = input.getItem(i);
                // Matching is greedy: each entry takes the first unclaimed stack that fits, in
                // entry order, without trying other pairings. reduce repeats this exact scan, so
                // the two loops must stay in step.
                if (entry.match(stack) && !exists.contains(stack)) {
                    flag = true;
                    exists.add(stack);
                    break;
                }
            }
            // One entry without a fitting unclaimed stack fails the whole recipe; extra unused
            // input stacks do not.
            if (!flag) return false;
        }
        return true;
    }

    @Override
    public @NotNull ItemStack assemble(TransmuteInput input, HolderLookup.Provider registries) {
        var source = input.getItem(0);
        var target = this.result.item.left().orElseThrow().getFirst();
        // The result count applies even when the item comes from the source; an AIR result of
        // count 1 with a sword as source yields one sword.
        var item = new ItemStack(target != Items.AIR ? target : source.getItem(), this.result.count);
        // The source's component patch goes first so changes such as enchantments or damage carry
        // over; the result's components follow and win where both set the same component.
        item.applyComponents(source.getComponentsPatch());
        item.applyComponents(this.result.components.asPatch());
        // Added last, so the copied components cannot overwrite it.
        if (this.upgrade != null) ToolUpgrade.add(item, this.upgrade.id);
        return item;
    }

    /**
     * Consumes what matches accepted and expects matches to have passed on the same input; it
     * changes the input stacks in place.
     */
    public void reduce(TransmuteInput input, ServerPlayer player) {
        // E.g. a source count of 2 on a stack of 5 leaves 3.
        input.getItem(0).shrink(this.source.count);
        var exists = new ArrayList<>();
        for (var entry : this.materials) {
            for (int i = 1; i < input.size(); i++) {
                var stack = input.getItem(i);
                if (entry.match(stack) && !exists.contains(stack)) {
                    exists.add(stack);
                    // E.g. an entry count of 4 on a stack of 10 leaves 6.
                    stack.shrink(entry.count);
                    if (!entry.remaining.isEmpty()) {
                        // A used-up stack frees its slot, so the leftover goes there; e.g. count 4
                        // taken from a stack of exactly 4.
                        if (stack.isEmpty()) {
                            input.set(i, entry.remaining.copy());
                        } else {
                            // The slot is still occupied, so the leftover goes to the player's
                            // inventory, or is dropped by the player if they are dead or
                            // disconnected.
                            if (player.isAlive() && !player.hasDisconnected()) {
                                player.getInventory().placeItemBackInInventory(entry.remaining.copy());
                            } else {
                                player.drop(entry.remaining.copy(), false);
                            }
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Always false, as the recipe is not tied to a crafting grid shape.
     */
    @Override
    public boolean canCraftInDimensions(int width, int height) {
        return false;
    }

    /**
     * EMPTY because the real output depends on the source stack; assemble and getOutput give the
     * actual result.
     */
    @Override
    public @NotNull ItemStack getResultItem(HolderLookup.Provider registries) {
        return ItemStack.EMPTY;
    }

    /**
     * Position i gets the remaining stack of the i-th material entry; positions past the material
     * count stay EMPTY.
     */
    @Override
    public @NotNull NonNullList<ItemStack> getRemainingItems(TransmuteInput input) {
        var list = NonNullList.withSize(input.size(), ItemStack.EMPTY);
        for (int i = 0; i < list.size(); i++) {
            if (i < this.materials.size()) list.set(i, this.materials.get(i).remaining);
        }
        return list;
    }

    /**
     * Reports the source with the item-level filter and any upgrade, then each material with a
     * predicate that accepts every item.
     */
    public void getInput(EntryMapper mapper) {
        mapper.apply(source, this::filter, this.upgrade);
        for (var material : this.materials) mapper.apply(material);
    }

    /**
     * An AIR result is reported as the source's items with the result's count and components;
     * otherwise the result entry is reported as is.
     */
    public void getOutput(EntryMapper mapper) {
        if (this.result.item.left().orElseThrow().getFirst() == Items.AIR) mapper.apply(this.source, this.result, this::filter, this.upgrade);
        else mapper.apply(this.result);
    }

    // An AIR result item means the output is the source item itself
    public boolean outputByInput() {
        return this.result.item.left().orElseThrow().getFirst() == Items.AIR;
    }

    @Override
    public @NotNull RecipeSerializer<?> getSerializer() {
        return SERIALIZER;
    }

    @Override
    public @NotNull RecipeType<?> getType() {
        return GenshinRecipes.TRANSMUTE;
    }

    /**
     * One ingredient or output: an explicit item list or a tag, a minimum count, a component
     * predicate, and a stack left behind after use.
     */
    private record Entry(Either<List<Item>, TagKey<Item>> item, int count, DataComponentPredicate components, ItemStack remaining) {
        private static final StreamCodec<RegistryFriendlyByteBuf, Item> ITEM_STREAM_CODEC = ByteBufCodecs.registry(Registries.ITEM);
        /**
         * Default result: AIR with count 1, meaning one of the source item.
         */
        private static final Entry EMPTY = new Entry(Items.AIR, 1, DataComponentPredicate.EMPTY, ItemStack.EMPTY);
        /**
         * Ingredient form: exactly one of item or tag must be present; count is limited to 1..99
         * and defaults to 1.
         */
        private static final Codec<Entry> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.mapEither(itemCodec().fieldOf("item"), TagKey.codec(Registries.ITEM).fieldOf("tag")).forGetter(Entry::item),
                ExtraCodecs.intRange(1, 99).fieldOf("count").orElse(1).forGetter(Entry::count),
                DataComponentPredicate.CODEC.optionalFieldOf("components", DataComponentPredicate.EMPTY).forGetter(Entry::components),
                ItemStack.OPTIONAL_CODEC.optionalFieldOf("remaining", ItemStack.EMPTY).forGetter(Entry::remaining)
        ).apply(instance, Entry::new));
        /**
         * Result form: one item that may be AIR and defaults to AIR, with no tag option; encoding
         * writes the first item of the list.
         */
        private static final Codec<Entry> RESULT_CODEC = RecordCodecBuilder.create(instance -> instance.group(
                BuiltInRegistries.ITEM.byNameCodec().optionalFieldOf("item", Items.AIR).forGetter(entry -> entry.item.left().orElseThrow().getFirst()),
                ExtraCodecs.intRange(1, 99).fieldOf("count").orElse(1).forGetter(Entry::count),
                DataComponentPredicate.CODEC.optionalFieldOf("components", DataComponentPredicate.EMPTY).forGetter(Entry::components),
                ItemStack.OPTIONAL_CODEC.optionalFieldOf("remaining", ItemStack.EMPTY).forGetter(Entry::remaining)
        ).apply(instance, Entry::new));

        /**
         * Wraps a single item as a one-element list.
         */
        private Entry(Item item, int count, DataComponentPredicate components, ItemStack remaining) {
            this(Either.left(List.of(item)), count, components, remaining);
        }

        private static Codec<List<Item>> itemCodec() {
            // AIR is rejected so an ingredient can never stand for an empty slot.
            var single = BuiltInRegistries.ITEM.byNameCodec().validate(item -> item == Items.AIR ? DataResult.error(() -> "Item must not be minecraft:air") : DataResult.success(item));
            // Accepts a single id or a list of ids and turns both into a list; encoding always
            // writes the list form.
            return Codec.xor(single, single.listOf()).xmap(either -> either.left().isPresent() ? List.of(either.left().get()) : either.right().orElseThrow(), Either::right);
        }

        /**
         * Reads the layout encode writes: a list flag, then either an int length with that many
         * items or a tag location, then count, components and remaining stack. A two-item list
         * reads as true, 2, item, item, count, and so on.
         */
        private static Entry decode(RegistryFriendlyByteBuf buf) {
            var group = buf.readBoolean();
            var builder = ImmutableList.<Item>builder();
            if (group) {
                var times = buf.readInt();
                for (int i = 0; i < times; i++) builder.add(ITEM_STREAM_CODEC.decode(buf));
            }
            return new Entry(
                    group ? Either.left(builder.build()) : Either.right(TagKey.create(Registries.ITEM, buf.readResourceLocation())),
                    buf.readInt(),
                    DataComponentPredicate.STREAM_CODEC.decode(buf),
                    ItemStack.OPTIONAL_STREAM_CODEC.decode(buf)
            );
        }

        /**
         * An int length, then that many entries.
         */
        private static List<Entry> decodeList(RegistryFriendlyByteBuf buf) {
            var builder = ImmutableList.<Entry>builder();
            var count = buf.readInt();
            for (int i = 0; i < count; i++) builder.add(decode(buf));
            return builder.build();
        }

        private void encode(RegistryFriendlyByteBuf buf) {
            buf.writeBoolean(this.item.left().isPresent());
            this.item.ifLeft(items -> {
                buf.writeInt(items.size());
                for (var item : items) ITEM_STREAM_CODEC.encode(buf, item);
            }).ifRight(item -> buf.writeResourceLocation(item.location()));
            buf.writeInt(this.count);
            DataComponentPredicate.STREAM_CODEC.encode(buf, this.components);
            ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, this.remaining);
        }

        private static void encode(RegistryFriendlyByteBuf buf, List<Entry> entries) {
            buf.writeInt(entries.size());
            for (var entry : entries) entry.encode(buf);
        }

        /**
         * A list entry matches when the stack is any listed item and a tag entry when the stack is
         * in the tag; either way the stack must hold at least count items and pass the component
         * predicate.
         */
        private boolean match(ItemStack stack) {
            if (this.item.left().isPresent()) {
                for (var item : this.item.left().get())
                    if (stack.is(item) && stack.getCount() >= this.count && this.components.test(stack)) return true;
                return false;
            }
            return stack.is(this.item.right().orElseThrow()) && stack.getCount() >= this.count && this.components.test(stack);
        }
    }

    /**
     * id selects the upgrade counted by ToolUpgrade; max is the exclusive cap on how many the
     * source may already have.
     */
    private record Upgrade(int id, int max ) {
        private static final Codec<Upgrade> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.INT.fieldOf("id").forGetter(Upgrade::id),
                Codec.INT.fieldOf("max").forGetter(Upgrade::max)
        ).apply(instance, Upgrade::new));

        /**
         * Writes only the two varints; Serializer.encode writes the presence flag that decode
         * reads itself.
         */
        private void encode(RegistryFriendlyByteBuf buf) {
            buf.writeVarInt(this.id);
            buf.writeVarInt(this.max);
        }

        @Nullable
        private static Upgrade decode(RegistryFriendlyByteBuf buf) {
            // A false flag means the recipe has no upgrade.
            if (!buf.readBoolean()) return null;
            return new Upgrade(buf.readVarInt(), buf.readVarInt());
        }
    }

    /**
     * Callback for walking a recipe's entries; the private helpers unpack the private Entry and
     * Upgrade records into these public overloads.
     */
    public interface EntryMapper {
        void apply(Either<List<Item>, TagKey<Item>> item, int count, DataComponentPredicate components, Predicate<Item> predicate);
        /**
         * Upgrade form; input is false when describing the source and true when describing the
         * output built from it.
         */
        void apply(Either<List<Item>, TagKey<Item>> item, int count, DataComponentPredicate components, Predicate<Item> predicate, int upgrade, int max, boolean input);

        /**
         * Materials get a predicate that accepts every item.
         */
        private void apply(Entry entry) {
            this.apply(entry.item, entry.count, entry.components, item -> true);
        }

        private void apply(Entry entry, Predicate<Item> predicate, @Nullable Upgrade upgrade) {
            if (upgrade == null) this.apply(entry.item, entry.count, entry.components, predicate);
            else this.apply(entry.item, entry.count, entry.components, predicate, upgrade.id, upgrade.max, false);
        }

        /**
         * Takes items from the source but count and components from the result, as assemble does
         * for an AIR result.
         */
        private void apply(Entry entry, Entry result, Predicate<Item> predicate, @Nullable Upgrade upgrade) {
            if (upgrade == null) this.apply(entry.item, result.count, result.components, predicate);
            else this.apply(entry.item, result.count, result.components, predicate, upgrade.id, upgrade.max, true);
        }
    }

    private static class Serializer implements RecipeSerializer<TransmuteRecipe> {
        /**
         * apply yields null for an upgrade with a concrete result item, and flatXmap turns that
         * null into a DataResult error; encoding passes recipes through unchanged.
         */
        private static final MapCodec<TransmuteRecipe> CODEC = RecordCodecBuilder.<TransmuteRecipe>mapCodec(instance -> instance.group(
                Entry.CODEC.fieldOf("source").forGetter(recipe -> recipe.source),
                Entry.CODEC.listOf(1, 3).fieldOf("materials").forGetter(recipe -> recipe.materials),
                Entry.RESULT_CODEC.optionalFieldOf("result", Entry.EMPTY).forGetter(recipe -> recipe.result),
                ItemSubPredicate.CODEC.optionalFieldOf("predicates", Map.<Type<?>, ItemSubPredicate>of()).forGetter(recipe -> recipe.predicates),
                Upgrade.CODEC.optionalFieldOf("upgrade").forGetter(recipe -> Optional.ofNullable(recipe.upgrade))
        ).apply(instance, (s, m, r, p, u) -> upgradesResultItem(r, u.orElse(null)) ? null : new TransmuteRecipe(s, m, r, p, u.orElse(null))))
                .flatXmap(recipe -> recipe != null ? DataResult.success(recipe) : DataResult.<TransmuteRecipe>error(() -> "upgrade can only be applied by input"), DataResult::success);
        /**
         * Fixed field order: source, materials, result, predicates, then the optional upgrade.
         */
        private static final StreamCodec<RegistryFriendlyByteBuf, TransmuteRecipe> STREAM_CODEC = StreamCodec.of(Serializer::encode, Serializer::decode);
        /**
         * Sends the predicate map through its data codec, with registry access.
         */
        private static final StreamCodec<RegistryFriendlyByteBuf, Map<Type<?>, ItemSubPredicate>> PRED_CODEC = ByteBufCodecs.fromCodecWithRegistriesTrusted(ItemSubPredicate.CODEC);

        @Override
        public @NotNull MapCodec<TransmuteRecipe> codec() {
            return CODEC;
        }

        @Override
        public @NotNull StreamCodec<RegistryFriendlyByteBuf, TransmuteRecipe> streamCodec() {
            return STREAM_CODEC;
        }

        /**
         * Reads in the order encode writes; the constructor checks the upgrade rule again.
         */
        private static TransmuteRecipe decode(RegistryFriendlyByteBuf buf) {
            return new TransmuteRecipe(
                    Entry.decode(buf),
                    Entry.decodeList(buf),
                    Entry.decode(buf),
                    PRED_CODEC.decode(buf),
                    Upgrade.decode(buf));
        }

        private static void encode(RegistryFriendlyByteBuf buf, TransmuteRecipe recipe) {
            recipe.source.encode(buf);
            Entry.encode(buf, recipe.materials);
            recipe.result.encode(buf);
            PRED_CODEC.encode(buf, recipe.predicates);
            // A boolean flag precedes the upgrade, so decode can return null when it is false.
            if (recipe.upgrade != null) {
                buf.writeBoolean(true);
                recipe.upgrade.encode(buf);
            } else buf.writeBoolean(false);
        }
    }
}
