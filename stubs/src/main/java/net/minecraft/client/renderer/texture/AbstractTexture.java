// Stand-in for Minecraft's net.minecraft.client.renderer.texture.AbstractTexture (texture id and filter flags; no GL).
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.TextureUtil;
import com.mojang.blaze3d.systems.RenderSystem;
import java.io.IOException;
import net.minecraft.server.packs.resources.ResourceManager;

public abstract class AbstractTexture implements AutoCloseable {
    protected int id = -1;
    protected boolean blur;
    protected boolean mipmap;

    public void setFilter(boolean blur, boolean mipmap) {
        this.blur = blur;
        this.mipmap = mipmap;
    }

    public int getId() {
        if (id == -1) id = TextureUtil.generateTextureId();
        return id;
    }

    /**
     * Here it only forgets the id, while Minecraft's releaseId also frees the GL texture name.
     */
    public void releaseId() {
        id = -1;
    }

    public abstract void load(ResourceManager manager) throws IOException;

    public void bind() {
        RenderSystem.setShaderTexture(0, getId());
    }

    @Override
    public void close() {
    }
}
