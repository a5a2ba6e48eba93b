/*
 * Tells the Jade tooltip mod how to treat this mod's content on the client. Each skill effect,
 * projectile and particle-like entity type listed below is hidden, so looking at one shows no Jade
 * tooltip. A harvest tool handler is also added to Jade's harvest provider. For blocks whose
 * destroy speed is -1 it reports the quantum pickaxe, and for other blocks it reports nothing. All
 * of this happens once, when Jade calls the registration method.
 */
package net.talrivel.genshincraft.linkage.jade;

import java.util.List;

import net.talrivel.genshincraft.entity.misc.ColorLight;
import net.talrivel.genshincraft.entity.misc.ElementalParticle;
import net.talrivel.genshincraft.entity.misc.FireArrow;
import net.talrivel.genshincraft.entity.misc.HilichurlArrow;
import net.talrivel.genshincraft.entity.misc.MagicFireball;
import net.talrivel.genshincraft.entity.misc.MusketBullet;
import net.talrivel.genshincraft.entity.misc.PortableExplosives;
import net.talrivel.genshincraft.entity.misc.ThrownCorLapis;
import net.talrivel.genshincraft.entity.misc.ThrownIntertwinedFate;
import net.talrivel.genshincraft.entity.misc.ThrownVerdantDew;
import net.talrivel.genshincraft.entity.skill.AnemoButterfly;
import net.talrivel.genshincraft.entity.skill.BaronBunny;
import net.talrivel.genshincraft.entity.skill.BigAnemoButterfly;
import net.talrivel.genshincraft.entity.skill.ChonghuasLayeredFrostSword;
import net.talrivel.genshincraft.entity.skill.CloudPartingStarSword;
import net.talrivel.genshincraft.entity.skill.CuileinAnbarZone;
import net.talrivel.genshincraft.entity.skill.ElectroEnergyField;
import net.talrivel.genshincraft.entity.skill.FieryRainArrow;
import net.talrivel.genshincraft.entity.skill.FloralRing;
import net.talrivel.genshincraft.entity.skill.GlacialWaltzIce;
import net.talrivel.genshincraft.entity.skill.Guoba;
import net.talrivel.genshincraft.entity.skill.JadeScreenEntity;
import net.talrivel.genshincraft.entity.skill.LightningRoseLantern;
import net.talrivel.genshincraft.entity.skill.PyronadoEntity;
import net.talrivel.genshincraft.entity.skill.RaincutterSword;
import net.talrivel.genshincraft.entity.skill.SanctifyingRingEntity;
import net.talrivel.genshincraft.entity.skill.StarshatterGem;
import net.talrivel.genshincraft.entity.skill.VioletArcBall;
import net.talrivel.genshincraft.item.MiscItems;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import snownee.jade.addon.harvest.HarvestToolProvider;
import snownee.jade.addon.harvest.ToolHandler;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

/**
 * Jade finds and loads this class through this annotation, then hands it a client registry.
 */
@WailaPlugin
public class JadePlugin implements IWailaPlugin {
    /**
     * Called by Jade during client setup, so the hidden targets and the harvest handler apply from
     * then on.
     */
    @Override
    public void registerClient(IWailaClientRegistration registration) {
        // Each hideTarget call reads the entity type from that class's static getter, so these
        // types must already be registered when Jade calls this method. An entity type left out of
        // this list keeps its normal tooltip.
        registration.hideTarget(ElementalParticle.getEntityType());
        registration.hideTarget(AnemoButterfly.getEntityType());
        registration.hideTarget(BigAnemoButterfly.getEntityType());
        registration.hideTarget(ChonghuasLayeredFrostSword.getEntityType());
        registration.hideTarget(CloudPartingStarSword.getEntityType());
        registration.hideTarget(ColorLight.getEntityType());
        registration.hideTarget(CuileinAnbarZone.getEntityType());
        registration.hideTarget(ElectroEnergyField.getEntityType());
        registration.hideTarget(FieryRainArrow.getEntityType());
        registration.hideTarget(FireArrow.getEntityType());
        registration.hideTarget(FloralRing.getEntityType());
        registration.hideTarget(GlacialWaltzIce.getEntityType());
        registration.hideTarget(Guoba.getEntityType());
        registration.hideTarget(ThrownIntertwinedFate.getEntityType());
        registration.hideTarget(JadeScreenEntity.getEntityType());
        registration.hideTarget(LightningRoseLantern.getEntityType());
        registration.hideTarget(PortableExplosives.getEntityType());
        registration.hideTarget(PyronadoEntity.getEntityType());
        registration.hideTarget(RaincutterSword.getEntityType());
        registration.hideTarget(SanctifyingRingEntity.getEntityType());
        registration.hideTarget(StarshatterGem.getEntityType());
        registration.hideTarget(VioletArcBall.getEntityType());
        registration.hideTarget(BaronBunny.getEntityType());
        registration.hideTarget(MagicFireball.getEntityType());
        registration.hideTarget(MusketBullet.getEntityType());
        registration.hideTarget(HilichurlArrow.getEntityType());
        registration.hideTarget(ThrownVerdantDew.getEntityType());
        registration.hideTarget(ThrownCorLapis.getEntityType());
        // The anonymous handler goes onto HarvestToolProvider's static handler list rather than
        // through the registration object, so it is consulted alongside Jade's other tool
        // handlers.
        HarvestToolProvider.registerHandler(new ToolHandler() {
            // Fixed identifier genshincraft:quantum_pickaxe that names this handler to Jade; it is
            // static, so one instance is shared.
            private static final ResourceLocation id = ResourceLocation.fromNamespaceAndPath("genshincraft", "quantum_pickaxe");
            @Override
            public ResourceLocation getUid() {
                return id;
            }

            // Unbreakable blocks (destroy speed -1) are shown as harvestable with the quantum pickaxe
            @Override
            public ItemStack test(BlockState blockState, Level level, BlockPos blockPos) {
                // Any other destroy speed, including 0 for instantly broken blocks, returns
                // ItemStack.EMPTY, meaning this handler offers no tool for that block.
                return blockState.getDestroySpeed(level, blockPos) == -1 ? new ItemStack(MiscItems.quantum_pickaxe) : ItemStack.EMPTY;
            }

            // Lists the single tool this handler can report; a new stack is built on every call.
            @Override
            public List<ItemStack> getTools() {
                return List.of(new ItemStack(MiscItems.quantum_pickaxe));
            }
        });
    }
}
