/*
 * Sets up the mod's client side and handles its client-only runtime events. At startup it
 * registers the player animation layer, menu screens, key mappings, entity renderers, tooltip
 * component factories, HUD layers and the portal block's tint. During play it counts down and runs
 * queued client work each tick. It replaces the vanilla health and armor HUD and sends attack,
 * sweep, plunge and login actions to the server as packets. It also rewrites item tooltips so that
 * marker lines become icon components. The one piece of shared state is
 * GenshinCraft.clientTickEvents: onTick drains it, and onEntityJoinLevel adds deferred work to the
 * queue.
 */
package net.talrivel.genshincraft.misc;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.datafixers.util.Either;

import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationFactory;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.Objects;
import java.util.function.Function;

import net.talrivel.genshincraft.GenshinCraft;
import net.talrivel.genshincraft.block.GenshinBlocks;
import net.talrivel.genshincraft.block.PlanePortalEntity;
import net.talrivel.genshincraft.data.ElementalInfusionContent;
import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.data.PermanentInfusion;
import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.entity.misc.ColorLight;
import net.talrivel.genshincraft.entity.misc.DendroCore;
import net.talrivel.genshincraft.entity.misc.ElementalParticle;
import net.talrivel.genshincraft.entity.misc.FireArrow;
import net.talrivel.genshincraft.entity.misc.HilichurlArrow;
import net.talrivel.genshincraft.entity.misc.MagicFireball;
import net.talrivel.genshincraft.entity.misc.Moondrift;
import net.talrivel.genshincraft.entity.misc.MusketBullet;
import net.talrivel.genshincraft.entity.misc.PortableExplosives;
import net.talrivel.genshincraft.entity.misc.QuantumArrowEntity;
import net.talrivel.genshincraft.entity.misc.StarlightPrism;
import net.talrivel.genshincraft.entity.misc.StellarVortex;
import net.talrivel.genshincraft.entity.misc.ThrownCorLapis;
import net.talrivel.genshincraft.entity.misc.ThrownIntertwinedFate;
import net.talrivel.genshincraft.entity.misc.ThrownQuantumAxe;
import net.talrivel.genshincraft.entity.misc.ThrownVerdantDew;
import net.talrivel.genshincraft.entity.misc.ThunderCloud;
import net.talrivel.genshincraft.entity.mob.boss.ElectroHypostasis;
import net.talrivel.genshincraft.entity.mob.hilichurl.Hilichurl;
import net.talrivel.genshincraft.entity.mob.hilichurl.HilichurlFighter;
import net.talrivel.genshincraft.entity.mob.hilichurl.HilichurlShooter;
import net.talrivel.genshincraft.entity.mob.slime.AnemoSlime;
import net.talrivel.genshincraft.entity.mob.slime.CryoSlime;
import net.talrivel.genshincraft.entity.mob.slime.DendroSlime;
import net.talrivel.genshincraft.entity.mob.slime.ElectroSlime;
import net.talrivel.genshincraft.entity.mob.slime.GeoSlime;
import net.talrivel.genshincraft.entity.mob.slime.HydroSlime;
import net.talrivel.genshincraft.entity.mob.slime.PyroSlime;
import net.talrivel.genshincraft.entity.skill.AnemoButterfly;
import net.talrivel.genshincraft.entity.skill.AnemoSlashZone;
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
import net.talrivel.genshincraft.gui.ArtifactInventoryMenu;
import net.talrivel.genshincraft.gui.ArtifactInventoryScreen;
import net.talrivel.genshincraft.gui.CraftingBenchMenu;
import net.talrivel.genshincraft.gui.CraftingBenchScreen;
import net.talrivel.genshincraft.gui.CreatePlanePortalMenu;
import net.talrivel.genshincraft.gui.CreatePlanePortalScreen;
import net.talrivel.genshincraft.gui.ElementalInfusionMenu;
import net.talrivel.genshincraft.gui.ElementalInfusionScreen;
import net.talrivel.genshincraft.gui.ExtraInventoryMenu;
import net.talrivel.genshincraft.gui.ExtraInventoryScreen;
import net.talrivel.genshincraft.gui.PrimogemsAnvilMenu;
import net.talrivel.genshincraft.gui.PrimogemsAnvilScreen;
import net.talrivel.genshincraft.gui.TrinketsInventoryMenu;
import net.talrivel.genshincraft.gui.TrinketsInventoryScreen;
import net.talrivel.genshincraft.gui.VisionMenu;
import net.talrivel.genshincraft.gui.VisionScreen;
import net.talrivel.genshincraft.interfaces.ILeftClickEvent;
import net.talrivel.genshincraft.item.element.ElementItem;
import net.talrivel.genshincraft.item.tool.QuantumSword;
import net.talrivel.genshincraft.network.KeyEvents;
import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.network.packet.DownAttackPacket;
import net.talrivel.genshincraft.network.packet.EntityEventPacket;
import net.talrivel.genshincraft.network.packet.ItemLeftClickPacket;
import net.talrivel.genshincraft.network.packet.LoggedPacket;
import net.talrivel.genshincraft.network.packet.SweepAttackPacket;
import net.talrivel.genshincraft.render.BossBarOverlay;
import net.talrivel.genshincraft.render.ElementTooltip;
import net.talrivel.genshincraft.render.GuideBookOverlay;
import net.talrivel.genshincraft.render.HealthOverlay;
import net.talrivel.genshincraft.render.SkillOverlay;
import net.talrivel.genshincraft.render.TypeTooltip;
import net.talrivel.genshincraft.render.entity.AnemoButterflyRenderer;
import net.talrivel.genshincraft.render.entity.AnemoSlashZoneRenderer;
import net.talrivel.genshincraft.render.entity.BaronBunnyRenderer;
import net.talrivel.genshincraft.render.entity.BigAnemoButterflyRenderer;
import net.talrivel.genshincraft.render.entity.ChonghuasLayeredFrostSwordRenderer;
import net.talrivel.genshincraft.render.entity.CloudPartingStarSwordRenderer;
import net.talrivel.genshincraft.render.entity.ColorLightRenderer;
import net.talrivel.genshincraft.render.entity.CuileinAnbarZoneRenderer;
import net.talrivel.genshincraft.render.entity.CustomArrowRenderer;
import net.talrivel.genshincraft.render.entity.DendroCoreRenderer;
import net.talrivel.genshincraft.render.entity.ElectroEnergyFieldRenderer;
import net.talrivel.genshincraft.render.entity.ElementalParticleRenderer;
import net.talrivel.genshincraft.render.entity.FieryRainArrowRenderer;
import net.talrivel.genshincraft.render.entity.FloralRingRenderer;
import net.talrivel.genshincraft.render.entity.GlacialWaltzIceRenderer;
import net.talrivel.genshincraft.render.entity.GuobaRenderer;
import net.talrivel.genshincraft.render.entity.IntertwinedFateRenderer;
import net.talrivel.genshincraft.render.entity.JadeScreenRenderer;
import net.talrivel.genshincraft.render.entity.LightningRoseLanternRenderer;
import net.talrivel.genshincraft.render.entity.MoondriftRenderer;
import net.talrivel.genshincraft.render.entity.MusketBulletRenderer;
import net.talrivel.genshincraft.render.entity.PyronadoRenderer;
import net.talrivel.genshincraft.render.entity.QuantumArrowRenderer;
import net.talrivel.genshincraft.render.entity.RaincutterSwordRenderer;
import net.talrivel.genshincraft.render.entity.SanctifyingRingEntityRenderer;
import net.talrivel.genshincraft.render.entity.StarlightPrismRenderer;
import net.talrivel.genshincraft.render.entity.StarshatterGemRenderer;
import net.talrivel.genshincraft.render.entity.StellarVortexRenderer;
import net.talrivel.genshincraft.render.entity.ThrownQuantumAxeRenderer;
import net.talrivel.genshincraft.render.entity.ThunderCloudRenderer;
import net.talrivel.genshincraft.render.entity.VioletArcBallRenderer;
import net.talrivel.genshincraft.render.entity.mob.AnemoSlimeRenderer;
import net.talrivel.genshincraft.render.entity.mob.CryoSlimeRenderer;
import net.talrivel.genshincraft.render.entity.mob.DendroSlimeRenderer;
import net.talrivel.genshincraft.render.entity.mob.ElectroHypostasisRenderer;
import net.talrivel.genshincraft.render.entity.mob.ElectroSlimeRenderer;
import net.talrivel.genshincraft.render.entity.mob.GeoSlimeRenderer;
import net.talrivel.genshincraft.render.entity.mob.HydroSlimeRenderer;
import net.talrivel.genshincraft.render.entity.mob.PyroSlimeRenderer;
import net.talrivel.genshincraft.render.entity.mob.SmallHilichurlRenderer;
import net.talrivel.genshincraft.render.entity.mob.model.HilichurlFighterModel;
import net.talrivel.genshincraft.render.entity.mob.model.HilichurlModel;
import net.talrivel.genshincraft.render.entity.mob.model.HilichurlShooterModel;
import net.talrivel.genshincraft.render.text.DefaultFont;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Every handler is private and static, and the class is subscribed for the client dist only, so
 * the renderer, screen and GUI classes it references are never reached on a dedicated server.
 */
