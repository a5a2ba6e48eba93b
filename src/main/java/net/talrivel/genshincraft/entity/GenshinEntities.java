/*
 * Registers each of the mod's entity types under a fixed name by passing that name and a
 * getEntityType method reference to GenshinCraft.ENTITY_TYPES, and declares the tag key for entity
 * types immune to decay. The work happens in a static initializer, so it runs exactly once, when
 * the JVM first initializes this class; if nothing triggers that, none of these types are
 * registered. The entity classes are not constructed here: only method references are passed, and
 * when they are invoked is up to ENTITY_TYPES.
 */
package net.talrivel.genshincraft.entity;

import java.util.function.Supplier;

import net.talrivel.genshincraft.GenshinCraft;
import net.talrivel.genshincraft.entity.misc.ColorLight;
import net.talrivel.genshincraft.entity.misc.DendroCore;
import net.talrivel.genshincraft.entity.misc.ElementalParticle;
import net.talrivel.genshincraft.entity.misc.FireArrow;
import net.talrivel.genshincraft.entity.misc.HilichurlArrow;
import net.talrivel.genshincraft.entity.misc.MagicFireball;
import net.talrivel.genshincraft.entity.misc.Moondrift;
import net.talrivel.genshincraft.entity.misc.MusketBullet;
import net.talrivel.genshincraft.entity.misc.PortableExplosives;
import net.talrivel.genshincraft.entity.misc.QuantumArrowEntity;
import net.talrivel.genshincraft.entity.misc.StarlightPrism;
import net.talrivel.genshincraft.entity.misc.StellarVortex;
import net.talrivel.genshincraft.entity.misc.ThrownCorLapis;
import net.talrivel.genshincraft.entity.misc.ThrownIntertwinedFate;
import net.talrivel.genshincraft.entity.misc.ThrownQuantumAxe;
import net.talrivel.genshincraft.entity.misc.ThrownVerdantDew;
import net.talrivel.genshincraft.entity.misc.ThunderCloud;
import net.talrivel.genshincraft.entity.mob.boss.ElectroHypostasis;
import net.talrivel.genshincraft.entity.mob.hilichurl.Hilichurl;
import net.talrivel.genshincraft.entity.mob.hilichurl.HilichurlFighter;
import net.talrivel.genshincraft.entity.mob.hilichurl.HilichurlShooter;
import net.talrivel.genshincraft.entity.mob.slime.AnemoSlime;
import net.talrivel.genshincraft.entity.mob.slime.CryoSlime;
import net.talrivel.genshincraft.entity.mob.slime.DendroSlime;
import net.talrivel.genshincraft.entity.mob.slime.ElectroSlime;
import net.talrivel.genshincraft.entity.mob.slime.GeoSlime;
import net.talrivel.genshincraft.entity.mob.slime.HydroSlime;
import net.talrivel.genshincraft.entity.mob.slime.PyroSlime;
import net.talrivel.genshincraft.entity.skill.AnemoButterfly;
import net.talrivel.genshincraft.entity.skill.AnemoSlashZone;
import net.talrivel.genshincraft.entity.skill.BaronBunny;
import net.talrivel.genshincraft.entity.skill.BigAnemoButterfly;
import net.talrivel.genshincraft.entity.skill.ChonghuasLayeredFrostSword;
import net.talrivel.genshincraft.entity.skill.CloudPartingStarSword;
import net.talrivel.genshincraft.entity.skill.CuileinAnbarZone;
import net.talrivel.genshincraft.entity.skill.ElectroEnergyField;
import net.talrivel.genshincraft.entity.skill.FieryRainArrow;
import net.talrivel.genshincraft.entity.skill.FloralRing;
import net.talrivel.genshincraft.entity.skill.GlacialWaltzIce;
import net.talrivel.genshincraft.entity.skill.Guoba;
import net.talrivel.genshincraft.entity.skill.JadeScreenEntity;
import net.talrivel.genshincraft.entity.skill.LightningRoseLantern;
import net.talrivel.genshincraft.entity.skill.PyronadoEntity;
import net.talrivel.genshincraft.entity.skill.RaincutterSword;
import net.talrivel.genshincraft.entity.skill.SanctifyingRingEntity;
import net.talrivel.genshincraft.entity.skill.StarshatterGem;
import net.talrivel.genshincraft.entity.skill.VioletArcBall;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class GenshinEntities {
	/**
	 * Only the key is created here; which entity types belong to the tag comes from data under the
	 * genshincraft namespace at the path decay_immune, not from code.
	 */
	public static final TagKey<EntityType<?>> DECAY_IMMUNE = TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("genshincraft", "decay_immune"));
	static {
		// Each string becomes the path of the registry name, so renaming one changes the ID that
		// saved worlds and commands refer to; the 47 names in this block are all distinct.
		register("dendro_core", DendroCore::getEntityType);
		register("thunder_cloud", ThunderCloud::getEntityType);
		register("verdant_dew", ThrownVerdantDew::getEntityType);
		register("moondrift", Moondrift::getEntityType);
		register("cor_lapis", ThrownCorLapis::getEntityType);
		register("starlight_prism", StarlightPrism::getEntityType);
		register("stellar_vortex", StellarVortex::getEntityType);
		register("intertwined_fate", ThrownIntertwinedFate::getEntityType);
		register("color_light", ColorLight::getEntityType);
		register("portable_explosives", PortableExplosives::getEntityType);
		register("glacial_waltz", GlacialWaltzIce::getEntityType);
		register("violet_arc", VioletArcBall::getEntityType);
		register("lightning_rose", LightningRoseLantern::getEntityType);
		register("anemo_butterfly", AnemoButterfly::getEntityType);
		register("big_anemo_butterfly", BigAnemoButterfly::getEntityType);
		register("raincutter", RaincutterSword::getEntityType);
		register("chonghuas_layered_frost_sword", ChonghuasLayeredFrostSword::getEntityType);
		register("cloud_parting_star", CloudPartingStarSword::getEntityType);
		register("baron_bunny", BaronBunny::getEntityType);
		register("fiery_rain", FieryRainArrow::getEntityType);
		register("fire_arrow", FireArrow::getEntityType);
		register("floral_ring", FloralRing::getEntityType);
		register("cuilein-anbar_zone", CuileinAnbarZone::getEntityType);
		register("jade_screen", JadeScreenEntity::getEntityType);
		register("starshatter_gem", StarshatterGem::getEntityType);
		register("sanctifying_ring", SanctifyingRingEntity::getEntityType);
		register("electro_energy_field", ElectroEnergyField::getEntityType);
		register("anemo_slash_zone", AnemoSlashZone::getEntityType);
		register("guoba", Guoba::getEntityType);
		register("pyronado", PyronadoEntity::getEntityType);
		register("elemental_particle", ElementalParticle::getEntityType);
		// The seven slime variants, one per element, each supply their own type from their own
		// class.
		register("anemo_slime", AnemoSlime::getEntityType);
		register("hydro_slime", HydroSlime::getEntityType);
		register("pyro_slime", PyroSlime::getEntityType);
		register("electro_slime", ElectroSlime::getEntityType);
		register("cryo_slime", CryoSlime::getEntityType);
		register("dendro_slime", DendroSlime::getEntityType);
		register("geo_slime", GeoSlime::getEntityType);
		register("thrown_quantum_axe", ThrownQuantumAxe::getEntityType);
		register("quantum_arrow", QuantumArrowEntity::getEntityType);
		register("magic_fireball", MagicFireball::getEntityType);
		register("electro_hypostasis", ElectroHypostasis::getEntityType);
		register("musket_bullet", MusketBullet::getEntityType);
		register("hilichurl_arrow", HilichurlArrow::getEntityType);
		// The three hilichurl variants are registered as separate types, each with its own class
		// and name.
		register("hilichurl", Hilichurl::getEntityType);
		register("hilichurl_fighter", HilichurlFighter::getEntityType);
		register("hilichurl_shooter", HilichurlShooter::getEntityType);
	}

	/**
	 * T is inferred separately for each call from the method reference, so one helper accepts
	 * suppliers of every concrete entity type; it only forwards the pair and ignores any result of
	 * ENTITY_TYPES.register.
	 */
	private static <T extends Entity> void register(String name, Supplier<EntityType<T>> entityType) {
		GenshinCraft.ENTITY_TYPES.register(name, entityType);
	}
}
