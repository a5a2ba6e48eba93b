package net.talrivel.genshincraft.block;

import com.mojang.serialization.MapCodec;

import java.util.Optional;

import net.talrivel.genshincraft.GenshinCraft;
import net.talrivel.genshincraft.block.multi.ElementalForgeCore;
import net.talrivel.genshincraft.block.multi.MechanismBrick;
import net.talrivel.genshincraft.block.multi.PlaneInterferer;
import net.talrivel.genshincraft.gui.PrimogemsAnvilGuiProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.grower.TreeGrower;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.NotNull;

/**
 * Registers every block as a side effect of loading this class, in field declaration order.
 * CommonEvents loads it while the block registry accepts entries, before GenshinItems builds the
 * block items, which take their ids from these blocks.
 */
public final class GenshinBlocks {
	public static final CraftingBench crafting_bench = register("crafting_bench", new CraftingBench());

	public static final PrimogemsAnvil primogems_anvil = register("primogems_anvil", new PrimogemsAnvil());

	public static final ElementalForgeCore elemental_forge_core = register("elemental_forge_core", new ElementalForgeCore());

	public static final MechanismBrick mechanism_brick = register("mechanism_brick", new MechanismBrick());

	public static final PlaneInterferer plane_interferer = register("plane_interferer", new PlaneInterferer());

	/**
	 * Placed only by the plane interferer, so it has no block item.
	 */
	public static final PlanePortal plane_portal = register("plane_portal", new PlanePortal());

	public static final TrounceBlossom trounce_blossom = register("trounce_blossom", new TrounceBlossom());

	/**
	 * Grows only through world generation (the berry_plant feature) and has no block item; picking
	 * it gives berries.
	 */
	public static final BerryPlant berry_plant = register("berry_plant", new BerryPlant());

	public static final Plant sweet_flower = register("sweet_flower", new Plant());

	public static final Plant mint = register("mint", new Plant());

	/**
	 * Planted by its own fruit item, which wraps this block.
	 */
	public static final Plant wolfhook = register("wolfhook", new Plant());

	public static final GenshinLeaves cuihua_leaves = register("cuihua_leaves", new GenshinLeaves());

	/**
	 * The trunk of the cuihua tree; copies every oak-log property.
	 */
	public static final RotatedPillarBlock cuihua_wood = register("cuihua_wood", new RotatedPillarBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_LOG)));

	public static final Block cuihua_planks = register("cuihua_planks", new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_PLANKS)));

	/**
	 * Grows like an oak sapling: mostly into the cuihua_tree configured feature, one time in ten
	 * into fancy_cuihua_tree, the same pair of trees that world generation places.
	 */
	public static final SaplingBlock cuihua_sapling = register("cuihua_sapling", new SaplingBlock(new TreeGrower("genshincraft:cuihua", 0.1F,
			Optional.empty(), Optional.empty(), Optional.of(tree("cuihua_tree")), Optional.of(tree("fancy_cuihua_tree")), Optional.empty(), Optional.empty()),
			BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_SAPLING)));

	/**
	 * Registers under the genshincraft namespace and returns the same block typed as T.
	 */
	private static <T extends Block> T register(String path, T block) {
		return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.fromNamespaceAndPath(GenshinCraft.MOD_ID, path), block);
	}

	private static ResourceKey<ConfiguredFeature<?, ?>> tree(String path) {
		return ResourceKey.create(Registries.CONFIGURED_FEATURE, ResourceLocation.fromNamespaceAndPath(GenshinCraft.MOD_ID, path));
	}

	/**
	 * Opens the primogems anvil menu when used. Like a vanilla anvil it is heavy metal that
	 * pistons cannot push.
	 */
	public static class PrimogemsAnvil extends Block {
		public PrimogemsAnvil() {
			super(Properties.of().mapColor(MapColor.METAL).requiresCorrectToolForDrops().strength(5.0F, 1200.0F)
					.sound(SoundType.ANVIL).pushReaction(PushReaction.BLOCK));
		}

		@Override
		protected @NotNull InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
			// The client stops here; the menu is opened by the server.
			if (level.isClientSide) return InteractionResult.SUCCESS;
			player.openMenu(state.getMenuProvider(level, pos));
			return InteractionResult.CONSUME;
		}

		@Override
		protected MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) {
			// Bound to this level and position, so the menu closes once the anvil is gone or the
			// player walks away.
			return new PrimogemsAnvilGuiProvider(ContainerLevelAccess.create(level, pos));
		}
	}

	/**
	 * A small plant on grass or dirt, such as a flower, with no collision and broken at once.
	 */
	public static class Plant extends BushBlock {
		private static final MapCodec<Plant> CODEC = simpleCodec(Plant::new);
		/**
		 * Box in pixels: x and z 5–11, y 0–10, the size of a vanilla flower.
		 */
		private static final VoxelShape SHAPE = Block.box(5, 0, 5, 11, 10, 11);

		private Plant(Properties properties) {
			super(properties);
		}

		public Plant() {
			this(Properties.of().mapColor(MapColor.PLANT).noCollission().instabreak()
					.sound(SoundType.GRASS).pushReaction(PushReaction.DESTROY));
		}

		@Override
		protected @NotNull VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
			return SHAPE;
		}

		@Override
		protected @NotNull MapCodec<? extends BushBlock> codec() {
			return CODEC;
		}
	}
}
