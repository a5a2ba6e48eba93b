// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockBehaviour (block settings and overridable hooks, plain state).
package net.minecraft.world.level.block.state;

import java.util.Map;
import java.util.function.ToIntFunction;
import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected static final Direction[] UPDATE_SHAPE_ORDER = {Direction.WEST, Direction.EAST, Direction.NORTH, Direction.SOUTH, Direction.DOWN, Direction.UP};
    protected final Properties properties;
    protected final boolean hasCollision;
    protected final float explosionResistance;
    protected final float friction;
    protected final boolean hasLootTable;

    public BlockBehaviour(Properties properties) {
        this.properties = properties;
        this.hasCollision = properties.hasCollision;
        this.explosionResistance = properties.explosionResistance;
        this.friction = properties.friction;
        this.hasLootTable = properties.hasLootTable;
    }

    protected abstract MapCodec<? extends Block> codec();

    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
    }

    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (state.hasBlockEntity() && !state.is(newState.getBlock())) level.removeBlockEntity(pos);
    }

    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return state;
    }

    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        return InteractionResult.PASS;
    }

    protected MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) {
        return null;
    }

    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.block();
    }

    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return hasCollision ? state.getShape(level, pos, context) : Shapes.empty();
    }

    protected VoxelShape getVisualShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return getCollisionShape(state, level, pos, context);
    }

    protected int getLightBlock(BlockState state, BlockGetter level, BlockPos pos) {
        // Gives 15 for any occluding block and 0 otherwise; Minecraft gives the level's maximum
        // only for solid-render states and 1 for states that do not let skylight through.
        return properties.canOcclude ? 15 : 0;
    }

    protected boolean isRandomlyTicking(BlockState state) {
        return properties.isRandomlyTicking;
    }

    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    protected BlockState rotate(BlockState state, Rotation rotation) {
        return state;
    }

    protected BlockState mirror(BlockState state, Mirror mirror) {
        return state;
    }

    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
    }

    protected FluidState getFluidState(BlockState state) {
        return FluidState.EMPTY;
    }

    protected float getDestroyProgress(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        float speed = state.getDestroySpeed(level, pos);
        if (speed == -1.0F) return 0.0F;
        ItemStack tool = player.getMainHandItem();
        boolean correct = !state.requiresCorrectToolForDrops() || tool.isCorrectToolForDrops(state);
        // Uses the held tool's speed only, so the player's effects, enchantments and underwater or
        // airborne penalties that Minecraft applies are skipped. Example: a diamond block (destroy
        // time 5) with a tool speed of 1 that is not the correct tool gives 1 / 5 / 100 = 0.002
        // per tick.
        return tool.getDestroySpeed(state) / speed / (correct ? 30 : 100);
    }

    public static class Properties {
        MapColor mapColor = MapColor.NONE;
        boolean hasCollision = true;
        SoundType soundType = SoundType.STONE;
        ToIntFunction<BlockState> lightEmission = s -> 0;
        float explosionResistance;
        float destroyTime;
        boolean requiresCorrectToolForDrops;
        boolean isRandomlyTicking;
        float friction = 0.6F;
        boolean canOcclude = true;
        boolean isAir;
        boolean replaceable;
        boolean hasLootTable = true;
        PushReaction pushReaction = PushReaction.NORMAL;
        NoteBlockInstrument instrument = NoteBlockInstrument.HARP;

        private Properties() {
        }

        public static Properties of() {
            return new Properties();
        }

        public static Properties ofFullCopy(BlockBehaviour block) {
            Properties o = block.properties, p = new Properties();
            p.mapColor = o.mapColor;
            p.hasCollision = o.hasCollision;
            p.soundType = o.soundType;
            p.lightEmission = o.lightEmission;
            p.explosionResistance = o.explosionResistance;
            p.destroyTime = o.destroyTime;
            p.requiresCorrectToolForDrops = o.requiresCorrectToolForDrops;
            p.isRandomlyTicking = o.isRandomlyTicking;
            p.friction = o.friction;
            p.canOcclude = o.canOcclude;
            p.isAir = o.isAir;
            p.replaceable = o.replaceable;
            p.hasLootTable = o.hasLootTable;
            p.pushReaction = o.pushReaction;
            p.instrument = o.instrument;
            return p;
        }

        public Properties mapColor(MapColor color) {
            mapColor = color;
            return this;
        }

        public Properties noCollission() {
            hasCollision = false;
            canOcclude = false;
            return this;
        }

        public Properties noOcclusion() {
            canOcclude = false;
            return this;
        }

        public Properties friction(float f) {
            friction = f;
            return this;
        }

        public Properties sound(SoundType type) {
            soundType = type;
            return this;
        }

        public Properties lightLevel(ToIntFunction<BlockState> f) {
            lightEmission = f;
            return this;
        }

        public Properties strength(float destroy, float resistance) {
            destroyTime = destroy;
            explosionResistance = Math.max(0.0F, resistance);
            return this;
        }

        public Properties strength(float value) {
            return strength(value, value);
        }

        public Properties instabreak() {
            return strength(0.0F);
        }

        public Properties randomTicks() {
            isRandomlyTicking = true;
            return this;
        }

        public Properties requiresCorrectToolForDrops() {
            requiresCorrectToolForDrops = true;
            return this;
        }

        public Properties air() {
            isAir = true;
            return this;
        }

        public Properties replaceable() {
            replaceable = true;
            return this;
        }

        public Properties noLootTable() {
            hasLootTable = false;
            return this;
        }

        public Properties pushReaction(PushReaction reaction) {
            pushReaction = reaction;
            return this;
        }

        public Properties instrument(NoteBlockInstrument value) {
            instrument = value;
            return this;
        }
    }

    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        private final FluidState fluidState;

        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) {
            super(owner, values);
            fluidState = owner.getFluidState(asState());
        }

        protected abstract BlockState asState();

        public Block getBlock() {
            return owner;
        }

        public boolean is(Block block) {
            return owner == block;
        }

        public boolean isAir() {
            return owner.properties.isAir;
        }

        public boolean canBeReplaced() {
            return owner.properties.replaceable;
        }

        /**
         * True for any non-air block with collision; Minecraft also tests the size of the
         * collision shape, so thin shapes are not solid there.
         */
        public boolean isSolid() {
            return !isAir() && owner.properties.hasCollision;
        }

        public boolean canOcclude() {
            return owner.properties.canOcclude;
        }

        public boolean blocksMotion() {
            return isSolid();
        }

        public FluidState getFluidState() {
            return fluidState;
        }

        public float getDestroySpeed(BlockGetter level, BlockPos pos) {
            return owner.properties.destroyTime;
        }

        public boolean requiresCorrectToolForDrops() {
            return owner.properties.requiresCorrectToolForDrops;
        }

        public int getLightEmission() {
            return owner.properties.lightEmission.applyAsInt(asState());
        }

        public boolean hasBlockEntity() {
            return owner instanceof EntityBlock;
        }

        public MenuProvider getMenuProvider(Level level, BlockPos pos) {
            return owner.getMenuProvider(asState(), level, pos);
        }

        public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hitResult) {
            return owner.useWithoutItem(asState(), level, hitResult.getBlockPos(), player, hitResult);
        }

        public ItemInteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hitResult) {
            return owner.useItemOn(stack, asState(), level, hitResult.getBlockPos(), player, hand, hitResult);
        }

        public BlockState rotate(Rotation rotation) {
            return owner.rotate(asState(), rotation);
        }

        public BlockState mirror(Mirror mirror) {
            return owner.mirror(asState(), mirror);
        }

        public BlockState updateShape(Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
            return owner.updateShape(asState(), direction, neighborState, level, pos, neighborPos);
        }

        public final void updateNeighbourShapes(LevelAccessor level, BlockPos pos, int flags) {
            for (Direction d : UPDATE_SHAPE_ORDER) {
                BlockPos other = pos.relative(d);
                BlockState old = level.getBlockState(other);
                Block.updateOrDestroy(old, old.updateShape(d.getOpposite(), asState(), level, other, pos), level, other, flags);
            }
        }

        public void onPlace(Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
            owner.onPlace(asState(), level, pos, oldState, movedByPiston);
        }

        public void onRemove(Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
            owner.onRemove(asState(), level, pos, newState, movedByPiston);
        }

        public VoxelShape getShape(BlockGetter level, BlockPos pos, CollisionContext context) {
            return owner.getShape(asState(), level, pos, context);
        }

        public VoxelShape getShape(BlockGetter level, BlockPos pos) {
            return getShape(level, pos, CollisionContext.empty());
        }

        public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos, CollisionContext context) {
            return owner.getCollisionShape(asState(), level, pos, context);
        }

        public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
            return getCollisionShape(level, pos, CollisionContext.empty());
        }

        public void entityInside(Level level, BlockPos pos, Entity entity) {
            owner.entityInside(asState(), level, pos, entity);
        }

        public boolean isRandomlyTicking() {
            return owner.isRandomlyTicking(asState());
        }

        public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) {
            owner.randomTick(asState(), level, pos, random);
        }

        public float getDestroyProgress(Player player, BlockGetter level, BlockPos pos) {
            return owner.getDestroyProgress(asState(), player, level, pos);
        }
    }
}