@EventBusSubscriber(modid = "genshincraft", value = Dist.CLIENT)
public class ClientEvents {
    /**
     * Runs once at client setup. It registers the player animation layer and loads the font class
     * ahead of time. The IllegalAccessException is declared because ensureInitialized throws it
     * when the lookup cannot access the target class.
     */
    @SubscribeEvent
    private static void onClientSetup(FMLClientSetupEvent event) throws IllegalAccessException {
        // Each player gets a new, empty ModifierLayer under the genshincraft:animation key, with
        // the largest possible int as its priority.
        PlayerAnimationFactory.ANIMATION_DATA_FACTORY.registerFactory(ResourceLocation.fromNamespaceAndPath("genshincraft", "animation"), Integer.MAX_VALUE, player -> new ModifierLayer<>());
        // Forces DefaultFont's static initializer to run now, during setup, instead of on the
        // first access from rendering code.
        MethodHandles.lookup().ensureInitialized(DefaultFont.class);
    }

    /**
     * Binds each menu type to the constructor of its screen. The cast narrows the menu that is
     * handed in to the class the screen takes, so a menu type whose menu is of another class would
     * throw ClassCastException when its screen opens.
     */
    @SubscribeEvent
    private static void onClientSetup(RegisterMenuScreensEvent event) {
        event.register(ElementalInfusionMenu.Type, (c, i, t) -> new ElementalInfusionScreen((ElementalInfusionMenu) c, i, t));
        event.register(VisionMenu.Type, (c, i, t) -> new VisionScreen((VisionMenu) c, i, t));
        event.register(ExtraInventoryMenu.Type, (c, i, t) -> new ExtraInventoryScreen((ExtraInventoryMenu) c, i, t));
        event.register(CraftingBenchMenu.Type, (c, i, t) -> new CraftingBenchScreen((CraftingBenchMenu) c, i, t));
        event.register(PrimogemsAnvilMenu.Type, (c, i, t) -> new PrimogemsAnvilScreen((PrimogemsAnvilMenu) c, i, t));
        event.register(ArtifactInventoryMenu.Type, (c, i, t) -> new ArtifactInventoryScreen((ArtifactInventoryMenu) c, i, t));
        event.register(TrinketsInventoryMenu.Type, (c, i, t) -> new TrinketsInventoryScreen((TrinketsInventoryMenu) c, i, t));
        event.register(CreatePlanePortalMenu.Type, (c, i, t) -> new CreatePlanePortalScreen((CreatePlanePortalMenu) c, i, t));
    }

