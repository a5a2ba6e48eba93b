/*
 * Creates the mod's core items and registers each one in the vanilla item registry under the
 * genshincraft namespace, keeping the registered instance in a public static final field. Fields
 * are initialized in textual order, so items built from other items, such as the masterless
 * visions and the visions list, come after the items they use. Block items take their ids from
 * blocks in GenshinBlocks. The static block at the end runs once every field is set and forces the
 * other item holder classes and the creative tab class to initialize, so they see a fully
 * populated GenshinItems.
 */
package net.talrivel.genshincraft.item;

import com.google.common.collect.ImmutableList;

import java.lang.invoke.MethodHandles;
import java.util.List;

import net.talrivel.genshincraft.block.GenshinBlocks;
import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.item.artifact.ArtifactItem;
import net.talrivel.genshincraft.item.artifact.circlet.BerserkerSBattleMask;
import net.talrivel.genshincraft.item.artifact.circlet.CrownOfTheBrave;
import net.talrivel.genshincraft.item.artifact.circlet.InstructorSCap;
import net.talrivel.genshincraft.item.artifact.flower.BerserkerSRose;
import net.talrivel.genshincraft.item.artifact.flower.InstructorSBrooch;
import net.talrivel.genshincraft.item.artifact.flower.MedalOfTheBrave;
import net.talrivel.genshincraft.item.artifact.goblet.BerserkerSBoneGoblet;
import net.talrivel.genshincraft.item.artifact.goblet.InstructorSTeaCup;
import net.talrivel.genshincraft.item.artifact.goblet.OutsetOfTheBrave;
import net.talrivel.genshincraft.item.artifact.plume.BerserkerSIndigoFeather;
import net.talrivel.genshincraft.item.artifact.plume.InstructorSFeatherAccessory;
import net.talrivel.genshincraft.item.artifact.plume.ProspectOfTheBrave;
import net.talrivel.genshincraft.item.artifact.sands.BerserkerSTimepiece;
import net.talrivel.genshincraft.item.artifact.sands.FortitudeOfTheBrave;
import net.talrivel.genshincraft.item.artifact.sands.InstructorSPocketWatch;
import net.talrivel.genshincraft.item.element.AnemoItem;
import net.talrivel.genshincraft.item.element.CryoItem;
import net.talrivel.genshincraft.item.element.DendroItem;
import net.talrivel.genshincraft.item.element.ElectroItem;
import net.talrivel.genshincraft.item.element.GeoItem;
import net.talrivel.genshincraft.item.element.HydroItem;
import net.talrivel.genshincraft.item.element.MasterlessVisionItem;
import net.talrivel.genshincraft.item.element.PyroItem;
import net.talrivel.genshincraft.item.element.VisionItem;
import net.talrivel.genshincraft.item.misc.IntertwinedFate;
import net.talrivel.genshincraft.item.misc.JudgmentTime;
import net.talrivel.genshincraft.item.misc.PortableExplosives;
import net.talrivel.genshincraft.item.misc.PrimogemsItem;
import net.talrivel.genshincraft.item.misc.SanctifyingEssence;
import net.talrivel.genshincraft.item.misc.SanctifyingUnction;
import net.talrivel.genshincraft.item.skill.AstableAnemohypostasisCreation6308Item;
import net.talrivel.genshincraft.item.skill.ChihayaburuItem;
import net.talrivel.genshincraft.item.skill.ChonghuasLayeredFrostItem;
import net.talrivel.genshincraft.item.skill.CloudPartingStarItem;
import net.talrivel.genshincraft.item.skill.ExplosivePuppetItem;
import net.talrivel.genshincraft.item.skill.FatalRainscreenItem;
import net.talrivel.genshincraft.item.skill.FieryRainItem;
import net.talrivel.genshincraft.item.skill.FloralBrushItem;
import net.talrivel.genshincraft.item.skill.ForbiddenCreationIsomer75TypeIIItem;
import net.talrivel.genshincraft.item.skill.FrostgnawItem;
import net.talrivel.genshincraft.item.skill.GlacialWaltzItem;
import net.talrivel.genshincraft.item.skill.GuobaAttackItem;
import net.talrivel.genshincraft.item.skill.GyoeiNarukamiKariyamaRiteItem;
import net.talrivel.genshincraft.item.skill.JadeScreenItem;
import net.talrivel.genshincraft.item.skill.KazuhaSlashItem;
import net.talrivel.genshincraft.item.skill.LightningRoseItem;
import net.talrivel.genshincraft.item.skill.PyronadoItem;
import net.talrivel.genshincraft.item.skill.RaincutterItem;
import net.talrivel.genshincraft.item.skill.SanctifyingRingItem;
import net.talrivel.genshincraft.item.skill.StarshatterItem;
import net.talrivel.genshincraft.item.skill.TrumpCardKittyItem;
import net.talrivel.genshincraft.item.skill.VioletArcItem;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Block;

