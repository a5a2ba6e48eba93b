/*
 * Connects the mod's recipes and screens to the recipe viewer. It registers categories with their
 * workstation entries, and displays built from recipe types and other sources. It also adds a
 * focused-stack provider for the crafting bench and exclusion zones for container screens. Each
 * category identifier below is returned both by its category and by its displays, which is how a
 * display finds its category. The plugin also adds anvil displays for one enchantment applied to
 * one item.
 */
package net.talrivel.genshincraft.linkage.rei;

import com.google.common.collect.ImmutableList;

import dev.architectury.event.CompoundEventResult;

import java.util.List;
import java.util.OptionalInt;
import java.util.stream.IntStream;

import me.shedaniel.math.Rectangle;
import me.shedaniel.rei.api.client.plugins.REIClientPlugin;
import me.shedaniel.rei.api.client.registry.category.CategoryRegistry;
import me.shedaniel.rei.api.client.registry.display.DisplayRegistry;
import me.shedaniel.rei.api.client.registry.screen.ExclusionZones;
import me.shedaniel.rei.api.client.registry.screen.ScreenRegistry;
import me.shedaniel.rei.api.client.util.ClientEntryStacks;
import me.shedaniel.rei.api.common.category.CategoryIdentifier;
import me.shedaniel.rei.api.common.display.basic.BasicDisplay;
import me.shedaniel.rei.api.common.util.EntryStacks;
import me.shedaniel.rei.forge.REIPluginClient;
import me.shedaniel.rei.plugin.common.displays.anvil.AnvilRecipe;

import net.talrivel.genshincraft.block.GenshinBlocks;
import net.talrivel.genshincraft.block.TrounceBlossom;
import net.talrivel.genshincraft.gui.ArtifactLinkageWidget;
import net.talrivel.genshincraft.gui.CraftingBenchScreen;
import net.talrivel.genshincraft.guidebook.GuideBookManager;
import net.talrivel.genshincraft.item.GenshinItems;
import net.talrivel.genshincraft.item.MiscItems;
import net.talrivel.genshincraft.misc.WishSystem;
import net.talrivel.genshincraft.recipe.CraftingBenchRecipe;
import net.talrivel.genshincraft.recipe.FoodWitherRecipe;
import net.talrivel.genshincraft.recipe.GenshinRecipes;
import net.talrivel.genshincraft.recipe.TransmuteRecipe;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ItemLike;

import org.lwjgl.glfw.GLFW;

@REIPluginClient
public class REIPlugin implements REIClientPlugin {
    /**
     * These identifiers are what each category's and each display's getCategoryIdentifier return,
     * so a display and its category must name the same constant.
     */
    public static final CategoryIdentifier<CraftingDisplay> CRAFTING = CategoryIdentifier.of("genshincraft", "crafting");
    public static final CategoryIdentifier<WishDisplay> WISH = CategoryIdentifier.of("genshincraft", "wish");
    public static final CategoryIdentifier<TransmuteDisplay> TRANSMUTE = CategoryIdentifier.of("genshincraft", "transmute");
    public static final CategoryIdentifier<TrounceBlossomDisplay> TROUNCE_BLOSSOM = CategoryIdentifier.of("genshincraft", "trounce_blossom");
    public static final CategoryIdentifier<GuideBookRefDisplay> GUIDEBOOK_REF = CategoryIdentifier.of("genshincraft", "guidebook_ref");

    @Override
    public void registerCategories(CategoryRegistry registry) {
        // Kept in locals so the same instances that get registered also supply the renderer icons
        // used as workstation entries below.
        var blossom = new TrounceBlossomCategory();
        var guideBookRef = new GuideBookRefCategory();
        registry.add(new CraftingCategory(), new WishCategory(), new TransmuteCategory(), blossom, guideBookRef);
        registry.addWorkstations(CRAFTING, EntryStacks.of(GenshinBlocks.crafting_bench));
        registry.addWorkstations(WISH, EntryStacks.of(GenshinItems.intertwined_fate));
        registry.addWorkstations(TRANSMUTE, EntryStacks.of(GenshinItems.primogems_anvil));
        // These two categories have renderer icons rather than item entries, so ClientEntryStacks
        // wraps the renderer into an entry.
        registry.addWorkstations(TROUNCE_BLOSSOM, ClientEntryStacks.of(blossom.getIcon()));
        registry.addWorkstations(GUIDEBOOK_REF, ClientEntryStacks.of(guideBookRef.getIcon()));
    }