    /**
     * Only these two mappings from KeyEvents are registered, so only they show up in the controls
     * screen and can be rebound there.
     */
    @SubscribeEvent
    private static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(KeyEvents.TOGGLE_VISION);
        event.register(KeyEvents.OPEN_GUIDEBOOK);
    }

    /**
     * Gives each entity type a renderer factory. Several types share one renderer: three thrown
     * items use the vanilla ThrownItemRenderer, both arrow types use CustomArrowRenderer, and the
     * three hilichurl kinds share SmallHilichurlRenderer with different arguments.
     */
    @SubscribeEvent
    private static void onRegisterEntityRenderer(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(DendroCore.getEntityType(), DendroCoreRenderer::new);
        event.registerEntityRenderer(ThunderCloud.getEntityType(), ThunderCloudRenderer::new);
        event.registerEntityRenderer(Moondrift.getEntityType(), MoondriftRenderer::new);
        event.registerEntityRenderer(StarlightPrism.getEntityType(), StarlightPrismRenderer::new);
        event.registerEntityRenderer(StellarVortex.getEntityType(), StellarVortexRenderer::new);
        event.registerEntityRenderer(ThrownVerdantDew.getEntityType(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ThrownCorLapis.getEntityType(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ThrownIntertwinedFate.getEntityType(), IntertwinedFateRenderer::new);
        event.registerEntityRenderer(ColorLight.getEntityType(), ColorLightRenderer::new);
        event.registerEntityRenderer(PortableExplosives.getEntityType(), ThrownItemRenderer::new);
        event.registerEntityRenderer(GlacialWaltzIce.getEntityType(), GlacialWaltzIceRenderer::new);
        event.registerEntityRenderer(VioletArcBall.getEntityType(), VioletArcBallRenderer::new);
        event.registerEntityRenderer(LightningRoseLantern.getEntityType(), LightningRoseLanternRenderer::new);
        event.registerEntityRenderer(AnemoButterfly.getEntityType(), AnemoButterflyRenderer::new);
        event.registerEntityRenderer(BigAnemoButterfly.getEntityType(), BigAnemoButterflyRenderer::new);
        event.registerEntityRenderer(RaincutterSword.getEntityType(), RaincutterSwordRenderer::new);
        event.registerEntityRenderer(ChonghuasLayeredFrostSword.getEntityType(), ChonghuasLayeredFrostSwordRenderer::new);
        event.registerEntityRenderer(CloudPartingStarSword.getEntityType(), CloudPartingStarSwordRenderer::new);
        event.registerEntityRenderer(BaronBunny.getEntityType(), BaronBunnyRenderer::new);
        event.registerEntityRenderer(FieryRainArrow.getEntityType(), FieryRainArrowRenderer::new);
        event.registerEntityRenderer(FireArrow.getEntityType(), CustomArrowRenderer::new);
        event.registerEntityRenderer(FloralRing.getEntityType(), FloralRingRenderer::new);
        event.registerEntityRenderer(CuileinAnbarZone.getEntityType(), CuileinAnbarZoneRenderer::new);
        event.registerEntityRenderer(JadeScreenEntity.getEntityType(), JadeScreenRenderer::new);
        event.registerEntityRenderer(StarshatterGem.getEntityType(), StarshatterGemRenderer::new);
        event.registerEntityRenderer(SanctifyingRingEntity.getEntityType(), SanctifyingRingEntityRenderer::new);
        event.registerEntityRenderer(ElectroEnergyField.getEntityType(), ElectroEnergyFieldRenderer::new);
        event.registerEntityRenderer(AnemoSlashZone.getEntityType(), AnemoSlashZoneRenderer::new);
        event.registerEntityRenderer(Guoba.getEntityType(), GuobaRenderer::new);
        event.registerEntityRenderer(PyronadoEntity.getEntityType(), PyronadoRenderer::new);
        event.registerEntityRenderer(ElementalParticle.getEntityType(), ElementalParticleRenderer::new);
        event.registerEntityRenderer(AnemoSlime.getEntityType(), AnemoSlimeRenderer::new);
        event.registerEntityRenderer(HydroSlime.getEntityType(), HydroSlimeRenderer::new);
        event.registerEntityRenderer(PyroSlime.getEntityType(), PyroSlimeRenderer::new);
        event.registerEntityRenderer(ElectroSlime.getEntityType(), ElectroSlimeRenderer::new);
        event.registerEntityRenderer(CryoSlime.getEntityType(), CryoSlimeRenderer::new);
        event.registerEntityRenderer(DendroSlime.getEntityType(), DendroSlimeRenderer::new);
        event.registerEntityRenderer(GeoSlime.getEntityType(), GeoSlimeRenderer::new);
        event.registerEntityRenderer(ThrownQuantumAxe.getEntityType(), ThrownQuantumAxeRenderer::new);
        event.registerEntityRenderer(QuantumArrowEntity.getEntityType(), QuantumArrowRenderer::new);
        // Uses the vanilla ThrownItemRenderer constructor that takes a scale and a full-bright
        // flag: the item is drawn three times its normal size and lit at full brightness whatever
        // the light level around it.
        event.registerEntityRenderer(MagicFireball.getEntityType(), ctx -> new ThrownItemRenderer<>(ctx, 3.0f, true));
        event.registerEntityRenderer(ElectroHypostasis.getEntityType(), ElectroHypostasisRenderer::new);
        event.registerEntityRenderer(MusketBullet.getEntityType(), MusketBulletRenderer::new);
        event.registerEntityRenderer(HilichurlArrow.getEntityType(), CustomArrowRenderer::new);
        // The string names the variant and the model is created per renderer. The final flag is
        // true only for the plain hilichurl and false for the fighter and shooter.
        event.registerEntityRenderer(Hilichurl.getEntityType(), ctx -> new SmallHilichurlRenderer<>(ctx, "hilichurl", new HilichurlModel(), true));
        event.registerEntityRenderer(HilichurlFighter.getEntityType(), ctx -> new SmallHilichurlRenderer<>(ctx, "hilichurl_fighter", new HilichurlFighterModel(), false));
        event.registerEntityRenderer(HilichurlShooter.getEntityType(), ctx -> new SmallHilichurlRenderer<>(ctx, "hilichurl_shooter", new HilichurlShooterModel(), false));
    }

    /**
     * Each tooltip data class is its own client tooltip component, so Function.identity hands the
     * data object straight to the renderer. These are the right-hand components that
     * onGatherComponents puts in place of marker lines.
     */
    @SubscribeEvent
    private static void onRegister(RegisterClientTooltipComponentFactoriesEvent event) {
        event.register(ElementTooltip.class, Function.identity());
        event.register(ElementTooltip.CountLimit.class, Function.identity());
        event.register(ElementTooltip.Special.class, Function.identity());
        event.register(TypeTooltip.class, Function.identity());
    }

    /**
     * Adds four HUD layers. The health bar sits just below the experience bar; the skill, boss bar
     * and guidebook layers go above all others. Each one draws only while the HUD is shown,
     * enables blending for its drawing and disables it afterwards so later layers do not inherit
     * the blend state.
     */
    @SubscribeEvent
    private static void onRegisterGuiOverlays(RegisterGuiLayersEvent event) {
        event.registerBelow(VanillaGuiLayers.EXPERIENCE_BAR, ResourceLocation.fromNamespaceAndPath("genshincraft", "genshin_health_bar"), (graphics, tracker) -> {
            // The health bar also needs a game mode that can hurt the player, as in survival or
            // adventure. gameMode is checked for null before it is asked, and requireNonNull
            // throws if the player is absent.
            if(!Minecraft.getInstance().options.hideGui && Minecraft.getInstance().gameMode != null && Minecraft.getInstance().gameMode.canHurtPlayer()){
                RenderSystem.enableBlend();
                HealthOverlay.render(Objects.requireNonNull(Minecraft.getInstance().player), graphics, graphics.guiWidth(), graphics.guiHeight());
                RenderSystem.disableBlend();
            }
        });
        event.registerAboveAll(ResourceLocation.fromNamespaceAndPath("genshincraft", "genshin_skill"), (graphics, tracker) -> {
            if(!Minecraft.getInstance().options.hideGui){
                RenderSystem.enableBlend();
                SkillOverlay.render(Objects.requireNonNull(Minecraft.getInstance().player), graphics, graphics.guiWidth(), graphics.guiHeight());
                RenderSystem.disableBlend();
            }
        });
        event.registerAboveAll(ResourceLocation.fromNamespaceAndPath("genshincraft", "genshin_boss_bar"), (graphics, tracker) -> {
            if(!Minecraft.getInstance().options.hideGui){
                RenderSystem.enableBlend();
                BossBarOverlay.render(graphics, graphics.guiWidth());
                RenderSystem.disableBlend();
            }
        });
        event.registerAboveAll(ResourceLocation.fromNamespaceAndPath("genshincraft", "genshin_guidebook"), (graphics, tracker) -> {
            if(!Minecraft.getInstance().options.hideGui){
                RenderSystem.enableBlend();
                GuideBookOverlay.render(graphics);
                RenderSystem.disableBlend();
            }
        });
    }

    /**
     * Runs queued client work as a countdown. Each tick decrements every task's counter first and
     * then runs the task once the counter is at or below zero, so a task queued with 2 stays on
     * the first tick (2 to 1) and runs on the second (1 to 0). A counter queued at 0 or below runs
     * on the next tick. The shared list is copied and cleared before any task runs, so work that a
     * task queues lands in the empty shared list instead of the list being iterated. The surviving
     * tasks are appended after that new work.
     */
    @SubscribeEvent
    private static void onTick(ClientTickEvent.Pre event) {
        var events = new ArrayList<>(GenshinCraft.clientTickEvents);
        GenshinCraft.clientTickEvents.clear();
        events.removeIf(tickEvent -> {
            tickEvent.tick--;
            if(tickEvent.tick <= 0){
                tickEvent.run.run();
                return true;
            }else{
                return false;
            }
        });
        GenshinCraft.clientTickEvents.addAll(events);
    }

    /**
     * Cancels the vanilla health and armor layers, which the genshin_health_bar layer replaces.
     * HIGHEST priority makes the cancel happen before other listeners run for those layers.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    private static void onRenderGuiOverlay(RenderGuiLayerEvent.Pre event) {
        if(event.getName() == VanillaGuiLayers.PLAYER_HEALTH || event.getName() == VanillaGuiLayers.ARMOR_LEVEL){
            event.setCanceled(true);
        }
    }

    /**
     * Every key event is passed on to KeyEvents.onKeyInput without its details.
     */
    @SubscribeEvent
    private static void onKeyInput(InputEvent.Key event) {
        KeyEvents.onKeyInput();
    }

    @SubscribeEvent
    private static void onInteractionKeyMappingTriggered(InputEvent.InteractionKeyMappingTriggered event) {
        // An attack with an ILeftClickEvent item in the main hand runs the item's client half and
        // sends its data to the server half instead of the vanilla attack. The hand swings only
        // when the result says so.
        var player = Minecraft.getInstance().player;
        // The player is checked for null before its hand is read. The pattern variable binds the
        // held item as ILeftClickEvent for the call below.
        if (event.isAttack() && player != null && player.getMainHandItem().getItem() instanceof ILeftClickEvent item) {
            var result = item.onClick(player, player.getMainHandItem(), player.level());
            Networking.createPacket(new ItemLeftClickPacket(result.data())).send();
            event.setSwingHand(result.result().shouldSwing());
            // Cancelling stops the vanilla attack or block-breaking action for this click, so only
            // the item's own handling happens.
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    private static void onLeftClickEmpty(PlayerInteractEvent.LeftClickEmpty event) {
        // A swing at nothing still sweeps with the quantum sword, and high enough above the ground
        // it starts the plunge (down) attack. The server checks both again.
        if (event.getItemStack().getItem() instanceof QuantumSword) Networking.createPacket(new SweepAttackPacket()).send();
        // The two checks are independent, so a single empty swing can send both the sweep and the
        // plunge packet.
        if (event.getEntity().canDownAttack()) Networking.createPacket(new DownAttackPacket()).send();
    }

    @SubscribeEvent
    private static void onLoggingIn(ClientPlayerNetworkEvent.LoggingIn event) {
        // The server grants the logged-in advancement trigger when the client reports its login.
        Networking.createPacket(new LoggedPacket()).send();
    }

    @SubscribeEvent
    private static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // Deferred entity events wait for their entity to reach the client. This event comes
        // before the entity is in the level, so they are handled on the next client tick.
        if (event.getLevel().isClientSide()) {
            // Only the numeric id is captured, so the queued lambda keeps no reference to the
            // entity. EntityEventPacket.handle looks the entity up by that id one tick later, when
            // the entity has been added to the level.
            int id = event.getEntity().getId();
            GenshinCraft.queueClientWork(1, () -> EntityEventPacket.handle(id));
        }
    }

    /**
     * Replaces marker text lines in a tooltip with icon components. Each element is an Either
     * whose left side is a text line and whose right side is a tooltip component. Text that
     * matches one of the marker records becomes one or two right-side entries, and everything else
     * is copied unchanged.
     */
    @SubscribeEvent
    private static void onGatherComponents(RenderTooltipEvent.GatherComponents event) {
        var elements = event.getTooltipElements();
        // The copy-then-clear only yields an empty list to build into. The new entries cannot go
        // straight into elements, because the loop below is still iterating over it.
        var lists = new ArrayList<>(elements);
        lists.clear();
        for(var element : elements) {
            // Right-side elements have no left value, so they switch on null and fall to the
            // default case together with text that matches no marker.
            switch (element.left().orElse(null)) {
                case ElementTooltip.ElementComponent(ItemStack stack) -> {
                    var c = stack.get(GenshinComponents.PERMANENT_INFUSION);
                    if (c instanceof PermanentInfusion content) {
                        // A permanent infusion shows only its element icon and no count.
                        lists.add(Either.right(new ElementTooltip(ElementItem.getTooltip(content.type()), content.type())));
                    } else {
                        // Stacks without the component use ElementalInfusionContent.EMPTY. The
                        // stored type is an ordinal into Element.Type.values(), so it has to be
                        // within that array's range.
                        var infusion = stack.getOrDefault(GenshinComponents.ELEMENTAL_INFUSION, ElementalInfusionContent.EMPTY);
                        var type = Element.Type.values()[infusion.type];
                        // The shown limit is capped at 16 and the count is capped at that limit.
                        // For example, max 20 and count 18 show as 16 of 16, while max 10 and
                        // count 3 show as 3 of 10.
                        var limit = Math.min(16, infusion.max);
                        var count = Math.min(limit, infusion.count);
                        lists.add(Either.right(new ElementTooltip.CountLimit(ElementItem.getTooltip(type), type)));
                        // The count line is added right after its icon component and is coloured
                        // with that element's colour. Count and limit are passed in that order as
                        // the translation arguments.
                        lists.add(Either.left(Component.translatable("tooltip.element_infusion.count", count, limit).withStyle(Style.EMPTY.withColor(ElementItem.getElementColor(type)))));
                    }
                }
                case ElementTooltip.SpecialComponent(int flag) -> lists.add(Either.right(new ElementTooltip.Special(flag)));
                case TypeTooltip.TypeComponent component -> lists.add(Either.right(new TypeTooltip(component.icon())));
                case null, default -> lists.add(element);
            }
        }
        elements.clear();
        // The event's own list is emptied and refilled in place, because that list is the one
        // rendered; the rebuilt list is not handed back in any other way.
        elements.addAll(lists);
    }

    /**
     * Tints the plane portal block with the colour stored in its block entity, and the tint index
     * is ignored. Without a level or position, or when no portal block entity is found there, it
     * returns -1, which leaves the texture untinted.
     */
    @SubscribeEvent
    private static void on(RegisterColorHandlersEvent.Block event) {
        event.register((state, level, pos, tint) -> {
            return level != null && pos != null ? level.getBlockEntity(pos, PlanePortalEntity.Type).map(PlanePortalEntity::getColor).orElse(-1) : -1;
        }, GenshinBlocks.plane_portal);
    }
}