/**
 * Registration happens as a side effect of loading this class, so the first access to any field
 * registers every item declared here at once.
 */
public final class GenshinItems {
	/**
	 * Registry.register returns the value it was given, so each field holds the registered object
	 * itself and can be typed as the concrete item class.
	 */
	public static final PyroItem pyro = register("pyro", new PyroItem());

	public static final HydroItem hydro = register("hydro", new HydroItem());

	public static final ElectroItem electro = register("electro", new ElectroItem());

	public static final CryoItem cryo = register("cryo", new CryoItem());

	public static final DendroItem dendro = register("dendro", new DendroItem());

	public static final AnemoItem anemo = register("anemo", new AnemoItem());

	public static final GeoItem geo = register("geo", new GeoItem());

	public static final PrimogemsItem primogems = register("primogems", new PrimogemsItem());

	/**
	 * Food codes map to tiers in GenshinCraftFood: 0 gives High (6 nutrition, 0.6 saturation), as
	 * for northern_apple_stew; 1 gives Normal (3, 0.3) for the burger; 2 gives Low (2, 0.1) for
	 * wakatakeni and mint_jelly.
	 */
	public static final GenshinCraftFood sweet_madame = register("sweet_madame", new GenshinCraftFood(0));

	public static final GenshinCraftFood golden_chicken_burger = register("golden_chicken_burger", new GenshinCraftFood(1));

	public static final GenshinCraftFood northern_apple_stew = register("northern_apple_stew", new GenshinCraftFood(0));

	public static final GenshinCraftFood wakatakeni = register("wakatakeni", new GenshinCraftFood(2));

	public static final GenshinCraftFood mint_jelly = register("mint_jelly", new GenshinCraftFood(2));

	public static final JudgmentTime judgment_time = register("judgment_time", new JudgmentTime());

	public static final PortableExplosives portable_explosives = register("portable_explosives", new PortableExplosives());

	/**
	 * Each elemental vision pairs an int color with an Element.Type, and these seven are later
	 * gathered into the visions list.
	 */
	public static final VisionItem pyro_vision = register("pyro_vision", new VisionItem(0xFEA76C, Element.Type.Pyro));

	public static final VisionItem hydro_vision = register("hydro_vision", new VisionItem(0x169FCC, Element.Type.Hydro));

	public static final VisionItem electro_vision = register("electro_vision", new VisionItem(0x9B66C4, Element.Type.Electro));

	public static final VisionItem cryo_vision = register("cryo_vision", new VisionItem(0x7AE7E0, Element.Type.Cryo));

	public static final VisionItem dendro_vision = register("dendro_vision", new VisionItem(0x94CC12, Element.Type.Dendro));

	public static final VisionItem anemo_vision = register("anemo_vision", new VisionItem(0x73F9CC, Element.Type.Anemo));

	public static final VisionItem geo_vision = register("geo_vision", new VisionItem(0xF2D258, Element.Type.Geo));

	/**
	 * Each masterless vision takes one of the elemental vision instances above. Textual
	 * initialization order guarantees that those fields are already assigned when this line runs.
	 */
	public static final MasterlessVisionItem freedom_vision = register("freedom_vision", new MasterlessVisionItem(anemo_vision));

	public static final MasterlessVisionItem contracts_vision = register("contracts_vision", new MasterlessVisionItem(geo_vision));

	public static final MasterlessVisionItem eternity_vision = register("eternity_vision", new MasterlessVisionItem(electro_vision));

	public static final MasterlessVisionItem wisdom_vision = register("wisdom_vision", new MasterlessVisionItem(dendro_vision));

	public static final MasterlessVisionItem justice_vision = register("justice_vision", new MasterlessVisionItem(hydro_vision));

