/*
 * A 1024×1024 single-channel GL texture into which glyph bitmaps are packed, using a binary tree
 * of rectangles made of Node objects. add looks for a free rectangle, binds the texture and
 * uploads the bitmap there. It then returns a Glyph that carries this atlas's render type and the
 * glyph's UV bounds. A null result tells CharCodeMap to try another atlas.
 */
package net.talrivel.genshincraft.render.text;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.platform.TextureUtil;

import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.server.packs.resources.ResourceManager;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

@OnlyIn(Dist.CLIENT)
class FontAtlas extends AbstractTexture {
    private static final int SIZE = 1024;
    private final FontRenderTypes renderTypes;
    private final Node root = new Node(0, 0, SIZE, SIZE);

    FontAtlas() {
        this.renderTypes = new FontRenderTypes(this);
        // Texture storage for the full page is allocated up front, so later glyph uploads only
        // write sub-regions.
        TextureUtil.prepareImage(NativeImage.InternalGlFormat.RED, getId(), SIZE, SIZE);
    }

    @Override
    public void load(ResourceManager manager) {
    }

    @Override
    public void close() {
        // Releases only the GL texture name.
        super.releaseId();
    }

    @Nullable
    Glyph add(CharCodeMap.GlyphInfo info) {
        Node node = root.insert(info);
        if (node == null) {
            return null;
        }
        bind();
        info.upload(node.x, node.y);
        // inset the UVs slightly so neighbouring glyphs are not sampled
        float p = .01f;
        return new Glyph(renderTypes,
                new Glyph.Info(info.bearingX(), info.bearingY(), info.width(), info.height(), info.advance()),
                (node.x + p) / SIZE, (node.x - p + info.width()) / SIZE, (node.y + p) / SIZE, (node.y - p + info.height()) / SIZE
        );
    }

    @OnlyIn(Dist.CLIENT)
    private static class Node {
        private final int x;
        private final int y;
        private final int width;
        private final int height;
        private Node left;
        private Node right;
        private boolean occupied;

        private Node(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        /**
         * An inner node tries its left child and then its right child. A leaf is handled in one of
         * four ways: it is already taken; it is too small; it fits exactly and claims itself; or
         * it splits along the axis with more spare room into a glyph-sized left part and the
         * remainder. The glyph then goes into the left part, which splits again on the other axis
         * until it fits exactly.
         */
        private Node insert(CharCodeMap.GlyphInfo info) {
            if (left != null && right != null) {
                Node node = left.insert(info);
                if (node == null) {
                    node = right.insert(info);
                }
                return node;
            }
            if (occupied) {
                return null;
            }
            int width = info.width();
            int height = info.height();
            if (width <= this.width && height <= this.height) {
                if (width == this.width && height == this.height) {
                    occupied = true;
                    return this;
                }
                // Worked example: a 1024×1024 leaf receives a 10×12 glyph. The spare width of 1014
                // beats the spare height of 1012, so the leaf splits into a 10×1024 left part at x
                // and a 1013×1024 right part at x+11. The one-pixel gap keeps neighbouring glyphs
                // apart.
                if (this.width - width > this.height - height) {
                    this.left = new Node(x, y, width, this.height);
                    this.right = new Node(x + width + 1, y, this.width - width - 1, this.height);
                } else {
                    this.left = new Node(x, y, this.width, height);
                    this.right = new Node(x, y + height + 1, this.width, this.height - height - 1);
                }
                return left.insert(info);
            }
            return null;
        }
    }
}
