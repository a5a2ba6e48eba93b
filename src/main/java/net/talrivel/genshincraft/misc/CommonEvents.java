/*
 * Connects the mod to NeoForge's event buses. The class-level subscriber annotation registers each
 * static handler here, and each handler hands its event to the mod's registries, packets, commands
 * or server hooks. The registration handlers force registry holder classes to load and supply
 * capabilities, spawn placements, attributes, commands and guidebook marks. The gameplay handlers
 * change harvesting, item use and mob spawning based on the current dimension type, which they
 * look up in the maps in GenshinDimensionTypes. Priority settings decide order against other
 * listeners, so the LOWEST handlers see what earlier listeners set and can override it.
 */
package net.talrivel.genshincraft.misc;

import com.google.common.collect.ImmutableSet;

import java.lang.invoke.MethodHandles;
import java.util.function.Consumer;

import net.talrivel.genshincraft.api.AddTrounceBlossomLootEvent;
import net.talrivel.genshincraft.attribute.GenshinAttributes;
import net.talrivel.genshincraft.block.GenshinBlockEntities;
import net.talrivel.genshincraft.block.GenshinBlocks;
import net.talrivel.genshincraft.capability.GenshinCapabilities;
import net.talrivel.genshincraft.capability.LivingBossBarRender;
import net.talrivel.genshincraft.command.Artifact;
import net.talrivel.genshincraft.command.BossBar;
import net.talrivel.genshincraft.command.Hyperbloom;
import net.talrivel.genshincraft.command.WishShop;
import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.data.GenshinItemPredicates;
import net.talrivel.genshincraft.data.PortalEntry;
import net.talrivel.genshincraft.dimension.GenshinDimensionTypes;
import net.talrivel.genshincraft.dimension.WorldLevelAttributes;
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
import net.talrivel.genshincraft.guidebook.AddGuideBookMarkEvent;
import net.talrivel.genshincraft.guidebook.GuideMark;
import net.talrivel.genshincraft.guidebook.processer.Bold;
import net.talrivel.genshincraft.guidebook.processer.Color;
import net.talrivel.genshincraft.guidebook.processer.DeleteLine;
import net.talrivel.genshincraft.guidebook.processer.Hyperlink;
import net.talrivel.genshincraft.guidebook.processer.ImageSprite;
import net.talrivel.genshincraft.guidebook.processer.Italic;
import net.talrivel.genshincraft.guidebook.processer.ItemSprite;
import net.talrivel.genshincraft.guidebook.processer.ItemTag;
import net.talrivel.genshincraft.guidebook.processer.Items;
import net.talrivel.genshincraft.guidebook.processer.KeyBind;
import net.talrivel.genshincraft.guidebook.processer.Nop;
import net.talrivel.genshincraft.guidebook.processer.Underline;
import net.talrivel.genshincraft.interfaces.UseOnAlways;
import net.talrivel.genshincraft.item.GenshinItems;
import net.talrivel.genshincraft.item.MiscItems;
import net.talrivel.genshincraft.network.CustomPacket;
import net.talrivel.genshincraft.network.EntityCustomInitPacket;
import net.talrivel.genshincraft.network.ServerEvents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.jarjar.nio.util.LambdaExceptionUtils;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.TagsUpdatedEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import net.neoforged.neoforge.event.entity.living.MobSpawnEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DataPackRegistryEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

@EventBusSubscriber(modid = "genshincraft")
public class CommonEvents {
    @SubscribeEvent
    private static void onRegisterPayloadHandlers(RegisterPayloadHandlersEvent event) {
        // The string is the payload protocol version that NeoForge compares between client and
        // server, so changing it makes peers on the old value incompatible. Both packet classes
        // register on this one registrar and share that version.
        PayloadRegistrar registrar = event.registrar("3.0");
        CustomPacket.register(registrar);
        EntityCustomInitPacket.register(registrar);
    }

    @SubscribeEvent
    private static void on(FMLCommonSetupEvent event) {
        // enqueueWork defers posting until setup work runs on the main thread. Listeners of
        // AddTrounceBlossomLootEvent therefore add their loot outside the parallel setup of other
        // mods, not on a worker thread.
        event.enqueueWork(() -> ModLoader.postEvent(new AddTrounceBlossomLootEvent()));
    }

