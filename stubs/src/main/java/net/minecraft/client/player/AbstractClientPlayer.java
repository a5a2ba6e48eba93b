// Stand-in for Minecraft's net.minecraft.client.player.AbstractClientPlayer (client-side player: skin and FOV modifier).
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;

public abstract class AbstractClientPlayer extends Player {
    public final ClientLevel clientLevel;
    private PlayerSkin skin = new PlayerSkin(ResourceLocation.withDefaultNamespace("textures/entity/player/wide/steve.png"), null, null, null, PlayerSkin.Model.WIDE, true);

    public AbstractClientPlayer(ClientLevel level, GameProfile profile) {
        super(level, new BlockPos(0, 0, 0), 0.0F, profile);
        this.clientLevel = level;
    }

    public PlayerSkin getSkin() {
        return skin;
    }

    public void setSkin(PlayerSkin skin) {
        this.skin = skin;
    }

    /**
     * Only drawing a bow changes the factor here, unlike Minecraft, which also folds in flying,
     * movement speed and the spyglass.
     */
    public float getFieldOfViewModifier() {
        float fov = 1.0F;
        if (isUsingItem() && this.getUseItem().is(Items.BOW)) {
            float pull = Math.min((getUseItem().getUseDuration(this) - getUseItemRemainingTicks()) / 20.0F, 1.0F);
            fov *= 1.0F - pull * pull * 0.15F;
        }
        return fov;
    }
}
