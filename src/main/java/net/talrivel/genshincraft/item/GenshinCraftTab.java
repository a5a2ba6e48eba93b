/*
 * Builds and registers the mod's four creative-mode tabs when this class is first initialized.
 * Each tab is built eagerly in the static block and passed to register, which wraps it in a
 * supplier for GenshinCraft.TABS. Tab contents are listed inside displayItems lambdas, so most
 * item fields are read only when a tab's contents are generated. The class still has to be
 * initialized after the item holder classes have assigned their fields. GenshinItems arranges this
 * by forcing this class's initialization at the end of its own static block.
 */
package net.talrivel.genshincraft.item;

import com.google.common.collect.ImmutableList;

import net.talrivel.genshincraft.GenshinCraft;
import net.talrivel.genshincraft.effect.GenshinPotions;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.level.ItemLike;

public final class GenshinCraftTab {
	static {
		// The icon is a bound method reference, so GenshinItems.primogems is read here, during
		// class initialization, not when the icon is drawn, and it must already be non-null. In
		// every tab, Guava's ImmutableList.of rejects null elements, so a listed field that is
		// still unassigned when the tab is populated throws a NullPointerException. Items appear
		// in the tab in list order.
		register("genshincraft_tab", CreativeModeTab.builder()
			.title(Component.translatable("itemGroup.GenshinCraft"))
			.icon(GenshinItems.primogems::getDefaultInstance)
			.displayItems((parameters, output) -> ImmutableList.of(GenshinItems.pyro, GenshinItems.hydro, GenshinItems.electro, GenshinItems.cryo, GenshinItems.dendro, GenshinItems.anemo, GenshinItems.geo,
				GenshinItems.primogems, GenshinItems.intertwined_fate, GenshinItems.original_resin, GenshinItems.sanctifying_unction, GenshinItems.sanctifying_essence,
				GenshinItems.sweet_madame, GenshinItems.golden_chicken_burger, GenshinItems.northern_apple_stew, GenshinItems.wakatakeni, GenshinItems.mint_jelly, GenshinItems.judgment_time,
				GenshinItems.pyro_vision, GenshinItems.hydro_vision, GenshinItems.electro_vision, GenshinItems.cryo_vision, GenshinItems.dendro_vision, GenshinItems.anemo_vision, GenshinItems.geo_vision, GenshinItems.freedom_vision, GenshinItems.contracts_vision, GenshinItems.eternity_vision, GenshinItems.wisdom_vision, GenshinItems.justice_vision, GenshinItems.war_vision, GenshinItems.purity_vision,
				GenshinItems.frostgnaw, GenshinItems.glacial_waltz, GenshinItems.violet_arc, GenshinItems.lightning_rose, GenshinItems.astable_anemohypostasis_creation_6308, GenshinItems.forbidden_creation_isomer75_typeII, GenshinItems.fatal_rainscreen, GenshinItems.raincutter, GenshinItems.chonghuas_layered_frost, GenshinItems.cloud_parting_star, GenshinItems.guoba_attack, GenshinItems.pyronado, GenshinItems.chihayaburu, GenshinItems.kazuha_slash, GenshinItems.floral_brush, GenshinItems.trump_card_kitty, GenshinItems.jade_screen, GenshinItems.starshatter, GenshinItems.sanctifying_ring, GenshinItems.gyoei_narukami_kariyama_rite, GenshinItems.explosive_puppet, GenshinItems.fiery_rain,
				GenshinItems.medal_of_the_brave, GenshinItems.prospect_of_the_brave, GenshinItems.fortitude_of_the_brave, GenshinItems.outset_of_the_brave, GenshinItems.crown_of_the_brave, GenshinItems.instructor_s_brooch, GenshinItems.instructor_s_feather_accessory, GenshinItems.instructor_s_pocket_watch, GenshinItems.instructor_s_tea_cup, GenshinItems.instructor_s_cap,GenshinItems.berserker_s_rose, GenshinItems.berserker_s_indigo_feather, GenshinItems.berserker_s_timepiece, GenshinItems.berserker_s_bone_goblet, GenshinItems.berserker_s_battle_mask,
				GenshinItems.crafting_bench, GenshinItems.primogems_anvil)
				.forEach(output::accept))
			.build());
		// This icon lambda builds a fresh sunsettia stack on each call, so it reads the field
		// lazily, unlike the primogems method reference above.
		register("materials_tab", CreativeModeTab.builder()
			.title(Component.translatable("itemGroup.GenshinCraftMaterials"))
			.icon(() -> new ItemStack(Materials.sunsettia))
			.displayItems((parameters, output) -> ImmutableList.of(Materials.sunsettia, Materials.valberry, Materials.wolfhook, Materials.berry, Materials.sweet_flower, Materials.mint, Materials.cor_lapis, Materials.damaged_mask, Materials.stained_mask, Materials.ominous_mask, Materials.firm_arrowhead, Materials.sharp_arrowhead, Materials.weathered_arrowhead, Materials.slime_condensate, Materials.slime_secretions, Materials.slime_concentrate, Materials.vajrada_amethyst_gemstone, Materials.lightning_prism)
				.forEach(output::accept))
			.build());
		// The potion entries from GenshinPotions sit beside plain items, hence the Object-typed
		// list. The map step passes ItemStack values through unchanged and casts every other entry
		// to ItemLike before wrapping it in a one-count stack. An entry of any other type would
		// fail with ClassCastException when the tab is populated.
		register("misc_tab", CreativeModeTab.builder()
			.title(Component.translatable("itemGroup.GenshinCraftMisc"))
			.icon(() -> new ItemStack(GenshinItems.portable_explosives))
			.displayItems((parameters, output) -> ImmutableList.<Object>of(GenshinItems.portable_explosives, GenshinPotions.wither_potion.get(), GenshinPotions.enlarger_potion.get(), GenshinPotions.wither_splash_potion.get(),
				MiscItems.compress_tnt, MiscItems.primogems_stick, MiscItems.lightning_wand, MiscItems.fireball_wand, MiscItems.tnt_wand, MiscItems.teleport_wand,
				MiscItems.quantum_core, MiscItems.quantum_sword, MiscItems.quantum_pickaxe, MiscItems.quantum_axe, MiscItems.quantum_shovel, MiscItems.quantum_hoe, MiscItems.quantum_bow, MiscItems.quantum_arrow,
				MiscItems.cuihua_leaves, MiscItems.cuihua_wood, MiscItems.cuihua_planks, MiscItems.cuihua_sapling,
				MiscItems.electro_musket, MiscItems.imaginary_energy_pulse_emitter, MiscItems.verdant_dew, MiscItems.moon_shards, MiscItems.stellar_glow, MiscItems.red_orb, MiscItems.green_orb, MiscItems.blue_orb, MiscItems.trinket_gift_box, MiscItems.world_eye,
				GenshinItems.elemental_forge_core, GenshinItems.mechanism_brick, GenshinItems.plane_interferer
			).stream().map(o -> o instanceof ItemStack stack ? stack : new ItemStack((ItemLike) o)).forEach(output::accept))
			.build());
		// Spawn egg tab. Its icon is a single primogems stack built from a direct holder, and it
		// differs from a plain primogems stack only by the custom model data component set on it.
		register("mob_tab", CreativeModeTab.builder()
			.title(Component.translatable("itemGroup.GenshinCraftMob"))
			.icon(() -> new ItemStack(Holder.direct(GenshinItems.primogems), 1, DataComponentPatch.builder().set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(0x7fff)).build()))
			.displayItems((parameters, output) -> ImmutableList.of(SpawnEggs.anemo_slime, SpawnEggs.hydro_slime, SpawnEggs.pyro_slime, SpawnEggs.electro_slime, SpawnEggs.cryo_slime, SpawnEggs.dendro_slime, SpawnEggs.geo_slime,
					SpawnEggs.hilichurl, SpawnEggs.hilichurl_fighter, SpawnEggs.hilichurl_shooter
				)
				.forEach(output::accept))
			.build());
	}

	/**
	 * Hands the already-built tab to GenshinCraft.TABS under the given id. The supplier returns
	 * that same instance on every call instead of building a new tab.
	 */
	private static void register(String id, CreativeModeTab tab) {
		GenshinCraft.TABS.register(id, () -> tab);
	}
}
