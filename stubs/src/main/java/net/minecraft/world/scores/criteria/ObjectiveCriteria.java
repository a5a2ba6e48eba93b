// Stand-in for Minecraft's net.minecraft.world.scores.criteria.ObjectiveCriteria.
package net.minecraft.world.scores.criteria;

public class ObjectiveCriteria {
    public static final ObjectiveCriteria DEATH_COUNT = new ObjectiveCriteria("deathCount");
    private final String name;

    public ObjectiveCriteria(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
