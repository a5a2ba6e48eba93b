/*
 * Data-driven crafting bench recipe pairing a list of material entries with one result stack.
 * Recipes come from data through the map codec, which merges duplicate material entries, and reach
 * clients through a stream codec that writes the materials and then the result in a fixed order.
 * Material requirements are exposed through getInputs as CraftItem values, and assemble hands out
 * a copy of the stored result.
 */
package net.talrivel.genshincraft.recipe;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.LinkedHashMap;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentPredicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.util.Unit;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CraftingBenchRecipe implements Recipe<CraftingBenchInput> {
    /**
     * Registering in a static initializer ties serializer registration to class loading, which
     * GenshinRecipes forces.
     */
    private static final RecipeSerializer<CraftingBenchRecipe> SERIALIZER = GenshinRecipes.registerSerializer("crafting", new Serializer());
    private final Materials materials;
    private final ItemStack result;

    private CraftingBenchRecipe(Materials materials, ItemStack result) {
        this.materials = materials;
        this.result = result;
    }

    @Override
    public boolean matches(CraftingBenchInput craftingBenchInput, Level level) {
        // Reports no match for any input; the required materials are read through getInputs.
        return false;
    }

    @Override
    public @NotNull ItemStack assemble(CraftingBenchInput craftingBenchInput, HolderLookup.Provider provider) {
        // A copy, so a caller that changes the returned stack does not alter the stored result;
        // getResultItem returns the stored instance itself.
        return result.copy();
    }

    @Override
    public boolean canCraftInDimensions(int i, int i1) {
        return true;
    }

    @Override
    public @NotNull ItemStack getResultItem(@Nullable HolderLookup.Provider provider) {
        return result;
    }

    @Override
    public @NotNull RecipeSerializer<?> getSerializer() {
        return SERIALIZER;
    }

    @Override
    public @NotNull RecipeType<?> getType() {
        return GenshinRecipes.CRAFTING;
    }

    public List<CraftItem> getInputs() {
        // One CraftItem per merged material entry, in entry order, collected into an immutable
        // list.
        return materials.entries.stream().map(e -> new CraftItem(e.item, e.count, e.components)).collect(ImmutableList.toImmutableList());
    }

    private static class Serializer implements RecipeSerializer<CraftingBenchRecipe> {
        /**
         * Data format: a materials list and a result stack, both required, and the result must
         * pass validate.
         */
        private static final MapCodec<CraftingBenchRecipe> CODEC = RecordCodecBuilder.mapCodec(
                instance -> instance.group(
                        Materials.CODEC.fieldOf("materials").forGetter(r -> r.materials),
                        ItemStack.CODEC.validate(Serializer::validate).fieldOf("result").forGetter(r -> r.result)
                ).apply(instance, CraftingBenchRecipe::new));
        /**
         * Network format, separate from the data codec; encode and decode must handle the fields
         * in the same order.
         */
        private static final StreamCodec<RegistryFriendlyByteBuf, CraftingBenchRecipe> STREAM_CODEC = StreamCodec.of(Serializer::encode, Serializer::decode);

        @Override
        public @NotNull MapCodec<CraftingBenchRecipe> codec() {
            return CODEC;
        }

        @Override
        public @NotNull StreamCodec<RegistryFriendlyByteBuf, CraftingBenchRecipe> streamCodec() {
            return STREAM_CODEC;
        }

        private static DataResult<ItemStack> validate(ItemStack stack) {
            // On a component error the DataResult is retyped to ItemStack so its error message
            // survives; otherwise the stack passes unchanged.
            DataResult<Unit> dataresult = ItemStack.validateComponents(stack.getComponents());
            if (dataresult.isError()) {
                return dataresult.map(unit -> stack);
            } else {
                return DataResult.success(stack);
            }
        }

        private static CraftingBenchRecipe decode(RegistryFriendlyByteBuf buf) {
            // Arguments evaluate left to right, so the materials are read before the result,
            // matching encode.
            return new CraftingBenchRecipe(Materials.decode(buf), ItemStack.STREAM_CODEC.decode(buf));
        }

        private static void encode(RegistryFriendlyByteBuf buf, CraftingBenchRecipe recipe) {
            recipe.materials.encode(buf);
            ItemStack.STREAM_CODEC.encode(buf, recipe.result);
        }
    }

    /**
     * Holds the material entries; data decoding merges duplicates, while the network stream
     * carries the list as it is.
     */
    private record Materials(List<Entry> entries) {
        // Merges entries with the same item and components by summing their counts
        private static final Codec<Materials> CODEC = Entry.CODEC.listOf().xmap(list -> {
            // Mutable count holder used only while merging, so counts can be summed in place.
            class Struct {
                private int count;
                private final DataComponentPredicate components;

                private Struct(int count, DataComponentPredicate components) {
                    this.components = components;
                    this.count = count;
                }
            }
            // Groups by item in first-seen order, and each item keeps one Struct per distinct
            // component predicate; for example stone x2, dirt x1, stone x3 with no components
            // become stone x5 followed by dirt x1.
            LinkedHashMap<Item, List<Struct>> map = new LinkedHashMap<>();
            for (Entry entry : list) {
                if (map.containsKey(entry.item)) {
                    var list1 = map.get(entry.item);
                    boolean find = false;
                    for (var e : list1) {
                        if (e.components.equals(entry.components)) {
                            // The 1 to 999 range is checked per entry before merging, so a summed
                            // count can exceed 999, as two entries of 999 give 1998.
                            e.count += entry.count;
                            find = true;
                            break;
                        }
                    }
                    if (!find) list1.add(new Struct(entry.count, entry.components));
                } else {
                    map.put(entry.item, Lists.newArrayList(new Struct(entry.count, entry.components)));
                }
            }
            // Flattens back to entries item by item, with each item's variants in the order first
            // seen.
            ImmutableList.Builder<Entry> builder = ImmutableList.builder();
            for (var entry : map.entrySet()) {
                for (var entry1 : entry.getValue()) {
                    builder.add(new Entry(entry.getKey(), entry1.count, entry1.components));
                }
            }
            // Encoding back to data uses entries, which return this merged list, so the original
            // duplicates are not restored.
            return new Materials(builder.build());
        }, Materials::entries);

        private static Materials decode(RegistryFriendlyByteBuf buf) {
            // Length prefix written by encode; a size of zero or less yields an empty list.
            int size = buf.readInt();
            var builder = ImmutableList.<Entry>builder();
            for (int i = 0; i < size; i++) {
                builder.add(Entry.decode(buf));
            }
            return new Materials(builder.build());
        }

        private void encode(RegistryFriendlyByteBuf buf) {
            buf.writeInt(entries.size());
            entries.forEach(e -> e.encode(buf));
        }

        private record Entry(Item item, int count, DataComponentPredicate components) {
            private static final StreamCodec<RegistryFriendlyByteBuf, Item> ITEM_STREAM_CODEC = ByteBufCodecs.registry(Registries.ITEM);
            /**
             * id must name a registered item other than air; count must be 1 to 999 and defaults
             * to 1 when absent; components defaults to the empty predicate.
             */
            private static final Codec<Entry> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                    BuiltInRegistries.ITEM.byNameCodec()
                            .validate(item -> (item == Items.AIR)
                                    ? DataResult.error(() -> "Item must not be minecraft:air")
                                    : DataResult.success(item))
                            .fieldOf("id")
                            .forGetter(Entry::item),
                    ExtraCodecs.intRange(1, 999).fieldOf("count").orElse(1).forGetter(Entry::count),
                    DataComponentPredicate.CODEC.optionalFieldOf("components", DataComponentPredicate.EMPTY).forGetter(Entry::components)
            ).apply(instance, Entry::new));

            private static Entry decode(RegistryFriendlyByteBuf buf) {
                // Reads the item, the count and the components in the order encode writes them.
                return new Entry(ITEM_STREAM_CODEC.decode(buf), buf.readInt(), DataComponentPredicate.STREAM_CODEC.decode(buf));
            }

            private void encode(RegistryFriendlyByteBuf buf) {
                ITEM_STREAM_CODEC.encode(buf, item);
                buf.writeInt(count);
                DataComponentPredicate.STREAM_CODEC.encode(buf, components);
            }
        }
    }
}
