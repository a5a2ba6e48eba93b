// Stand-in for the ExParticle library's net.talrivel.exparticle.util.IParticle.
package net.talrivel.exparticle.util;

import java.util.function.Supplier;
import net.minecraft.world.phys.Vec3;

public interface IParticle {
    void setCustomLight(int light);

    void bind(Supplier<Vec3> anchor);
}