    @Override
    public void registerScreens(ScreenRegistry registry) {
        registry.registerFocusedStack((screen, mouse) -> {
            // The raw GLFW window handle, needed to poll mouse button state directly.
            var ptr = Minecraft.getInstance().getWindow().getWindow();
            // A bench stack counts as focused only while neither the left nor the right button is
            // held, so a click or drag is not taken as a lookup. interruptTrue returns the stack
            // and stops further providers, while pass leaves the decision to them.
            if (GLFW.glfwGetMouseButton(ptr, GLFW.GLFW_MOUSE_BUTTON_LEFT) != GLFW.GLFW_PRESS
                    && GLFW.glfwGetMouseButton(ptr, GLFW.GLFW_MOUSE_BUTTON_RIGHT) != GLFW.GLFW_PRESS
                    && screen instanceof CraftingBenchScreen bench
                    && bench.getFocus(mouse.x, mouse.y) instanceof ItemStack stack)
                return CompoundEventResult.interruptTrue(EntryStacks.of(stack));
            return CompoundEventResult.pass();
        });
        registry.registerDecider(new CustomOverlayDecider());
    }

    @Override
    public void registerExclusionZones(ExclusionZones zones) {
        // The crafting bench supplies its own exclusion zone list.
        zones.register(CraftingBenchScreen.class, o -> ((CraftingBenchScreen) o).getExclusionZone());
        // Registered for every container screen. The bounds of each ArtifactLinkageWidget child
        // become a zone so the viewer's overlay stays off the widget. A screen with no such child
        // gets an empty list.
        zones.register(AbstractContainerScreen.class, o -> {
            var builder = ImmutableList.<Rectangle>builder();
            for (var child : o.children())
                if (child instanceof ArtifactLinkageWidget widget)
                    builder.add(new Rectangle(widget.getX(), widget.getY(), widget.getWidth(), widget.getHeight()));
            return builder.build();
        });
    }

    @Override
    public void registerDisplays(DisplayRegistry registry) {
        // Each filler turns every recipe of the given type and class into a display. Food wither
        // recipes are drawn from the vanilla crafting type.
        registry.registerRecipeFiller(CraftingBenchRecipe.class, GenshinRecipes.CRAFTING, CraftingDisplay::new);
        registry.registerRecipeFiller(TransmuteRecipe.class, GenshinRecipes.TRANSMUTE, TransmuteDisplay::new);
        registry.registerRecipeFiller(FoodWitherRecipe.class, RecipeType.CRAFTING, new FoodWitherRecipeFiller());
        // Adds one blossom display per stack that TrounceBlossom.forEach supplies.
        TrounceBlossom.forEach(s -> registry.add(new TrounceBlossomDisplay(s)));
        WishSystem.REILinkage.registerDisplays(registry);
        registry.registerFiller(GuideBookRefFiller.Entry.class, GuideBookRefFiller::fill);
        // The guide book manager hands its displays straight to registry::add rather than going
        // through a filler.
        GuideBookManager.registerDisplays(registry::add);
        // registryOrThrow and getHolderOrThrow throw if the registry or the enchantment entry is
        // absent, so registration stops instead of skipping.
        createEnchantmentRecipes(registry, BasicDisplay.registryAccess()
                .registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(Enchantments.LOYALTY), MiscItems.quantum_axe);
        registry.registerVisibilityPredicate(GuideBookRefDisplay.FILTER);
    }

    /**
     * Adds one anvil display per enchantment level: the plain item on the left, an enchanted book
     * of that level on the right, and the item enchanted at that level as the result.
     */
    private void createEnchantmentRecipes(DisplayRegistry registry, Holder<Enchantment> enchantment, ItemLike item) {
        // Both lists run over the same min..max range, so index i pairs a book and an item of the
        // same level. For levels 1 to 3 that gives three displays.
        var inputs = IntStream.rangeClosed(enchantment.value().getMinLevel(), enchantment.value().getMaxLevel())
                .mapToObj(i -> EnchantedBookItem.createForEnchantment(new EnchantmentInstance(enchantment, i)))
                .toList();
        var outputs = IntStream.rangeClosed(enchantment.value().getMinLevel(), enchantment.value().getMaxLevel())
                .mapToObj(i -> {
                    var stack = new ItemStack(item);
                    stack.enchant(enchantment, i);
                    return stack;
                }).toList();
        for (int i = 0; i < inputs.size(); i++) {
            // The cost is the anvil cost times the level read back from the output stack, halved
            // with integer division and raised to at least 1. Anvil cost 1 at level 1 gives 1 * 1
            // / 2 = 0, which becomes 1, and anvil cost 4 at level 3 gives 6. The recipe id is
            // null.
            registry.add(new AnvilRecipe(null, List.of(new ItemStack(item)),
                    List.of(inputs.get(i)), List.of(outputs.get(i)),
                    OptionalInt.of(Math.max(1, enchantment.value().getAnvilCost() * outputs.get(i).getTagEnchantments().getLevel(enchantment) / 2))));
        }
    }
}
