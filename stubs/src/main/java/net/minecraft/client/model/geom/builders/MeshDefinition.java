// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.MeshDefinition (holds the root part).
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.PartPose;

public class MeshDefinition {
    private final PartDefinition root = new PartDefinition(PartPose.ZERO);

    public PartDefinition getRoot() {
        return root;
    }
}
