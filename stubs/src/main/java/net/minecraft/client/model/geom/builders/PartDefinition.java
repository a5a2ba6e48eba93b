// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.PartDefinition (part tree before baking).
package net.minecraft.client.model.geom.builders;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

public class PartDefinition {
    private final PartPose partPose;
    private final CubeListBuilder cubes;
    private final Map<String, PartDefinition> children = new LinkedHashMap<>();

    PartDefinition(PartPose partPose) {
        this(CubeListBuilder.create(), partPose);
    }

    PartDefinition(CubeListBuilder cubes, PartPose partPose) {
        this.cubes = cubes;
        this.partPose = partPose;
    }

    public PartDefinition addOrReplaceChild(String name, PartPose pose) {
        PartDefinition child = new PartDefinition(pose);
        children.put(name, child);
        return child;
    }

    public PartDefinition addOrReplaceChild(String name, CubeListBuilder cubes, PartPose pose) {
        PartDefinition child = new PartDefinition(cubes, pose);
        children.put(name, child);
        return child;
    }

    public PartDefinition getChild(String name) {
        return children.get(name);
    }

    /**
     * Ignores texWidth, texHeight and the cube list, so the baked part has no cubes, unlike
     * Minecraft, which bakes each part's cubes at that texture size.
     */
    public ModelPart bake(int texWidth, int texHeight) {
        Map<String, ModelPart> baked = new LinkedHashMap<>();
        children.forEach((name, child) -> baked.put(name, child.bake(texWidth, texHeight)));
        ModelPart part = new ModelPart(baked);
        part.setInitialPose(partPose);
        return part;
    }
}
