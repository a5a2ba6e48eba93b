/*
 * Builds an Item entry from a mark, optionally followed by the item's coloured name as Text. The
 * static parse and colorName helpers are shared with other processors: Items reuses parse for each
 * child item mark. A stack comes either from a bare id or from an id plus a JSON component patch
 * decoded against the client level's registries.
 */
package net.talrivel.genshincraft.guidebook.processer;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.talrivel.genshincraft.guidebook.GuideBook;
import net.talrivel.genshincraft.guidebook.GuideMark;
import net.talrivel.genshincraft.guidebook.render.ClickedEvent;
import net.talrivel.genshincraft.guidebook.render.Item;
import net.talrivel.genshincraft.guidebook.render.RenderEntry;
import net.talrivel.genshincraft.guidebook.render.Text;
import net.talrivel.genshincraft.guidebook.render.TooltipProvider;
import net.talrivel.genshincraft.interfaces.ICustomNameColor;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;

public class ItemSprite implements GuideMark.Processor<List<RenderEntry>> {
    @Override
    public Optional<List<RenderEntry>> process(GuideBook.MarkContent content) {
        List<RenderEntry> entries = new ArrayList<>();
        ItemStack stack = parse(content);
        entries.add(new Item(stack));
        // parseBoolean is true only for "true" in any case; a missing or other value gives false.
        boolean name = Boolean.parseBoolean(content.attrs().getOrDefault("name", "false"));
        if (name) {
            // The name Text reuses the Item entry just added as its tooltip and click handler,
            // through casts checked at run time.
            entries.add(new Text(colorName(stack))
                    .setTooltip((TooltipProvider) entries.getLast())
                    .setClickEvent((ClickedEvent) entries.getLast()));
        }
        return Optional.of(entries);
    }

    /**
     * Colour precedence: the block of a BlockItem implementing ICustomNameColor, then the item
     * itself, otherwise the rarity style.
     */
    public static MutableComponent colorName(ItemStack stack) {
        MutableComponent component = Component.empty().append(stack.getHoverName());
        if (stack.getItem() instanceof BlockItem blockItem && blockItem.getBlock() instanceof ICustomNameColor customNameColor) {
            component.withStyle(Style.EMPTY.withColor(customNameColor.getCustomNameColor(stack)));
        } else if (stack.getItem() instanceof ICustomNameColor customNameColor) {
            component.withStyle(Style.EMPTY.withColor(customNameColor.getCustomNameColor(stack)));
        } else {
            component.withStyle(stack.getRarity().getStyleModifier());
        }
        return component;
    }

    /**
     * With exactly one child, that child's toString is taken as the item id and the default stack
     * is returned. Otherwise, child marks named id and components supply the id and a JSON object.
     */
    public static ItemStack parse(GuideBook.MarkContent content) {
        if (content.contents().size() == 1) {
            ResourceLocation id = ResourceLocation.parse(content.contents().getFirst().toString());
            return BuiltInRegistries.ITEM.get(id).getDefaultInstance();
        } else {
            ResourceLocation id = ResourceLocation.parse(content.find("id").right().getLiteral());
            // orElseThrow throws NoSuchElementException for an id missing from the item registry.
            Holder.Reference<net.minecraft.world.item.Item> item = BuiltInRegistries.ITEM.getHolder(id).orElseThrow();
            // Decoding needs a loaded client level for its registry access; the assert is only
            // checked when assertions are enabled.
            assert Minecraft.getInstance().level != null;
            RegistryOps<JsonElement> ops = RegistryOps.create(JsonOps.INSTANCE, Minecraft.getInstance().level.registryAccess());
            // getOrThrow throws if the JSON does not decode as a component patch; the resulting
            // stack has a count of 1.
            DataComponentPatch patch = DataComponentPatch.CODEC
                    .decode(ops, new Gson().fromJson(content.find("components").right().getLiteral(), JsonObject.class))
                    .getOrThrow().getFirst();
            return new ItemStack(item, 1, patch);
        }
    }
}
