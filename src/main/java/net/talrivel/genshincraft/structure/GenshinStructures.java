package net.talrivel.genshincraft.structure;

/**
 * Holder for the mod's structure types, registered into GenshinCraft.STRUCTURES by static fields
 * the way the other holders do. The mod has no structure type of its own yet, so the class holds
 * none; GenshinCraft still loads it before attaching that register.
 */
public class GenshinStructures {
}
