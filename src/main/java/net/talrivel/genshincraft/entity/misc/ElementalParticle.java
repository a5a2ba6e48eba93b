/*
 * Spawns energy orbs that drift toward a nearby player and, on contact, add energy to the burst
 * stored in that player's vision item. Only the server times out an orb, picks or replaces its
 * owner and handles pickup, broadcasting each owner change as entity event 0. The client learns
 * element and owner from the spawn packet and applies later owner changes through
 * handleEntityEvent. Both sides run the same movement code: straight up for the first ticks, then
 * homing toward the owner when close, otherwise falling under gravity. The static summon methods
 * split an energy amount into a row of orbs.
 */
package net.talrivel.genshincraft.entity.misc;

import net.talrivel.genshincraft.attribute.GenshinAttributes;
import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.data.VisionContent;
import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.interfaces.BypassEntity;
import net.talrivel.genshincraft.interfaces.CustomInitialize;
import net.talrivel.genshincraft.interfaces.EntityEventHandler;
import net.talrivel.genshincraft.item.element.VisionItem;
import net.talrivel.genshincraft.item.skill.ElementalBurstItem;
import net.talrivel.genshincraft.misc.Helper;
import net.talrivel.genshincraft.network.EntityCustomInitPacket;
import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.network.SyncData;
import net.talrivel.genshincraft.network.packet.EntityEventPacket;
import net.talrivel.genshincraft.network.packet.VisionContentPacket;
import net.talrivel.genshincraft.sound.GenshinSounds;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.UnknownNullability;
import org.joml.Vector3f;

public class ElementalParticle extends Entity implements CustomInitialize, EntityEventHandler, BypassEntity {
    /**
     * Built with noSave, so orbs are not kept with the world; the save-data methods below are
     * empty as well.
     */
    private static final EntityType<ElementalParticle> TYPE = EntityType.Builder
            .<ElementalParticle>of(ElementalParticle::new, MobCategory.MISC)
            .noSummon()
            .noSave()
            .fireImmune()
            .sized(0.5f, 0.5f)
            .clientTrackingRange(6)
            .updateInterval(20)
            .build("elemental_particle");
    private Player owner;
    private Element.Type element;
    /**
     * Only assigned in customInit, and left null there for Null-element orbs.
     */
    public Vector3f color;
    /**
     * Energy granted on pickup before the element and energy recharge factors; a full orb is worth
     * 3.
     */
    private final float amount;

    /**
     * Used by the entity type's factory; the amount defaults to a full orb's 3, and element and
     * owner arrive later through customInit.
     */
    public ElementalParticle(EntityType<?> type, Level level) {
        super(type, level);
        amount = 3;
        // Initial upward push of 0.5 per tick, kept unchanged for the first 5 ticks because tick
        // applies neither gravity nor homing until tickCount exceeds 5.
        setDeltaMovement(0, 0.5, 0);
    }

    /**
     * Starts with a fixed owner, so the orb homes in on that player without waiting for a search.
     */
    public ElementalParticle(ServerPlayer owner, Element.Type element, float amount) {
        super(TYPE, owner.level());
        this.owner = owner;
        this.element = element;
        this.amount = amount;
        setDeltaMovement(0, 0.5, 0);
    }

    /**
     * Ownerless at first: the first server tick assigns the nearest living player within 16
     * blocks.
     */
    public ElementalParticle(ServerLevel level, Element.Type element, float amount) {
        super(TYPE, level);
        this.element = element;
        this.amount = amount;
        setDeltaMovement(0, 0.5, 0);
    }

    @Override
    protected double getDefaultGravity() {
        return 0.2;
    }

