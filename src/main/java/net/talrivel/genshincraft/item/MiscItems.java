/*
 * Registers tools, wands, trinkets, wood blocks and other miscellaneous items as static final
 * fields, each built and registered once when this class is initialized, in the order the fields
 * appear. Plain items get an Item or ColoredItem with hand-set properties, block items go through
 * the block form of GenshinItems.register, and the tool and trinket classes are built with
 * no-argument constructors. Because the block fields are read during initialization, GenshinBlocks
 * is initialized before the cuihua items are built.
 */
package net.talrivel.genshincraft.item;

import net.talrivel.genshincraft.attribute.GenshinAttributes;
import net.talrivel.genshincraft.block.GenshinBlocks;
import net.talrivel.genshincraft.item.artifact.trinket.ColorOrb;
import net.talrivel.genshincraft.item.artifact.trinket.MoonShards;
import net.talrivel.genshincraft.item.artifact.trinket.StellarGlow;
import net.talrivel.genshincraft.item.misc.TrinketGiftBox;
import net.talrivel.genshincraft.item.misc.VerdantDew;
import net.talrivel.genshincraft.item.tool.ElectroMusket;
import net.talrivel.genshincraft.item.tool.FireballWand;
import net.talrivel.genshincraft.item.tool.ImaginaryEnergyPulseEmitter;
import net.talrivel.genshincraft.item.tool.LightningWand;
import net.talrivel.genshincraft.item.tool.QuantumArrow;
import net.talrivel.genshincraft.item.tool.QuantumAxe;
import net.talrivel.genshincraft.item.tool.QuantumBow;
import net.talrivel.genshincraft.item.tool.QuantumHoe;
import net.talrivel.genshincraft.item.tool.QuantumPickaxe;
import net.talrivel.genshincraft.item.tool.QuantumShovel;
import net.talrivel.genshincraft.item.tool.QuantumSword;
import net.talrivel.genshincraft.item.tool.TeleportWand;
import net.talrivel.genshincraft.item.tool.TntWand;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;

public class MiscItems {
    /**
     * The color is built with TextColor.fromRgb from a 0xRRGGBB value; vajrada_amethyst_gemstone
     * and world_eye pass the same 0xFFB915.
     */
    public static final Item primogems_stick = GenshinItems.register("primogems_stick", new ColoredItem(TextColor.fromRgb(0xFFB915), new Item.Properties()));
    /**
     * fireResistant lets the dropped item survive fire and lava, unlike the other ColoredItems
     * here.
     */
    public static final Item quantum_core = GenshinItems.register("quantum_core", new ColoredItem(TextColor.fromRgb(0x4F47BE), new Item.Properties().fireResistant()));
    public static final Item quantum_sword = GenshinItems.register("quantum_sword", new QuantumSword());
    public static final Item quantum_pickaxe = GenshinItems.register("quantum_pickaxe", new QuantumPickaxe());
    public static final Item quantum_axe = GenshinItems.register("quantum_axe", new QuantumAxe());
    public static final Item quantum_shovel = GenshinItems.register("quantum_shovel", new QuantumShovel());
    public static final Item quantum_hoe = GenshinItems.register("quantum_hoe", new QuantumHoe());
    public static final Item quantum_bow = GenshinItems.register("quantum_bow", new QuantumBow());
    public static final Item quantum_arrow = GenshinItems.register("quantum_arrow", new QuantumArrow());
    /**
     * The four cuihua entries use the block form of register, which takes the block and properties
     * instead of a name.
     */
    public static final Item cuihua_leaves = GenshinItems.register(GenshinBlocks.cuihua_leaves, new Item.Properties());
    public static final Item cuihua_wood = GenshinItems.register(GenshinBlocks.cuihua_wood, new Item.Properties());
    public static final Item cuihua_planks = GenshinItems.register(GenshinBlocks.cuihua_planks, new Item.Properties());
    public static final Item cuihua_sapling = GenshinItems.register(GenshinBlocks.cuihua_sapling, new Item.Properties());
    /**
     * A bare Item with default properties, so it has no behavior of its own beyond a plain Item.
     */
    public static final Item compress_tnt = GenshinItems.register("compress_tnt", new Item(new Item.Properties()));
    public static final Item lightning_wand = GenshinItems.register("lightning_wand", new LightningWand());
    public static final Item fireball_wand = GenshinItems.register("fireball_wand", new FireballWand());
    public static final Item tnt_wand = GenshinItems.register("tnt_wand", new TntWand());
    public static final Item teleport_wand = GenshinItems.register("teleport_wand", new TeleportWand());
    public static final Item electro_musket = GenshinItems.register("electro_musket", new ElectroMusket());
    public static final Item imaginary_energy_pulse_emitter = GenshinItems.register("imaginary_energy_pulse_emitter", new ImaginaryEnergyPulseEmitter());
    public static final Item verdant_dew = GenshinItems.register("verdant_dew", new VerdantDew());
    public static final Item moon_shards = GenshinItems.register("moon_shards", new MoonShards());
    public static final Item stellar_glow = GenshinItems.register("stellar_glow", new StellarGlow());
    /**
     * Each ColorOrb receives a string, an attribute holder, an amount and a boolean; the three
     * orbs differ in attribute and amount (4.0 attack damage, 0.06 critical damage, 8.0 elemental
     * mastery) and all pass false.
     */
    public static final Item red_orb = GenshinItems.register("red_orb", new ColorOrb("red_org", Attributes.ATTACK_DAMAGE, 4.0d, false));
    public static final Item green_orb = GenshinItems.register("green_orb", new ColorOrb("green_orb", GenshinAttributes.CRITICAL_DAMAGE, 0.06d, false));
    public static final Item blue_orb = GenshinItems.register("blue_orb", new ColorOrb("blue_orb", GenshinAttributes.ELEMENTAL_MASTERY, 8.0d, false));
    public static final Item trinket_gift_box = GenshinItems.register("trinket_gift_box", new TrinketGiftBox());
    /**
     * A plain ColoredItem with the same gold color as primogems_stick; nothing else sets it apart
     * here.
     */
    public static final Item world_eye = GenshinItems.register("world_eye", new ColoredItem(TextColor.fromRgb(0xFFB915), new Item.Properties()));
}
