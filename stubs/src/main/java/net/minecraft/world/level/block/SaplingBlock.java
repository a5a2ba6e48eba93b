// Stand-in for Minecraft's net.minecraft.world.level.block.SaplingBlock (a plant that grows into the trees of its grower).
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.world.level.block.grower.TreeGrower;

public class SaplingBlock extends BushBlock {
    protected final TreeGrower treeGrower;

    public SaplingBlock(TreeGrower treeGrower, Properties properties) {
        super(properties);
        this.treeGrower = treeGrower;
    }

    @Override
    protected MapCodec<? extends SaplingBlock> codec() {
        return MapCodec.unit(this);
    }
}
