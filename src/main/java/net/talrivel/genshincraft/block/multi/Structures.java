/*
 * Declares three fixed multiblock patterns with StructureBuilder: a forge frame, an idle portal
 * frame and an active portal frame. Each pattern is a nested list of cell rows, built by the
 * states, auto and blocks helpers, followed by chained north/east calls with offset pairs, then
 * build(). The forge is three groups of three rows of three cells. Each portal pattern is five
 * groups of one five-cell row. Only planePortalActive is public; the other two are reachable only
 * inside this package.
 */
package net.talrivel.genshincraft.block.multi;

import java.util.List;

import net.talrivel.genshincraft.block.GenshinBlocks;
import net.minecraft.world.level.block.Blocks;

public class Structures {
    /**
     * Three groups of three 3-cell rows: the first row has the forge core between diamond blocks,
     * and the second and third groups leave the middle cell of their middle row as AIR. The eight
     * north/east calls cover every sign combination of the (1, 1) offset.
     */
    static final Structure elementalForge = StructureBuilder.of(List.of(
            List.of(StructureBuilder.states(Blocks.DIAMOND_BLOCK, GenshinBlocks.elemental_forge_core, Blocks.DIAMOND_BLOCK), StructureBuilder.states(GenshinBlocks.mechanism_brick, GenshinBlocks.mechanism_brick, GenshinBlocks.mechanism_brick), StructureBuilder.states(GenshinBlocks.mechanism_brick, GenshinBlocks.mechanism_brick, GenshinBlocks.mechanism_brick)),
            List.of(StructureBuilder.states(GenshinBlocks.mechanism_brick, GenshinBlocks.mechanism_brick, GenshinBlocks.mechanism_brick), StructureBuilder.auto(GenshinBlocks.mechanism_brick, StructureBuilder.AIR, GenshinBlocks.mechanism_brick), StructureBuilder.states(GenshinBlocks.mechanism_brick, GenshinBlocks.mechanism_brick, GenshinBlocks.mechanism_brick)),
            List.of(StructureBuilder.states(GenshinBlocks.mechanism_brick, GenshinBlocks.mechanism_brick, GenshinBlocks.mechanism_brick), StructureBuilder.auto(GenshinBlocks.mechanism_brick, StructureBuilder.AIR, GenshinBlocks.mechanism_brick), StructureBuilder.states(GenshinBlocks.mechanism_brick, GenshinBlocks.mechanism_brick, GenshinBlocks.mechanism_brick))
    )).north(1, 1).north(1, -1).north(-1, 1).north(-1, -1).east(1, 1).east(-1, 1).east(1, -1).east(-1, -1).build();
    /**
     * A bedrock frame with mechanism bricks at the corners and the plane interferer in the top
     * centre; the 3x3 opening uses ANY, so whatever fills it does not affect the match.
     */
    static final Structure planePortal = StructureBuilder.of(List.of(
            List.of(StructureBuilder.states(GenshinBlocks.mechanism_brick, Blocks.BEDROCK, GenshinBlocks.plane_interferer, Blocks.BEDROCK, GenshinBlocks.mechanism_brick)),
            List.of(StructureBuilder.auto(Blocks.BEDROCK, StructureBuilder.ANY, StructureBuilder.ANY, StructureBuilder.ANY, Blocks.BEDROCK)),
            List.of(StructureBuilder.auto(Blocks.BEDROCK, StructureBuilder.ANY, StructureBuilder.ANY, StructureBuilder.ANY, Blocks.BEDROCK)),
            List.of(StructureBuilder.auto(Blocks.BEDROCK, StructureBuilder.ANY, StructureBuilder.ANY, StructureBuilder.ANY, Blocks.BEDROCK)),
            List.of(StructureBuilder.states(GenshinBlocks.mechanism_brick, Blocks.BEDROCK, Blocks.BEDROCK, Blocks.BEDROCK, GenshinBlocks.mechanism_brick))
    )).north(1, 1).east(1, 1).build();
    /**
     * Same frame as planePortal, except the top centre accepts either the interferer or bedrock
     * via or(), and the opening must hold plane_portal blocks, matched with blocks() rather than
     * auto().
     */
    public static final Structure planePortalActive = StructureBuilder.of(List.of(
            List.of(StructureBuilder.auto(GenshinBlocks.mechanism_brick, Blocks.BEDROCK, StructureBuilder.state(GenshinBlocks.plane_interferer).or(StructureBuilder.state(Blocks.BEDROCK)), Blocks.BEDROCK, GenshinBlocks.mechanism_brick)),
            List.of(StructureBuilder.blocks(Blocks.BEDROCK, GenshinBlocks.plane_portal, GenshinBlocks.plane_portal, GenshinBlocks.plane_portal, Blocks.BEDROCK)),
            List.of(StructureBuilder.blocks(Blocks.BEDROCK, GenshinBlocks.plane_portal, GenshinBlocks.plane_portal, GenshinBlocks.plane_portal, Blocks.BEDROCK)),
            List.of(StructureBuilder.blocks(Blocks.BEDROCK, GenshinBlocks.plane_portal, GenshinBlocks.plane_portal, GenshinBlocks.plane_portal, Blocks.BEDROCK)),
            List.of(StructureBuilder.states(GenshinBlocks.mechanism_brick, Blocks.BEDROCK, Blocks.BEDROCK, Blocks.BEDROCK, GenshinBlocks.mechanism_brick)))).north(1, 1).east(1, 1).build();
}
