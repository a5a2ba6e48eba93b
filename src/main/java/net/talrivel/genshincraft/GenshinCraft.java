/*
 * Serves as the mod's entry point: the @Mod constructor forces static initialization of the
 * content holder classes, which add entries to the shared DeferredRegister fields declared here
 * (as GenshinAttributes and CustomTriggers do). It then attaches every register to the mod event
 * bus and sets up networking. The class also keeps static queues of delayed work: queueServerWork
 * and queueClientWork either run an action at once or store it as a TickEvent holding a remaining
 * tick count, in a list or, for the keyed variant, a map.
 */
package net.talrivel.genshincraft;

import com.mojang.logging.LogUtils;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.talrivel.genshincraft.advancement.CustomTriggers;
import net.talrivel.genshincraft.attribute.GenshinAttributes;
import net.talrivel.genshincraft.data.GenshinAttachments;
import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.effect.GenshinEffects;
import net.talrivel.genshincraft.entity.GenshinEntities;
import net.talrivel.genshincraft.feature.GenshinFeatures;
import net.talrivel.genshincraft.gui.GenshinMenus;
import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.recipe.GenshinRecipes;
import net.talrivel.genshincraft.sound.GenshinSounds;
import net.talrivel.genshincraft.structure.GenshinPieces;
import net.talrivel.genshincraft.structure.GenshinStructures;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.slf4j.Logger;

@Mod(GenshinCraft.MOD_ID)
public class GenshinCraft {

    public static final String MOD_ID = "genshincraft";
    public static final Logger Logger = LogUtils.getLogger();
    /**
     * Pending delayed work, kept separately for server and client; each TickEvent carries its own
     * remaining count, and an action may be queued more than once.
     */
    public static final List<TickEvent> tickEvents = new ArrayList<>(), clientTickEvents = new ArrayList<>();
    /**
     * Keyed pending server work; queuing the same key again replaces the earlier TickEvent, so at
     * most one action per key is pending.
     */
    public static final Map<String, TickEvent> namedTickEvents = new HashMap<>();

    /**
     * Each DeferredRegister collects entries for one registry under the genshincraft namespace;
     * the entries reach the game only after the register is attached to the mod bus in the
     * constructor.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(BuiltInRegistries.ENTITY_TYPE, MOD_ID);
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(BuiltInRegistries.CREATIVE_MODE_TAB.key(), MOD_ID);
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(BuiltInRegistries.MENU, MOD_ID);
    public static final DeferredRegister<Feature<?>> FEATURES =
            DeferredRegister.create(BuiltInRegistries.FEATURE, MOD_ID);
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(BuiltInRegistries.SOUND_EVENT, MOD_ID);
    public static final DeferredRegister<DataComponentType<?>> COMPONENTS =
            DeferredRegister.create(BuiltInRegistries.DATA_COMPONENT_TYPE, MOD_ID);
    public static final DeferredRegister<Attribute> ATTRIBUTES =
            DeferredRegister.create(BuiltInRegistries.ATTRIBUTE, MOD_ID);
    public static final DeferredRegister<CriterionTrigger<?>> TRIGGER_TYPES =
            DeferredRegister.create(BuiltInRegistries.TRIGGER_TYPES, MOD_ID);
    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES =
            DeferredRegister.create(BuiltInRegistries.RECIPE_TYPE, MOD_ID);
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(BuiltInRegistries.RECIPE_SERIALIZER, MOD_ID);
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(BuiltInRegistries.MOB_EFFECT, MOD_ID);
    public static final DeferredRegister<StructureType<?>> STRUCTURES =
            DeferredRegister.create(BuiltInRegistries.STRUCTURE_TYPE, MOD_ID);
    public static final DeferredRegister<StructurePieceType> PIECES =
            DeferredRegister.create(BuiltInRegistries.STRUCTURE_PIECE, MOD_ID);
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, MOD_ID);

    /**
     * A tick of 0 or less runs the action immediately on the calling thread and queues nothing; a
     * delay of 20, for example, appends a TickEvent holding 20 to tickEvents.
     */
    public static void queueServerWork(int tick, Runnable action) {
        if (tick <= 0) action.run();
        else tickEvents.add(new TickEvent(tick, action));
    }

    /**
     * Runs immediately for tick <= 0 as well; a positive delay is stored under key and displaces
     * any action pending under that key, which is then no longer held in this map.
     */
    public static void queueServerWork(String key, int tick, Runnable action) {
        if (tick <= 0) action.run();
        else namedTickEvents.put(key, new TickEvent(tick, action));
    }

    /**
     * Same rule as the server variant, but positive delays go to clientTickEvents.
     */
    public static void queueClientWork(int tick, Runnable action) {
        if (tick <= 0) action.run();
        else clientTickEvents.add(new TickEvent(tick, action));
    }

    /**
     * Accepts any value and does nothing, so it can stand in wherever a one-argument consumer is
     * required.
     */
    public static <T> void nop(T t) {
    }

    public GenshinCraft(ModContainer modContainer, IEventBus bus) throws Throwable {
        // Forcing class initialization runs each holder's static fields now, so their entries are
        // added to the DeferredRegisters before those registers are attached below; NeoForge
        // rejects entries added to a DeferredRegister after its registry event has fired.
        var lookup = MethodHandles.lookup();
        lookup.ensureInitialized(GenshinSounds.class);
        lookup.ensureInitialized(GenshinAttributes.class);
        lookup.ensureInitialized(GenshinEntities.class);
        lookup.ensureInitialized(GenshinRecipes.class);
        lookup.ensureInitialized(GenshinFeatures.class);
        lookup.ensureInitialized(GenshinStructures.class);
        lookup.ensureInitialized(GenshinPieces.class);
        lookup.ensureInitialized(GenshinComponents.class);
        lookup.ensureInitialized(GenshinMenus.class);
        lookup.ensureInitialized(CustomTriggers.class);
        lookup.ensureInitialized(GenshinEffects.class);
        lookup.ensureInitialized(GenshinAttachments.class);
        // Attaching a register to the mod bus is what makes it register its collected entries when
        // the registry events fire; a register left unattached would contribute nothing.
        TABS.register(bus);
        MENUS.register(bus);
        ENTITY_TYPES.register(bus);
        RECIPE_TYPES.register(bus);
        RECIPE_SERIALIZERS.register(bus);
        FEATURES.register(bus);
        STRUCTURES.register(bus);
        PIECES.register(bus);
        SOUNDS.register(bus);
        COMPONENTS.register(bus);
        ATTRIBUTES.register(bus);
        TRIGGER_TYPES.register(bus);
        EFFECTS.register(bus);
        ATTACHMENT_TYPES.register(bus);
        Networking.register(modContainer);
        Logger.info("Genshin Craft Initialized");
    }

    /**
     * A queued action paired with its delay in ticks; tick is mutable while run is fixed once
     * constructed.
     */
    public static class TickEvent {
        public int tick;
        public final Runnable run;

        public TickEvent(int tick, Runnable run) {
            this.tick = tick;
            this.run = run;
        }
    }
}
