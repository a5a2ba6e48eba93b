// Stand-in for Minecraft's net.minecraft.world.phys.shapes.CollisionContext (no game logic).
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    CollisionContext EMPTY = new CollisionContext() {
    };

    static CollisionContext empty() {
        return EMPTY;
    }
}
