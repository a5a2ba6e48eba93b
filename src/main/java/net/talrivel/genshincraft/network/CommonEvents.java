/*
 * Adds vanilla-namespaced entity type tags at runtime by creating one instance of each given type
 * in the overworld and checking which classes and interfaces that instance extends. Each match
 * rebinds the type's holder with its existing tags plus the new key. The work only happens on the
 * server thread with the overworld loaded. The player type gets living_entity directly, outside
 * the loop.
 */
package net.talrivel.genshincraft.network;

import java.util.Collection;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class CommonEvents {
    /**
     * bindTags replaces the whole tag set, so the existing tags are streamed in first. Collecting
     * to a set makes a repeated key harmless.
     */
    private static void addEntityTypeTag(EntityType<?> entityType, TagKey<EntityType<?>> key) {
        var reference = entityType.builtInRegistryHolder();
        reference.bindTags(Stream.concat(reference.tags(), Stream.of(key)).collect(Collectors.toSet()));
    }
    
    public static void onTagsUpdated(Collection<EntityType<?>> types) {
        // Returns without adding tags when there is no server, when the call is not on the server
        // thread, or when the overworld is missing.
        if (ServerEvents.Server == null || !ServerEvents.Server.isSameThread()) return;
        var level = ServerEvents.Server.getLevel(Level.OVERWORLD);
        if (level == null) return;
        var livingEntityKey = TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace("living_entity"));
        var mobKey = TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace("mob"));
        var monsterKey = TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace("monster"));
        var enemyKey = TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace("enemy"));
        var animalKey = TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace("animal"));
        var waterAnimalKey = TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace("water_animal"));
        // Instantiate each type once to classify it by its runtime class
        types.forEach(entityType -> {
            var entity = entityType.create(level);
            // A type whose instance is a Monster also matches LivingEntity, Mob and Enemy, so it
            // gets four tags. A type whose create returns null matches none of these checks.
            if (entity instanceof LivingEntity) addEntityTypeTag(entityType, livingEntityKey);
            if (entity instanceof Mob) addEntityTypeTag(entityType, mobKey);
            if (entity instanceof Monster) addEntityTypeTag(entityType, monsterKey);
            if (entity instanceof Enemy) addEntityTypeTag(entityType, enemyKey);
            if (entity instanceof Animal) addEntityTypeTag(entityType, animalKey);
            if (entity instanceof WaterAnimal) addEntityTypeTag(entityType, waterAnimalKey);
        });
        addEntityTypeTag(EntityType.PLAYER, livingEntityKey);
    }
}
