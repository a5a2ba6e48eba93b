// Stand-in for Jade's snownee.jade.api.IWailaClientRegistration.
package snownee.jade.api;

import net.minecraft.world.entity.EntityType;

/**
 * Only hideTarget exists here. Jade's interface has many more registration methods.
 */
public interface IWailaClientRegistration {
    void hideTarget(EntityType<?> type);
}
