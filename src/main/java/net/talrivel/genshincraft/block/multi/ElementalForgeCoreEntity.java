/*
 * Block entity for the elemental forge core, inheriting the parts set, formed flag and their
 * saving from MechanismCoreEntity.
 */
package net.talrivel.genshincraft.block.multi;

import net.talrivel.genshincraft.block.GenshinBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class ElementalForgeCoreEntity extends MechanismCoreEntity {
    /**
     * The type only creates entities for the elemental_forge_core block; build(null) supplies no
     * data-fixer type.
     */
    public static final BlockEntityType<ElementalForgeCoreEntity> Type = BlockEntityType.Builder.of(ElementalForgeCoreEntity::new, new Block[]{GenshinBlocks.elemental_forge_core}).build(null);

    public ElementalForgeCoreEntity(BlockPos pos, BlockState state) {
        super(Type, pos, state);
    }
}
