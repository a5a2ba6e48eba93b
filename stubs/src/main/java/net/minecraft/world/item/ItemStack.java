// Stand-in for Minecraft's net.minecraft.world.item.ItemStack: item, count and a component patch over the item's defaults.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentHolder;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.RegistryOps;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Unit;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.util.AttributeTooltipContext;
import net.neoforged.neoforge.common.util.AttributeUtil;
import org.jetbrains.annotations.Nullable;

public final class ItemStack implements DataComponentHolder {
    public static final ItemStack EMPTY = new ItemStack((Void) null);
    /**
     * Unlike Minecraft, count takes any int rather than only 1 to 99, and an absent id falls back
     * to air, which decodes to EMPTY.
     */
    public static final Codec<ItemStack> OPTIONAL_CODEC = RecordCodecBuilder.create(i -> i.group(
            BuiltInRegistries.ITEM.byNameCodec().optionalFieldOf("id", Items.AIR).forGetter(ItemStack::getItem),
            Codec.INT.optionalFieldOf("count", 1).forGetter(ItemStack::getCount),
            DataComponentPatch.CODEC.optionalFieldOf("components", DataComponentPatch.EMPTY).forGetter(ItemStack::getComponentsPatch)
    ).apply(i, ItemStack::decoded));
    public static final Codec<ItemStack> CODEC = OPTIONAL_CODEC.validate(stack -> stack.isEmpty() ? DataResult.error(() -> "Item must not be minecraft:air") : DataResult.success(stack));
    private static final StreamCodec<RegistryFriendlyByteBuf, Item> ITEM_STREAM_CODEC = ByteBufCodecs.registry(Registries.ITEM);
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of(ItemStack::encode, ItemStack::decode);
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = StreamCodec.of(ItemStack::encode, buf -> {
        ItemStack stack = decode(buf);
        if (stack.isEmpty()) throw new IllegalStateException("Empty ItemStack not allowed");
        return stack;
    });

    @Nullable
    private final Item item;
    private int count;
    /**
     * Unlike Minecraft, where enchantments are a component, they are kept outside the patch. The
     * component view, getComponentsPatch and both codecs never carry them, so saving or sending a
     * stack drops its enchantments.
     */
    private ItemEnchantments enchantments = ItemEnchantments.EMPTY;
    private final Map<DataComponentType<?>, Optional<?>> patch = new IdentityHashMap<>();
    private final View view = new View();

