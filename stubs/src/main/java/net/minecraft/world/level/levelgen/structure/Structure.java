// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.Structure (base of generated structures).
package net.minecraft.world.level.levelgen.structure;

public abstract class Structure {
    public abstract StructureType<?> type();
}
