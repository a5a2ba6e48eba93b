// Stand-in for NeoForge's net.neoforged.neoforge.fluids.FluidType.
package net.neoforged.neoforge.fluids;

public class FluidType {
    private final String descriptionId;

    public FluidType(String descriptionId) {
        this.descriptionId = descriptionId;
    }

    public String getDescriptionId() {
        return descriptionId;
    }
}
