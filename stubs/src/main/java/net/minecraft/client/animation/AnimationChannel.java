// Stand-in for Minecraft's net.minecraft.client.animation.AnimationChannel (keyframes of one bone property).
package net.minecraft.client.animation;

import net.minecraft.client.model.geom.ModelPart;
import org.joml.Vector3f;

public record AnimationChannel(Target target, Keyframe... keyframes) {
    public interface Target {
        void apply(ModelPart part, Vector3f value);
    }

    public interface Interpolation {
        Vector3f apply(Vector3f dest, float progress, Keyframe[] keyframes, int from, int to, float scale);
    }

    public static class Targets {
        public static final Target ROTATION = (part, v) -> {
            part.xRot += v.x();
            part.yRot += v.y();
            part.zRot += v.z();
        };
    }

    public static class Interpolations {
        public static final Interpolation LINEAR = (dest, progress, keyframes, from, to, scale) ->
                keyframes[from].target().lerp(keyframes[to].target(), progress, dest).mul(scale);
    }
}
