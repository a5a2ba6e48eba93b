/*
 * Renders a translucent lightning-style bolt in the entity's color through the vanilla lightning
 * render type. A RandomSource seeded from the entity first builds the x/z drift of 8 vertical
 * segments. The bolt is then drawn in four layers of growing width, and each layer reseeds so
 * every layer follows the same path: one trunk plus two shorter branches. Because the seed belongs
 * to the entity, the shape stays the same from frame to frame.
 */
package net.talrivel.genshincraft.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.talrivel.genshincraft.entity.misc.ColorLight;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix4f;

public class ColorLightRenderer extends EntityRenderer<ColorLight> {
    public ColorLightRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(ColorLight entity, float entityYaw, float partialTicks, @NotNull PoseStack poseStack, @NotNull MultiBufferSource buffer, int packedLight) {
        float[] fs = new float[8];
        float[] fs2 = new float[8];
        float f = 0.0F;
        float f1 = 0.0F;
        RandomSource randomSource = RandomSource.create(entity.seed);

        // Walks the segments from the top down, storing the running offset before adding a step in
        // [-5, 5]; fs[7] is therefore 0, and afterwards f and f1 hold the total drift.
        for (int j = 7; j >= 0; j--) {
            fs[j] = f;
            fs2[j] = f1;
            f += randomSource.nextInt(11) - 5;
            f1 += randomSource.nextInt(11) - 5;
        }

        var vertexConsumer = buffer.getBuffer(RenderType.lightning());
        Matrix4f matrix4f = poseStack.last().pose();

        // Four layers; reseeding in each one replays the identical random steps, so the layers
        // overlap as one path.
        for (int i1 = 0; i1 < 4; i1++) {
            RandomSource randomSource1 = RandomSource.create(entity.seed);

            // When j1 is 0 the loop draws the trunk from segment 7 down to 0. Branch 1 spans
            // segments 6 to 4 and branch 2 spans segments 5 to 3.
            for (int j1 = 0; j1 < 3; j1++) {
                int k1 = 7;
                byte b0 = 0;
                if (j1 > 0) {
                    k1 = 7 - j1;
                }

                if (j1 > 0) {
                    b0 = (byte)(k1 - 2);
                }

                // randomSource1 replays the first loop's draws in the same order, so the trunk
                // starts at -f, its eight steps add back exactly f, and its bottom end lands at
                // x/z offset 0.
                float f2 = fs[k1] - f;
                float f3 = fs2[k1] - f1;

                for (int l1 = k1; l1 >= b0; l1--) {
                    float f4 = f2;
                    float f5 = f3;
                    if (j1 == 0) {
                        // Trunk steps stay within ±5, while branch steps range over ±15, so
                        // branches splay out further.
                        f2 += (float)(randomSource1.nextInt(11) - 5);
                        f3 += (float)(randomSource1.nextInt(11) - 5);
                    } else {
                        f2 += (float)(randomSource1.nextInt(31) - 15);
                        f3 += (float)(randomSource1.nextInt(31) - 15);
                    }

                    // Half-width is 0.1, 0.3, 0.5 or 0.7 by layer. On the trunk it also grows with
                    // height: at l1 = 7 in layer 0 the top is 0.17 and the bottom 0.16.
                    float f7 = 0.1F + i1 * 0.2F;
                    if (j1 == 0) {
                        f7 *= l1 * 0.1F + 1.0F;
                    }

                    float f8 = 0.1F + i1 * 0.2F;
                    if (j1 == 0) {
                        f8 *= (l1 - 1) * 0.1F + 1.0F;
                    }

                    var c = entity.color;
                    // The four sign combinations make the four sides of a square tube around the
                    // segment.
                    quad(matrix4f, vertexConsumer, f2, f3, l1, f4, f5, c.x, c.y, c.z, f7, f8, false, false, true, false);
                    quad(matrix4f, vertexConsumer, f2, f3, l1, f4, f5, c.x, c.y, c.z, f7, f8, true, false, true, true);
                    quad(matrix4f, vertexConsumer, f2, f3, l1, f4, f5, c.x, c.y, c.z, f7, f8, true, true, false, true);
                    quad(matrix4f, vertexConsumer, f2, f3, l1, f4, f5, c.x, c.y, c.z, f7, f8, false, true, false, false);
                }
            }
        }
    }

    /**
     * Emits one quad spanning heights z*16 to (z+1)*16, from (x, y) with half-width vOffset at the
     * bottom to (x1, y1) with half-width uOffset at the top. The y parameter lands on the world z
     * axis, the flags pick the corners, and alpha is fixed at 0.3.
     */
    private static void quad(
            Matrix4f matrix,
            VertexConsumer consumer,
            float x,
            float y,
            int z,
            float x1,
            float y1,
            float red,
            float green,
            float blue,
            float uOffset,
            float vOffset,
            boolean xSign,
            boolean ySign,
            boolean xSign2,
            boolean ySign2
    ) {
        consumer.addVertex(matrix, x + (xSign ? vOffset : -vOffset), z * 16, y + (ySign ? vOffset : -vOffset)).setColor(red, green, blue, 0.3F);
        consumer.addVertex(matrix, x1 + (xSign ? uOffset : -uOffset), (z + 1) * 16, y1 + (ySign ? uOffset : -uOffset)).setColor(red, green, blue, 0.3F);
        consumer.addVertex(matrix, x1 + (xSign2 ? uOffset : -uOffset), (z + 1) * 16, y1 + (ySign2 ? uOffset : -uOffset)).setColor(red, green, blue, 0.3F);
        consumer.addVertex(matrix, x + (xSign2 ? vOffset : -vOffset), z * 16, y + (ySign2 ? vOffset : -vOffset)).setColor(red, green, blue, 0.3F);
    }

    @Override
    @NotNull
    public ResourceLocation getTextureLocation(@NotNull ColorLight entity) {
        return TextureAtlas.LOCATION_BLOCKS;
    }
}