	public static final MasterlessVisionItem war_vision = register("war_vision", new MasterlessVisionItem(pyro_vision));

	public static final MasterlessVisionItem purity_vision = register("purity_vision", new MasterlessVisionItem(cryo_vision));

	public static final IntertwinedFate intertwined_fate = register("intertwined_fate", new IntertwinedFate());

	public static final FrostgnawItem frostgnaw = register("frostgnaw", new FrostgnawItem());

	public static final GlacialWaltzItem glacial_waltz = register("glacial_waltz", new GlacialWaltzItem());

	public static final VioletArcItem violet_arc = register("violet_arc", new VioletArcItem());

	public static final LightningRoseItem lightning_rose = register("lightning_rose", new LightningRoseItem());

	public static final AstableAnemohypostasisCreation6308Item astable_anemohypostasis_creation_6308 = register("astable_anemohypostasis_creation_6308", new AstableAnemohypostasisCreation6308Item());

	/**
	 * Registry paths must be lowercase, so the id is spelled typeii even though the field name
	 * keeps its capitals.
	 */
	public static final ForbiddenCreationIsomer75TypeIIItem forbidden_creation_isomer75_typeII = register("forbidden_creation_isomer75_typeii", new ForbiddenCreationIsomer75TypeIIItem());

	public static final FatalRainscreenItem fatal_rainscreen = register("fatal_rainscreen", new FatalRainscreenItem());

	public static final RaincutterItem raincutter = register("raincutter", new RaincutterItem());

	public static final ChonghuasLayeredFrostItem chonghuas_layered_frost = register("chonghuas_layered_frost", new ChonghuasLayeredFrostItem());

	public static final CloudPartingStarItem cloud_parting_star = register("cloud_parting_star", new CloudPartingStarItem());

	public static final GuobaAttackItem guoba_attack = register("guoba_attack", new GuobaAttackItem());

	public static final PyronadoItem pyronado = register("pyronado", new PyronadoItem());

	public static final ChihayaburuItem chihayaburu = register("chihayaburu", new ChihayaburuItem());

	public static final KazuhaSlashItem kazuha_slash = register("kazuha_slash", new KazuhaSlashItem());

	public static final FloralBrushItem floral_brush = register("floral_brush", new FloralBrushItem());

	/**
	 * The id uses a hyphen where the field uses an underscore, so anything looked up by this
	 * item's id, such as its model or translation key, uses the hyphenated form.
	 */
	public static final TrumpCardKittyItem trump_card_kitty = register("trump-card_kitty", new TrumpCardKittyItem());

	public static final JadeScreenItem jade_screen = register("jade_screen", new JadeScreenItem());

	public static final StarshatterItem starshatter = register("starshatter", new StarshatterItem());

	public static final SanctifyingRingItem sanctifying_ring = register("sanctifying_ring", new SanctifyingRingItem());

	public static final GyoeiNarukamiKariyamaRiteItem gyoei_narukami_kariyama_rite = register("gyoei_narukami_kariyama_rite", new GyoeiNarukamiKariyamaRiteItem());

	public static final ExplosivePuppetItem explosive_puppet = register("explosive_puppet", new ExplosivePuppetItem());

	public static final FieryRainItem fiery_rain = register("fiery_rain", new FieryRainItem());

	public static final SanctifyingEssence sanctifying_essence = register("sanctifying_essence", new SanctifyingEssence());

	public static final SanctifyingUnction sanctifying_unction = register("sanctifying_unction", new SanctifyingUnction());

	/**
	 * Artifact fields are declared as the shared ArtifactItem type rather than as each concrete
	 * class, so code using these fields sees only the ArtifactItem API.
	 */
	public static final ArtifactItem medal_of_the_brave = register("medal_of_the_brave", new MedalOfTheBrave());

	public static final ArtifactItem prospect_of_the_brave = register("prospect_of_the_brave", new ProspectOfTheBrave());

	public static final ArtifactItem fortitude_of_the_brave = register("fortitude_of_the_brave", new FortitudeOfTheBrave());

	public static final ArtifactItem outset_of_the_brave = register("outset_of_the_brave", new OutsetOfTheBrave());

	public static final ArtifactItem crown_of_the_brave = register("crown_of_the_brave", new CrownOfTheBrave());