    private ItemStack(Void unused) {
        this.item = null;
    }

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item.asItem();
        this.count = count;
    }

    public ItemStack(Holder<Item> item, int count, DataComponentPatch patch) {
        this(item.value(), count);
        applyComponents(patch);
    }

    private static ItemStack decoded(Item item, int count, DataComponentPatch patch) {
        if (item == Items.AIR || count <= 0) return EMPTY;
        ItemStack stack = new ItemStack(item, count);
        stack.applyComponents(patch);
        return stack;
    }

    private static void encode(RegistryFriendlyByteBuf buf, ItemStack stack) {
        if (stack.isEmpty()) {
            buf.writeVarInt(0);
            return;
        }
        buf.writeVarInt(stack.count);
        ITEM_STREAM_CODEC.encode(buf, stack.item);
        DataComponentPatch.STREAM_CODEC.encode(buf, stack.getComponentsPatch());
    }

    private static ItemStack decode(RegistryFriendlyByteBuf buf) {
        int count = buf.readVarInt();
        if (count <= 0) return EMPTY;
        Item item = ITEM_STREAM_CODEC.decode(buf);
        return decoded(item, count, DataComponentPatch.STREAM_CODEC.decode(buf));
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public boolean is(TagKey<Item> tag) {
        Item self = getItem();
        return BuiltInRegistries.ITEM.getTag(tag).map(set -> set.stream().anyMatch(h -> h.value() == self)).orElse(false);
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    public void limitSize(int max) {
        if (!isEmpty() && count > max) setCount(max);
    }

    public void consume(int amount, @Nullable LivingEntity entity) {
        if (entity == null || !entity.hasInfiniteMaterials()) shrink(amount);
    }

    public ItemStack split(int amount) {
        int n = Math.min(amount, getCount());
        ItemStack taken = copyWithCount(n);
        shrink(n);
        return taken;
    }

    public ItemStack copy() {
        return copyWithCount(getCount());
    }

    public ItemStack copyWithCount(int count) {
        if (isEmpty() || count <= 0) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.enchantments = enchantments;
        copy.patch.putAll(patch);
        return copy;
    }

    public ItemStack copyAndClear() {
        ItemStack copy = copy();
        setCount(0);
        return copy;
    }

    public int getMaxStackSize() {
        return getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
    }

    public boolean isStackable() {
        return getMaxStackSize() > 1 && (!isDamageableItem() || !isDamaged());
    }

    public boolean isDamageableItem() {
        // This ignores the unbreakable component, which in Minecraft makes a stack not damageable.
        return has(DataComponents.MAX_DAMAGE) && has(DataComponents.DAMAGE);
    }

    public boolean isDamaged() {
        return isDamageableItem() && getDamageValue() > 0;
    }

    public int getDamageValue() {
        return Math.max(0, Math.min(getOrDefault(DataComponents.DAMAGE, 0), getMaxDamage()));
    }

    public void setDamageValue(int damage) {
        set(DataComponents.DAMAGE, Math.max(0, Math.min(damage, getMaxDamage())));
    }

    public int getMaxDamage() {
        return getOrDefault(DataComponents.MAX_DAMAGE, 0);
    }

    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        // Unlike Minecraft, Unbreaking never reduces the amount and no break callback runs, so
        // there is no break sound or event. A stack that reaches max damage just loses one item,
        // and its damage resets to 0.
        if (!isDamageableItem() || entity.level().isClientSide || entity.hasInfiniteMaterials()) return;
        setDamageValue(getDamageValue() + amount);
        if (getDamageValue() >= getMaxDamage()) {
            shrink(1);
            setDamageValue(0);
        }
    }

    public Rarity getRarity() {
        Rarity rarity = getItem().getDefaultRarity();
        if (!isEnchanted()) return rarity;
        return rarity == Rarity.COMMON || rarity == Rarity.UNCOMMON ? Rarity.RARE : Rarity.EPIC;
    }

    public ItemEnchantments getTagEnchantments() {
        return enchantments;
    }

    public void enchant(Holder<Enchantment> enchantment, int level) {
        ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(enchantments);
        mutable.upgrade(enchantment, level);
        enchantments = mutable.toImmutable();
    }

    public boolean isEnchanted() {
        return !enchantments.isEmpty();
    }

    public boolean hasFoil() {
        // This ignores the glint override component, which Minecraft checks before asking the
        // item.
        return getItem().isFoil(this);
    }

    public Component getHoverName() {
        Component name = get(DataComponents.CUSTOM_NAME);
        if (name == null) name = get(DataComponents.ITEM_NAME);
        return name != null ? name : getItem().getName(this);
    }

    public Component getDisplayName() {
        MutableComponent name = Component.empty().append(getHoverName());
        // Unlike Minecraft, a custom name is not italic and no hover event showing the item is
        // attached.
        return Component.literal("[").append(name).append("]").withStyle(getRarity().getStyleModifier());
    }

    public List<Component> getTooltipLines(Item.TooltipContext context, @Nullable Player player, TooltipFlag flag) {
        // Only the name, the item's own lines and attribute lines are added. Minecraft also adds
        // lore, enchantments, unbreakable and advanced lines such as the item id and durability,
        // and it italicises custom names.
        List<Component> list = new ArrayList<>();
        MutableComponent name = Component.empty().append(getHoverName()).withStyle(getRarity().getStyleModifier());
        list.add(name);
        getItem().appendHoverText(this, context, list, flag);
        AttributeUtil.addAttributeTooltips(this, list::add, AttributeTooltipContext.of(player, context, flag));
        return list;
    }

    public Optional<TooltipComponent> getTooltipImage() {
        return getItem().getTooltipImage(this);
    }

    public ItemStack finishUsingItem(Level level, LivingEntity entity) {
        return getItem().finishUsingItem(this, level, entity);
    }

    public void releaseUsing(Level level, LivingEntity entity, int timeLeft) {
        getItem().releaseUsing(this, level, entity, timeLeft);
    }

    public int getUseDuration(LivingEntity entity) {
        return getItem().getUseDuration(this, entity);
    }

    public boolean isCorrectToolForDrops(BlockState state) {
        return getItem().isCorrectToolForDrops(this, state);
    }

    public float getDestroySpeed(BlockState state) {
        return getItem().getDestroySpeed(this, state);
    }

    @Override
    public DataComponentMap getComponents() {
        return view;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, @Nullable T value) {
        T old = (T) view.get(type);
        Object base = getItem().components().get(type);
        if (value == null) remove(type);
        else if (Objects.equals(base, value)) patch.remove(type);
        else patch.put(type, Optional.of(value));
        return old;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) {
        T old = (T) view.get(type);
        if (getItem().components().has(type)) patch.put(type, Optional.empty());
        else patch.remove(type);
        return old;
    }

    public DataComponentPatch getComponentsPatch() {
        DataComponentPatch.Builder builder = DataComponentPatch.builder();
        patch.forEach((type, value) -> {
            if (value.isPresent()) put(builder, type, value.get());
            else builder.remove(type);
        });
        return builder.build();
    }

    @SuppressWarnings("unchecked")
    private static <T> void put(DataComponentPatch.Builder builder, DataComponentType<T> type, Object value) {
        builder.set(type, (T) value);
    }

    @SuppressWarnings("unchecked")
    public void applyComponents(DataComponentPatch components) {
        for (Map.Entry<DataComponentType<?>, Optional<?>> entry : components.entrySet()) {
            if (entry.getValue().isPresent()) set((DataComponentType<Object>) entry.getKey(), entry.getValue().get());
            else remove(entry.getKey());
        }
    }

    @SuppressWarnings("unchecked")
    public void applyComponents(DataComponentMap components) {
        for (DataComponentType<?> type : components.keySet()) set((DataComponentType<Object>) type, components.get(type));
    }

    public static DataResult<Unit> validateComponents(DataComponentMap components) {
        int maxDamage = components.getOrDefault(DataComponents.MAX_DAMAGE, 0);
        if (components.has(DataComponents.DAMAGE) && components.getOrDefault(DataComponents.MAX_STACK_SIZE, 1) > 1)
            return DataResult.error(() -> "Item cannot be both damageable and stackable");
        if (components.getOrDefault(DataComponents.DAMAGE, 0) > maxDamage && components.has(DataComponents.MAX_DAMAGE))
            return DataResult.error(() -> "Damage must not exceed max damage " + maxDamage);
        return DataResult.success(Unit.INSTANCE);
    }

    public Tag save(HolderLookup.Provider registries) {
        if (isEmpty()) throw new IllegalStateException("Cannot encode empty ItemStack");
        return CODEC.encodeStart(RegistryOps.create(NbtOps.INSTANCE, registries), this).getOrThrow();
    }

    public Tag saveOptional(HolderLookup.Provider registries) {
        return isEmpty() ? new CompoundTag() : save(registries);
    }

    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) {
        // A failing parse gives empty with nothing logged, whereas Minecraft logs the invalid
        // item.
        return CODEC.parse(RegistryOps.create(NbtOps.INSTANCE, registries), tag).result();
    }

    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        return tag.isEmpty() ? EMPTY : parse(registries, tag).orElse(EMPTY);
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (!a.is(b.getItem())) return false;
        if (a.isEmpty() && b.isEmpty()) return true;
        // The patch is keyed by identity; its values compare by equals, as the game's component maps do.
        return a.enchantments.equals(b.enchantments) && Map.copyOf(a.patch).equals(Map.copyOf(b.patch));
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a == b || a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    public static int hashItemAndComponents(@Nullable ItemStack stack) {
        if (stack == null || stack.isEmpty()) return 0;
        return Objects.hash(stack.getItem(), stack.enchantments, Map.copyOf(stack.patch));
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }

    private final class View implements DataComponentMap {
        @Nullable
        @Override
        @SuppressWarnings("unchecked")
        public <T> T get(DataComponentType<? extends T> type) {
            Optional<?> changed = patch.get(type);
            if (changed != null) return (T) changed.orElse(null);
            return getItem().components().get(type);
        }

        @Override
        public Set<DataComponentType<?>> keySet() {
            Set<DataComponentType<?>> keys = new HashSet<>(getItem().components().keySet());
            patch.forEach((type, value) -> {
                if (value.isPresent()) keys.add(type);
                else keys.remove(type);
            });
            return keys;
        }

        @Override
        public String toString() {
            Map<DataComponentType<?>, Object> all = new IdentityHashMap<>();
            for (DataComponentType<?> type : keySet()) all.put(type, get(type));
            return all.toString();
        }
    }
}
