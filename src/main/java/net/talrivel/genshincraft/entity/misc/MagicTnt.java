/*
 * Primed TNT whose blast is a power 4, TNT-interaction explosion without fire, with its damage
 * source marked physical and the effect flag turned off.
 */
package net.talrivel.genshincraft.entity.misc;

import net.talrivel.genshincraft.misc.TypeDamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class MagicTnt extends PrimedTnt {
    public MagicTnt(Level level, double x, double y, double z, @Nullable LivingEntity owner) {
        super(level, x, y, z, owner);
    }

    @Override
    protected void explode() {
        // Centered 1/16 of the entity's height above its base; after using a portal it passes the
        // parent's portal damage calculator, otherwise none.
        level().explode(
                this.getOwner(),
                new TypeDamageSource(Explosion.getDefaultDamageSource(level(), this), TypeDamageSource.Type.PHYSICAL).setEffect(false),
                usedPortal ? USED_PORTAL_DAMAGE_CALCULATOR : null,
                this.getX(),
                this.getY(0.0625f),
                this.getZ(),
                4f,
                false,
                Level.ExplosionInteraction.TNT
        );
    }
}