    @Override
    public void tick() {
        super.tick();
        if (level() instanceof ServerLevel level) {
            // Orbs nobody collects are removed after 600 ticks.
            if (tickCount > 600) {
                discard();
                return;
            }
            // The owner is replaced when missing, dead or more than 8 blocks away (squared
            // distance 64); the search can return null, in which case id 0 is broadcast and the
            // orb just falls.
            if (owner == null || !owner.isAlive() || owner.distanceToSqr(this) > 64) {
                owner = level.getNearestPlayer(getX(), getY(), getZ(), 16, EntitySelector.ENTITY_STILL_ALIVE);
                EntityEventPacket.broadcast(this, 0, false, new SyncData()
                        .i(owner != null ? owner.getId() : 0));
            } else {
                // Pickup happens when the owner's box, grown by 0.5 on each side, touches the orb;
                // the sound plays and the orb is removed even when the vision item is not valid
                // and no energy is added.
                if (owner.getBoundingBox().inflate(0.5).intersects(getBoundingBox())) {
                    var item = owner.getVision().getItem(-1);
                    if (item.getItem() instanceof VisionItem visionItem && visionItem.valid(item)) {
                        var content = item.getOrDefault(GenshinComponents.VISION, VisionContent.EMPTY);
                        // Example with amount 3 and energy recharge 1.2: a matching element adds
                        // 3.6, a Null orb 2.4, any other element 1.2.
                        var burst = (ElementalBurstItem) content.burst.getItem();
                        // Neutral particles give 2/3, matching element full, other elements 1/3
                        content.gen += (float) ((element == Element.Type.Null ? amount * 2 / 3 : element == burst.type ? amount : amount / 3) *
                                owner.getAttributeValue(GenshinAttributes.ENERGY_RECHARGE));
                        // The changed content is sent only to the owning player.
                        Networking.createPacket(new VisionContentPacket(content)).send((ServerPlayer) owner);
                    }
                    level.playSound(null, owner.getX(), owner.getY(), owner.getZ(), GenshinSounds.BLUE, SoundSource.PLAYERS, 1.0f, 1.0f);
                    discard();
                    return;
                }
            }
        }
        // Runs on client and server alike.
        if (tickCount > 5) {
            if (owner != null) {
                // Aims at half the owner's eye height above the feet, not at the feet.
                var vec = new Vec3(owner.getX() - getX(), owner.getY() + owner.getEyeHeight() / 2 - getY(), owner.getZ() - getZ());
                if (vec.lengthSqr() < 64) {
                    // Averages the current heading with the direction to the owner, then fixes
                    // speed at 0.5 per tick; an orb moving straight up toward an owner level to
                    // one side turns to 45 degrees between the two.
                    setDeltaMovement(getDeltaMovement().normalize().add(vec.normalize()).normalize().scale(0.5));
                } else {
                    // Farther than 8 blocks from the owner's aim point, the orb falls with the 0.2
                    // gravity from getDefaultGravity.
                    applyGravity();
                }
            } else {
                applyGravity();
            }
        }
        move(MoverType.SELF, getDeltaMovement());
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    public void handleEntityEvent(int id, @UnknownNullability SyncData data) {
        // Resolves the id from the server's event 0 broadcast against the client level.
        owner = (Player) level().getEntity(data.value(0));
    }

    @Override
    public void customInit(@UnknownNullability SyncData data) {
        // Reads values in the order getAddEntityPacket writes them: element ordinal first, then
        // owner id.
        element = Element.Type.values()[(int) data.value(0)];
        owner = (Player) level().getEntity(data.value(1));
        // Other elements take the color of an element instance built from their type.
        color = element == Element.Type.Null ? null : Helper.getColor(Element.fromType(element, 1, 1).getColor());
    }

    @Override
    public @NotNull Packet<ClientGamePacketListener> getAddEntityPacket(ServerEntity entity) {
        // A missing element or owner is written as 0.
        return EntityCustomInitPacket.create(this, entity, new SyncData()
                .i(element == null ? 0 : element.ordinal())
                .i(owner == null ? 0 : owner.getId()));
    }

    public static EntityType<ElementalParticle> getEntityType() {
        return TYPE;
    }

    /**
     * Splits amount into floor(amount) orbs worth 3 each plus one orb worth 3 times the fractional
     * part, spaced 1 block apart along X and centered on vec. For amount 2.5: ceil 3, floor 2,
     * remainder 0.5, giving orbs at x-1.5 and x-0.5 worth 3 and at x+0.5 worth 1.5. An amount of 0
     * spawns nothing.
     */
    public static void summon(ServerLevel level, Element.Type type, Vec3 vec, float amount) {
        int ceil = Mth.ceil(amount);
        int floor = Mth.floor(amount);
        float f = amount - floor;
        vec = vec.add(-ceil / 2F, 0, 0);
        for (int i = 0; i < floor; i++) {
            var particle = new ElementalParticle(level, type, 3);
            particle.setPos(vec.add(i, 0, 0));
            level.addFreshEntity(particle);
        }
        if (f > 0) {
            var particle = new ElementalParticle(level, type, f * 3);
            // ceil - 1 is the slot just after the full orbs, since a fraction makes ceil equal
            // floor + 1.
            particle.setPos(vec.add(ceil - 1, 0, 0));
            level.addFreshEntity(particle);
        }
    }

    /**
     * Same layout as the level overload, but every orb starts owned by the player.
     */
    public static void summon(ServerPlayer player, Element.Type type, Vec3 vec, float amount) {
        int ceil = Mth.ceil(amount);
        int floor = Mth.floor(amount);
        float f = amount - floor;
        vec = vec.add(-ceil / 2F, 0, 0);
        for (int i = 0; i < floor; i++) {
            var particle = new ElementalParticle(player, type, 3);
            particle.setPos(vec.add(i, 0, 0));
            player.level().addFreshEntity(particle);
        }
        if (f > 0) {
            var particle = new ElementalParticle(player, type, f * 3);
            particle.setPos(vec.add(ceil - 1, 0, 0));
            player.level().addFreshEntity(particle);
        }
    }
}
