// Stand-in for Minecraft's net.minecraft.world.level.Level (plain state: blocks, block entities, entities, rules).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.scores.Scoreboard;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath("minecraft", "overworld"));
    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    protected final List<Entity> entities = new ArrayList<>();
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected Difficulty difficulty = Difficulty.NORMAL;
    protected long gameTime;
    private final ResourceKey<Level> dimension;
    private final RegistryAccess registryAccess;
    private final Holder<DimensionType> dimensionTypeRegistration;
    private final GameRules gameRules = new GameRules();
    private final WorldBorder worldBorder = new WorldBorder();
    private final Scoreboard scoreboard = new Scoreboard();
    private DamageSources damageSources;
    private int skyFlashTime;

    protected Level(ResourceKey<Level> dimension, RegistryAccess registryAccess, Holder<DimensionType> dimensionTypeRegistration, boolean isClientSide) {
        this.dimension = dimension;
        this.registryAccess = registryAccess;
        this.dimensionTypeRegistration = dimensionTypeRegistration;
        this.isClientSide = isClientSide;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    @Override
    public DimensionType dimensionType() {
        return dimensionTypeRegistration.value();
    }

    public Holder<DimensionType> dimensionTypeRegistration() {
        return dimensionTypeRegistration;
    }

    @Override
    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    @Override
    public boolean isClientSide() {
        return isClientSide;
    }

    @Override
    public RandomSource getRandom() {
        return random;
    }

    public long getGameTime() {
        return gameTime;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    public void setSkyFlashTime(int ticks) {
        skyFlashTime = ticks;
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public WorldBorder getWorldBorder() {
        return worldBorder;
    }

    public DamageSources damageSources() {
        if (damageSources == null) damageSources = new DamageSources(registryAccess);
        return damageSources;
    }

    @Override
    public MinecraftServer getServer() {
        return null;
    }

    /**
     * Abstract in Minecraft; here it comes from the server and is null when getServer gives null,
     * as this class's getServer does.
     */
    public RecipeManager getRecipeManager() {
        MinecraftServer server = getServer();
        return server == null ? null : server.getRecipeManager();
    }

    @Override
    public int getHeight() {
        return dimensionType().height();
    }

    @Override
    public int getMinBuildHeight() {
        return dimensionType().minY();
    }

    public int getLogicalHeight() {
        return dimensionType().logicalHeight();
    }

    @Override
    public int getHeight(Heightmap.Types type, int x, int z) {
        for (int y = getMaxBuildHeight() - 1; y >= getMinBuildHeight(); y--) {
            if (type.isOpaque().test(getBlockState(new BlockPos(x, y, z)))) return y + 1;
        }
        return getMinBuildHeight();
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        // Any unset position reads as plain air, even outside build height, where Minecraft gives
        // void air.
        BlockState state = blocks.get(pos);
        return state != null ? state : Blocks.AIR.defaultBlockState();
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /**
     * Accepts any position and block here; Minecraft skips a block entity outside build height or
     * where the block state has none.
     */
    public void setBlockEntity(BlockEntity blockEntity) {
        BlockEntity old = blockEntities.put(blockEntity.getBlockPos(), blockEntity);
        if (old != null && old != blockEntity) old.setRemoved();
        blockEntity.setLevel(this);
        blockEntity.clearRemoved();
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity old = blockEntities.remove(pos);
        if (old != null) old.setRemoved();
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (isOutsideBuildHeight(pos.getY())) return false;
        BlockPos key = pos.immutable();
        BlockState old = getBlockState(key);
        if (old == state) return false;
        if (state.isAir()) blocks.remove(key);
        else blocks.put(key, state);
        onBlockStateChange(key, old, state);
        // isMoving is always false here, whereas Minecraft takes it from the UPDATE_MOVE_BY_PISTON
        // flag.
        if (!isClientSide) old.onRemove(this, key, state, false);
        else if (old.hasBlockEntity() && !state.is(old.getBlock())) removeBlockEntity(key);
        if (state.hasBlockEntity()) {
            BlockEntity be = blockEntities.get(key);
            if (be == null) {
                be = ((EntityBlock) state.getBlock()).newBlockEntity(key, state);
                if (be != null) setBlockEntity(be);
            } else {
                be.setBlockState(state);
            }
        }
        if (!isClientSide) state.onPlace(this, key, old, false);
        if ((flags & Block.UPDATE_CLIENTS) != 0) sendBlockUpdated(key, old, state, flags);
        // Neighbours are never notified here; Minecraft calls blockUpdated when UPDATE_NEIGHBORS
        // is set, and also updates lighting.
        if ((flags & Block.UPDATE_KNOWN_SHAPE) == 0) state.updateNeighbourShapes(this, key, flags & ~(Block.UPDATE_NEIGHBORS | Block.UPDATE_SUPPRESS_DROPS));
        return true;
    }

    public void onBlockStateChange(BlockPos pos, BlockState oldState, BlockState newState) {
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, Block.UPDATE_ALL);
    }

    @Override
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        if (dropBlock) Block.dropResources(state, this, pos, getBlockEntity(pos), null, ItemStack.EMPTY);
        // Always leaves air; Minecraft leaves the block's fluid, so waterlogged blocks become
        // water, and emits break effects and a game event.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    public boolean addFreshEntity(Entity entity) {
        if (entities.contains(entity)) return false;
        // NeoForge: a plain item entity whose item has a custom entity is replaced by that entity.
        if (entity.getClass() == ItemEntity.class && entity instanceof ItemEntity item && item.getItem().getItem().hasCustomEntity(item.getItem())) {
            Entity custom = item.getItem().getItem().createEntity(this, item, item.getItem());
            if (custom != null) {
                entity.discard();
                addFreshEntity(custom);
                return false;
            }
        }
        // NeoForge, on both sides: a cancelled join keeps the entity out.
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) return false;
        entities.add(entity);
        entity.onAddedToLevel();
        return true;
    }

    public Entity getEntity(int id) {
        for (Entity e : entities) {
            if (e.getId() == id && !e.isRemoved()) return e;
        }
        return null;
    }

    /**
     * Parts of multipart entities are never returned, unlike Minecraft, which adds them.
     */
    public List<Entity> getEntities(Entity except, AABB area, Predicate<? super Entity> predicate) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : List.copyOf(entities)) {
            if (e != except && !e.isRemoved() && e.getBoundingBox().intersects(area) && predicate.test(e)) out.add(e);
        }
        return out;
    }

    public <T extends Entity> List<T> getEntities(EntityTypeTest<Entity, T> test, AABB area, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (Entity e : List.copyOf(entities)) {
            T t = test.tryCast(e);
            if (t != null && !e.isRemoved() && e.getBoundingBox().intersects(area) && predicate.test(t)) out.add(t);
        }
        return out;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> clazz, AABB area, Predicate<? super T> predicate) {
        return getEntities(EntityTypeTest.forClass(clazz), area, predicate);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> clazz, AABB area) {
        return getEntitiesOfClass(clazz, area, e -> true);
    }

    public List<? extends Player> players() {
        List<Player> out = new ArrayList<>();
        for (Entity e : entities) {
            if (e instanceof Player p && !p.isRemoved()) out.add(p);
        }
        return out;
    }

    public Player getNearestPlayer(double x, double y, double z, double maxDistance, Predicate<Entity> predicate) {
        Player best = null;
        double bestSq = maxDistance < 0 ? Double.MAX_VALUE : maxDistance * maxDistance;
        for (Player p : players()) {
            double d = p.distanceToSqr(x, y, z);
            if (d < bestSq && (predicate == null || predicate.test(p))) {
                best = p;
                bestSq = d;
            }
        }
        return best;
    }

    /**
     * Tests blocks only, ignoring the entity; Minecraft also checks the world border and other
     * entities, using the entity's collision context.
     */
    public boolean noCollision(Entity entity, AABB area) {
        for (int bx = (int) Math.floor(area.minX); bx <= (int) Math.floor(area.maxX); bx++) {
            for (int by = (int) Math.floor(area.minY); by <= (int) Math.floor(area.maxY); by++) {
                for (int bz = (int) Math.floor(area.minZ); bz <= (int) Math.floor(area.maxZ); bz++) {
                    BlockPos pos = new BlockPos(bx, by, bz);
                    BlockState state = getBlockState(pos);
                    if (state.isAir()) continue;
                    for (AABB box : state.getCollisionShape(this, pos).toAabbs()) {
                        if (box.move(bx, by, bz).intersects(area)) return false;
                    }
                }
            }
        }
        return true;
    }

    public Explosion explode(Entity source, DamageSource damageSource, ExplosionDamageCalculator calculator, double x, double y, double z,
                             float radius, boolean fire, ExplosionInteraction interaction) {
        Explosion.BlockInteraction mode = switch (interaction) {
            case NONE -> Explosion.BlockInteraction.KEEP;
            // Both destroy without drop decay here; Minecraft picks decay from a game rule for
            // each, which for BLOCK is on by default.
            case BLOCK, TNT -> Explosion.BlockInteraction.DESTROY;
            case MOB -> gameRules.getBoolean(GameRules.RULE_MOBGRIEFING)
                    ? (gameRules.getBoolean(GameRules.RULE_MOB_EXPLOSION_DROP_DECAY) ? Explosion.BlockInteraction.DESTROY_WITH_DECAY : Explosion.BlockInteraction.DESTROY)
                    : Explosion.BlockInteraction.KEEP;
            case TRIGGER -> Explosion.BlockInteraction.TRIGGER_BLOCK;
        };
        Explosion explosion = new Explosion(this, source, damageSource, calculator, x, y, z, radius, fire, mode,
                ParticleTypes.EXPLOSION, ParticleTypes.EXPLOSION_EMITTER, SoundEvents.GENERIC_EXPLODE);
        // No NeoForge explosion start event is posted, so the blast cannot be cancelled.
        explosion.explode();
        explosion.finalizeExplosion(isClientSide);
        return explosion;
    }

    /**
     * These sound, particle and game event methods do nothing here; in Minecraft they play, send
     * or dispatch the event.
     */
    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void playSound(Player player, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
    }

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void playSound(Player player, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void playSeededSound(Player player, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch, long seed) {
    }

    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
    }

    @Override
    public void gameEvent(Holder<GameEvent> event, BlockPos pos, GameEvent.Context context) {
    }

    public enum ExplosionInteraction {
        NONE,
        BLOCK,
        MOB,
        TNT,
        TRIGGER
    }
}
