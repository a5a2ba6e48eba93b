package net.talrivel.genshincraft.structure;

/**
 * Holder for the mod's structure piece types, registered into GenshinCraft.PIECES by static fields
 * the way the other holders do. The mod has no piece type of its own yet, so the class holds none;
 * GenshinCraft still loads it before attaching that register.
 */
public class GenshinPieces {
}
