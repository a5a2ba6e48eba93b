/*
 * Registers one spawn egg per slime element and per hilichurl kind, each bound to the entity type
 * its mob class returns from getEntityType. The class and its fields are package-private, so only
 * code in this package can reach them, and the eggs are built and registered when the class is
 * first initialized. getEntityType must return a usable type at that moment, because SpawnEggItem
 * takes the type in its constructor.
 */
package net.talrivel.genshincraft.item;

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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SpawnEggItem;

class SpawnEggs {
    /**
     * The two ints are the egg's base and spot colors as 0xRRGGBB values.
     */
    static final SpawnEggItem anemo_slime = GenshinItems.register("anemo_slime_spawn_egg", new SpawnEggItem(AnemoSlime.getEntityType(), 0x76E9DA, 0xF1D090, new Item.Properties()));
    static final SpawnEggItem hydro_slime = GenshinItems.register("hydro_slime_spawn_egg", new SpawnEggItem(HydroSlime.getEntityType(), 0x5EBCE6, 0xB6F1F2, new Item.Properties()));
    static final SpawnEggItem pyro_slime = GenshinItems.register("pyro_slime_spawn_egg", new SpawnEggItem(PyroSlime.getEntityType(), 0xF67D20, 0xE49D11, new Item.Properties()));
    static final SpawnEggItem electro_slime = GenshinItems.register("electro_slime_spawn_egg", new SpawnEggItem(ElectroSlime.getEntityType(), 0x582B74, 0xE294DA, new Item.Properties()));
    static final SpawnEggItem cryo_slime = GenshinItems.register("cryo_slime_spawn_egg", new SpawnEggItem(CryoSlime.getEntityType(), 0x3696DC, 0x9EE7F3, new Item.Properties()));
    static final SpawnEggItem dendro_slime = GenshinItems.register("dendro_slime_spawn_egg", new SpawnEggItem(DendroSlime.getEntityType(), 0x5DA750, 0xF9BC81, new Item.Properties()));
    static final SpawnEggItem geo_slime = GenshinItems.register("geo_slime_spawn_egg", new SpawnEggItem(GeoSlime.getEntityType(), 0x4D413C, 0x8C8076, new Item.Properties()));
    /**
     * The three hilichurl eggs use the same pair of colors, so in the inventory they look
     * identical and are told apart only by name.
     */
    static final SpawnEggItem hilichurl = GenshinItems.register("hilichurl_spawn_egg", new SpawnEggItem(Hilichurl.getEntityType(), 0x21191C, 0xE3BFA4, new Item.Properties()));
    static final SpawnEggItem hilichurl_fighter = GenshinItems.register("hilichurl_fighter_spawn_egg", new SpawnEggItem(HilichurlFighter.getEntityType(), 0x21191C, 0xE3BFA4, new Item.Properties()));
    static final SpawnEggItem hilichurl_shooter = GenshinItems.register("hilichurl_shooter_spawn_egg", new SpawnEggItem(HilichurlShooter.getEntityType(), 0x21191C, 0xE3BFA4, new Item.Properties()));
}