    @SubscribeEvent
    private static void onRegister(RegisterEvent event) {
        // Forces the static initializers of the registry holder classes to run
        Consumer<Class<?>> consumer = LambdaExceptionUtils.uncheckConsume(c -> MethodHandles.lookup().ensureInitialized(c));
        // RegisterEvent fires once per registry, and each callback runs only for its matching key.
        // Each holder class therefore loads during the phase of the registry it fills.
        event.register(Registries.ITEM, helper -> consumer.accept(GenshinItems.class));
        event.register(Registries.BLOCK, helper -> consumer.accept(GenshinBlocks.class));
        event.register(Registries.BLOCK_ENTITY_TYPE, helper -> consumer.accept(GenshinBlockEntities.class));
        event.register(Registries.ITEM_SUB_PREDICATE_TYPE, helper -> consumer.accept(GenshinItemPredicates.class));
        // Every possible state of the portal block counts as this point of interest, so no block
        // property keeps a portal out of POI lookups. The 0 is the ticket count and the 1 is the
        // valid range.
        event.register(Registries.POINT_OF_INTEREST_TYPE, helper -> helper.register(ResourceLocation.fromNamespaceAndPath("genshincraft", "plane_portal"), new PoiType(ImmutableSet.copyOf(GenshinBlocks.plane_portal.getStateDefinition().getPossibleStates()), 0, 1)));
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    private static void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
        // HIGHEST priority puts these providers in before other listeners. The element capability
        // is attached to every entity type in the registry at this point, and each provider
        // resolves to that entity's own element handler.
        BuiltInRegistries.ENTITY_TYPE.forEach(type -> event.registerEntity(
                GenshinCapabilities.ELEMENT_ENTITY,
                type,
                (entity, v) -> entity.getElementHandler()
        ));
        // Among vanilla types, only the wither, warden and ender dragon get boss bar providers.
        event.registerEntity(
                GenshinCapabilities.BOSS_BAR,
                EntityType.WITHER,
                (entity, v) -> LivingBossBarRender.get(entity, v)
        );
        event.registerEntity(
                GenshinCapabilities.BOSS_BAR,
                EntityType.WARDEN,
                (entity, v) -> LivingBossBarRender.get(entity, v)
        );
        // The dragon passes a factory instead of using the plain call, so its render object is an
        // anonymous subclass with its own hiding rule.
        event.registerEntity(
                GenshinCapabilities.BOSS_BAR,
                EntityType.ENDER_DRAGON,
                (dragon, v) -> LivingBossBarRender.get(dragon, entity1 -> new LivingBossBarRender(entity1) {
                    @Override
                    public boolean hideGenshinBossBar(Player player) {
                        // The check uses squared distance, and 9216 is 96 squared. The bar hides
                        // once the player is 96 blocks or more from entity, while a player at 95
                        // blocks (9025) still sees it.
                        return player.distanceToSqr(entity) >= 9216.0;
                    }
                })
        );
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    private static void onRegisterSpawnPlacements(RegisterSpawnPlacementsEvent event) {
        // LOWEST priority plus REPLACE lets these placements overwrite any earlier registration
        // for the same slime types. Each predicate returns true, so no extra condition applies
        // beyond ON_GROUND placement at the height given by MOTION_BLOCKING_NO_LEAVES.
        event.register(
                AnemoSlime.getEntityType(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (entityType, level, spawnType, pos, random) -> true,
                RegisterSpawnPlacementsEvent.Operation.REPLACE
        );
        event.register(
                HydroSlime.getEntityType(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (entityType, level, spawnType, pos, random) -> true,
                RegisterSpawnPlacementsEvent.Operation.REPLACE
        );
        event.register(
                PyroSlime.getEntityType(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (entityType, level, spawnType, pos, random) -> true,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(
                ElectroSlime.getEntityType(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (entityType, level, spawnType, pos, random) -> true,
                RegisterSpawnPlacementsEvent.Operation.REPLACE
        );
        event.register(
                CryoSlime.getEntityType(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (entityType, level, spawnType, pos, random) -> true,
                RegisterSpawnPlacementsEvent.Operation.REPLACE
        );
        event.register(
                DendroSlime.getEntityType(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (entityType, level, spawnType, pos, random) -> true,
                RegisterSpawnPlacementsEvent.Operation.REPLACE
        );
        event.register(
                GeoSlime.getEntityType(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (entityType, level, spawnType, pos, random) -> true,
                RegisterSpawnPlacementsEvent.Operation.REPLACE
        );
    }

    @SubscribeEvent
    private static void onAttributeCreation(EntityAttributeCreationEvent event) {
        // Each custom living entity type gets its default attribute map here from its own
        // createAttributes builder, which is built on the spot.
        event.put(AnemoSlime.getEntityType(), AnemoSlime.createAttributes().build());
        event.put(HydroSlime.getEntityType(), HydroSlime.createAttributes().build());
        event.put(PyroSlime.getEntityType(), PyroSlime.createAttributes().build());
        event.put(ElectroSlime.getEntityType(), ElectroSlime.createAttributes().build());
        event.put(CryoSlime.getEntityType(), CryoSlime.createAttributes().build());
        event.put(DendroSlime.getEntityType(), DendroSlime.createAttributes().build());
        event.put(GeoSlime.getEntityType(), GeoSlime.createAttributes().build());
        // The boss and the three hilichurl types get attributes here even though none of them has
        // a spawn placement registered above.
        event.put(ElectroHypostasis.getEntityType(), ElectroHypostasis.createAttributes().build());
        event.put(Hilichurl.getEntityType(), Hilichurl.createAttributes().build());
        event.put(HilichurlFighter.getEntityType(), HilichurlFighter.createAttributes().build());
        event.put(HilichurlShooter.getEntityType(), HilichurlShooter.createAttributes().build());
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    private static void onAttributeModification(EntityAttributeModificationEvent event) {
        // Gives players the DEFENSE attribute with 232 as its base value. LOWEST priority puts
        // this after other listeners of this event.
        event.add(EntityType.PLAYER, GenshinAttributes.DEFENSE, 232);
    }

    @SubscribeEvent
    private static void onRegisterCommands(RegisterCommandsEvent event) {
        Hyperbloom.register(event.getDispatcher());
        WishShop.register(event.getDispatcher());
        Artifact.register(event.getDispatcher());
        // Only BossBar receives the build context, which command arguments that resolve registry
        // content need.
        BossBar.register(event.getDispatcher(), event.getBuildContext());
    }

    @SubscribeEvent
    private static void onServerTick(ServerTickEvent.Post post) {
        // The Post phase fires once per server tick, after the levels have ticked, so ServerEvents
        // sees the finished state of that tick.
        ServerEvents.onServerEndTick(post.getServer());
    }

    @SubscribeEvent
    private static void onTagsUpdated(TagsUpdatedEvent event) {
        // The full name is needed because the network package has a class with this same simple
        // name. After each tag reload, the entity-type registry is copied to a list and passed on,
        // so the callee gets every type with its new tags.
        net.talrivel.genshincraft.network.CommonEvents.onTagsUpdated(BuiltInRegistries.ENTITY_TYPE.stream().toList());
    }

    @SubscribeEvent
    private static void onServerStarted(ServerStartedEvent event) {
        ServerEvents.onServerStarted(event.getServer());
    }

    @SubscribeEvent
    private static void onServerStopped(ServerStoppedEvent event) {
        ServerEvents.onServerStopped(event.getServer());
    }

    @SubscribeEvent
    private static void onRightClickBlock(PlayerInteractEvent.RightClickBlock block) {
        // Items that implement UseOnAlways have their item use forced to run, even where the
        // default would skip the item, such as a block that handles right-clicks itself. Other
        // items keep the default decision.
        if (block.getItemStack().getItem() instanceof UseOnAlways) {
            block.setUseItem(TriState.TRUE);
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    private static void onHarvestCheck(PlayerEvent.HarvestCheck check) {
        // A destroy speed of -1 marks an unbreakable block. For such blocks, harvesting is allowed
        // only with a quantum pickaxe whose COLLAPSE component is false or missing; any other
        // item, or a pickaxe with COLLAPSE true, sets false. Breakable blocks keep whatever
        // earlier listeners decided.
        if (check.getTargetBlock().getDestroySpeed(check.getLevel(), check.getPos()) == -1) {
            ItemStack mainHandItem = check.getEntity().getMainHandItem();
            check.setCanHarvest(mainHandItem.is(MiscItems.quantum_pickaxe) && !mainHandItem.getOrDefault(GenshinComponents.COLLAPSE, false));
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    private static void onFinalizeSpawn(FinalizeSpawnEvent event) {
        // This runs last and also for canceled spawns, so the boost is applied whatever earlier
        // listeners decided. A dimension type missing from WORLD_LEVEL_ATTRIBUTES leaves the mob
        // untouched.
        ResourceKey<DimensionType> key = event.getLevel().getLevel().dimensionTypeRegistration().getKey();
        if (!GenshinDimensionTypes.WORLD_LEVEL_ATTRIBUTES.containsKey(key)) {
            return;
        }
        WorldLevelAttributes attributes = GenshinDimensionTypes.WORLD_LEVEL_ATTRIBUTES.get(key);
        Mob entity = event.getEntity();
        // All entries share one modifier id, so addOrReplace keeps at most one world-level
        // modifier per attribute, and two entries for the same attribute leave only the later one.
        // Replacing also stops the modifier from stacking when a mob is finalized again.
        attributes.attrs().forEach((entry) -> {
            Helper.applyIfPresent(entity.getAttribute(entry.attr()), instance -> {
                instance.addOrReplacePermanentModifier(new AttributeModifier(ResourceLocation.fromNamespaceAndPath("genshincraft", "world_level_upgrade"), entry.value(), entry.op()));
            });
        });
        // Health is reset after the modifiers so that a raised max health starts full. Without
        // this, a mob whose max health went from 20 to 60 would spawn at 20 of 60.
        entity.setHealth(entity.getMaxHealth());
        // Only the BROKEN_WORLD dimension type also gets +3 attack knockback, under its own
        // modifier id. The key is compared by reference.
        if (key != GenshinDimensionTypes.BROKEN_WORLD) {
            return;
        }
        Helper.applyIfPresent(entity.getAttribute(Attributes.ATTACK_KNOCKBACK), instance ->
                instance.addOrReplacePermanentModifier(new AttributeModifier(ResourceLocation.fromNamespaceAndPath("genshincraft", "broken_world"), 3, AttributeModifier.Operation.ADD_VALUE)));
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    private static void onSpawnPositionCheck(MobSpawnEvent.PositionCheck check) {
        // Only natural spawns of Monster instances in dimension types listed in BYPASS_SPAWN_RULES
        // are changed. SUCCEED lets an unobstructed mob through and skips the usual spawn rules,
        // while DEFAULT hands the decision back to those rules.
        if (check.getSpawnType() != MobSpawnType.NATURAL) return;
        if (check.getEntity() instanceof Monster monster) {
            if (!GenshinDimensionTypes.BYPASS_SPAWN_RULES.contains(check.getLevel().getLevel().dimensionTypeRegistration().getKey())) return;
            check.setResult(monster.checkSpawnObstruction(check.getLevel()) ? MobSpawnEvent.PositionCheck.Result.SUCCEED : MobSpawnEvent.PositionCheck.Result.DEFAULT);
        }
    }

    @SubscribeEvent
    private static void on(DataPackRegistryEvent.NewRegistry registry) {
        // PortalEntry entries are loaded from data packs under REGISTRY_KEY and decoded with
        // CODEC. No network codec is given, so the registry is not synced to clients.
        registry.dataPackRegistry(PortalEntry.REGISTRY_KEY, PortalEntry.CODEC);
    }

    @SubscribeEvent
    private static void onAddGuideBookMark(AddGuideBookMarkEvent event) {
        // CONFIG marks are paired with Nop, and RENDER marks each get a processor for their
        // styling or content. Only category and no-default pass true as the second argument.
        event.register(new GuideMark("category", true, GuideMark.Type.CONFIG, new Nop()));
        event.register(new GuideMark("no-default", true, GuideMark.Type.CONFIG, new Nop()));
        event.register(new GuideMark("lang", false, GuideMark.Type.CONFIG, new Nop()));
        event.register(new GuideMark("title", false, GuideMark.Type.CONFIG, new Nop()));
        event.register(new GuideMark("header-img", false, GuideMark.Type.CONFIG, new Nop()));
        event.register(new GuideMark("li", false, GuideMark.Type.CONFIG, new Nop()));
        event.register(new GuideMark("b", false, GuideMark.Type.RENDER, new Bold()));
        event.register(new GuideMark("i", false, GuideMark.Type.RENDER, new Italic()));
        event.register(new GuideMark("u", false, GuideMark.Type.RENDER, new Underline()));
        event.register(new GuideMark("s", false, GuideMark.Type.RENDER, new DeleteLine()));
        event.register(new GuideMark("a", false, GuideMark.Type.RENDER, new Hyperlink()));
        event.register(new GuideMark("color", false, GuideMark.Type.RENDER, new Color()));
        event.register(new GuideMark("item", false, GuideMark.Type.RENDER, new ItemSprite()));
        event.register(new GuideMark("id", false, GuideMark.Type.CONFIG, new Nop()));
        event.register(new GuideMark("components", false, GuideMark.Type.CONFIG, new Nop()));
        event.register(new GuideMark("items", false, GuideMark.Type.RENDER, new Items()));
        event.register(new GuideMark("item-tag", false, GuideMark.Type.RENDER, new ItemTag()));
        event.register(new GuideMark("img", false, GuideMark.Type.RENDER, new ImageSprite()));
        event.register(new GuideMark("keybind", false, GuideMark.Type.RENDER, new KeyBind()));
    }
}