	public static final ArtifactItem instructor_s_brooch = register("instructor_s_brooch", new InstructorSBrooch());

	public static final ArtifactItem instructor_s_feather_accessory = register("instructor_s_feather_accessory", new InstructorSFeatherAccessory());

	public static final ArtifactItem instructor_s_pocket_watch = register("instructor_s_pocket_watch", new InstructorSPocketWatch());

	public static final ArtifactItem instructor_s_tea_cup = register("instructor_s_tea_cup", new InstructorSTeaCup());

	public static final ArtifactItem instructor_s_cap = register("instructor_s_cap", new InstructorSCap());

	public static final ArtifactItem berserker_s_rose = register("berserker_s_rose", new BerserkerSRose());

	public static final ArtifactItem berserker_s_indigo_feather = register("berserker_s_indigo_feather", new BerserkerSIndigoFeather());

	public static final ArtifactItem berserker_s_timepiece = register("berserker_s_timepiece", new BerserkerSTimepiece());

	public static final ArtifactItem berserker_s_bone_goblet = register("berserker_s_bone_goblet", new BerserkerSBoneGoblet());

	public static final ArtifactItem berserker_s_battle_mask = register("berserker_s_battle_mask", new BerserkerSBattleMask());

	/**
	 * The block-item overload gives item and block one shared id. The crafting bench is limited to
	 * one per stack and shown with uncommon rarity.
	 */
	public static final BlockItem crafting_bench = register(GenshinBlocks.crafting_bench, new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON));

	public static final BlockItem primogems_anvil = register(GenshinBlocks.primogems_anvil, new Item.Properties().stacksTo(1));

	public static final BlockItem elemental_forge_core = register(GenshinBlocks.elemental_forge_core, new Item.Properties().stacksTo(1));

	/**
	 * Default Item.Properties leave these two block items with the standard stack size and rarity.
	 */
	public static final BlockItem mechanism_brick = register(GenshinBlocks.mechanism_brick, new Item.Properties());

	public static final BlockItem plane_interferer = register(GenshinBlocks.plane_interferer, new Item.Properties());

	/**
	 * A plain Item with only a rarity set, so it has no behavior beyond the base class.
	 */
	public static final Item original_resin = register("original_resin", new Item(new Item.Properties().rarity(Rarity.RARE)));

	/**
	 * Built after all seven elemental vision fields are assigned, so it holds no nulls, which
	 * ImmutableList.of would reject. It keeps declaration order and leaves out the masterless
	 * visions.
	 */
	public static final List<VisionItem> visions = ImmutableList.of(pyro_vision, hydro_vision, electro_vision, cryo_vision, dendro_vision, anemo_vision, geo_vision);

	static {
		// This block runs only after every field above has been assigned. The classes initialized
		// here can therefore read GenshinItems fields, including the primogems icon that
		// GenshinCraftTab reads during its own initialization.
		try {
			// ensureInitialized runs a class's static initializer if it has not yet run and
			// returns immediately if it already has.
			var lookup = MethodHandles.lookup();
			lookup.ensureInitialized(SpawnEggs.class);
			lookup.ensureInitialized(Materials.class);
			lookup.ensureInitialized(MiscItems.class);
			lookup.ensureInitialized(GenshinCraftTab.class);
		} catch (Exception e) {
			// Rethrowing unchecked makes GenshinItems' own initialization fail with
			// ExceptionInInitializerError, and later uses of the class then fail with
			// NoClassDefFoundError.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Registers under genshincraft:path; for example, register("pyro", ...) yields the id
	 * genshincraft:pyro.
	 */
	static <T extends Item> T register(String path, T item) {
		return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("genshincraft", path), item);
	}

	/**
	 * Wraps the block in a new BlockItem with the given properties and registers it under the
	 * block's own registry key. GenshinBlocks must register the block first for that key to be the
	 * block's real id.
	 */
	static BlockItem register(Block block, Item.Properties properties) {
		return Registry.register(BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK.getKey(block), new BlockItem(block, properties));
	}

	/**
	 * Applies the same id rule to a prebuilt BlockItem subclass: it takes the block from the item
	 * itself and returns the concrete type.
	 */
	static <T extends BlockItem> T register(T item) {
		return Registry.register(BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK.getKey(item.getBlock()), item);
	}
}
