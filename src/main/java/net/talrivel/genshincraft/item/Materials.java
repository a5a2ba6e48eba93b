/*
 * Registers the material items as static final fields, so each GenshinItems.register call runs
 * once, in field order, when this class is first initialized. Three forms of register are used: a
 * name with an item, a block-wrapping fruit with no name, and a block with plain properties.
 * Reading GenshinBlocks.wolfhook and the other block fields initializes GenshinBlocks first, so
 * those blocks exist before their items are built.
 */
package net.talrivel.genshincraft.item;

import net.talrivel.genshincraft.block.GenshinBlocks;
import net.talrivel.genshincraft.item.misc.CorLapis;
import net.talrivel.genshincraft.item.misc.GenshinFruit;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class Materials {
    public static final Item sunsettia = GenshinItems.register("sunsettia", new GenshinFruit());
    public static final Item valberry = GenshinItems.register("valberry", new GenshinFruit());
    /**
     * The fruit wraps the wolfhook block, and no registry name is passed; register receives only
     * the item.
     */
    public static final Item wolfhook = GenshinItems.register(new GenshinFruit.BlockWrap(GenshinBlocks.wolfhook));
    public static final Item berry = GenshinItems.register("berry", new GenshinFruit());
    /**
     * Block form of register: the item is made from the block and a fresh, unmodified Properties.
     */
    public static final Item sweet_flower = GenshinItems.register(GenshinBlocks.sweet_flower, new Item.Properties());
    public static final Item mint = GenshinItems.register(GenshinBlocks.mint, new Item.Properties());
    public static final Item cor_lapis = GenshinItems.register("cor_lapis", new CorLapis());
    public static final Item vajrada_amethyst_gemstone = GenshinItems.register("vajrada_amethyst_gemstone", new ColoredItem(TextColor.fromRgb(0xFFB915), new Item.Properties()));
    public static final Item lightning_prism = GenshinItems.register("lightning_prism", new Item(new Item.Properties().rarity(Rarity.EPIC)));
    /**
     * The masks, arrowheads and slime drops each come in three tiers that differ here only in
     * rarity, climbing UNCOMMON, RARE, EPIC, which sets the color of the item name.
     */
    public static final Item damaged_mask = GenshinItems.register("damaged_mask", new Item(new Item.Properties().rarity(Rarity.UNCOMMON)));
    public static final Item stained_mask = GenshinItems.register("stained_mask", new Item(new Item.Properties().rarity(Rarity.RARE)));
    public static final Item ominous_mask = GenshinItems.register("ominous_mask", new Item(new Item.Properties().rarity(Rarity.EPIC)));
    public static final Item firm_arrowhead = GenshinItems.register("firm_arrowhead", new Item(new Item.Properties().rarity(Rarity.UNCOMMON)));
    public static final Item sharp_arrowhead = GenshinItems.register("sharp_arrowhead", new Item(new Item.Properties().rarity(Rarity.RARE)));
    public static final Item weathered_arrowhead = GenshinItems.register("weathered_arrowhead", new Item(new Item.Properties().rarity(Rarity.EPIC)));
    public static final Item slime_condensate = GenshinItems.register("slime_condensate", new Item(new Item.Properties().rarity(Rarity.UNCOMMON)));
    public static final Item slime_secretions = GenshinItems.register("slime_secretions", new Item(new Item.Properties().rarity(Rarity.RARE)));
    public static final Item slime_concentrate = GenshinItems.register("slime_concentrate", new Item(new Item.Properties().rarity(Rarity.EPIC)));
}
