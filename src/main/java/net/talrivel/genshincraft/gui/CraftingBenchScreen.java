package net.talrivel.genshincraft.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import me.shedaniel.math.Rectangle;

import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.network.packet.CraftingBenchPacket;
import net.talrivel.genshincraft.recipe.CraftingBenchRecipe;
import net.talrivel.genshincraft.render.Fonts;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

/**
 * The bench's three pages. Page 0 crafts the recipe picked in the recipe chooser (a panel down
 * the left edge), in the amount set on the slider; pages 1 and 2 decompose and enhance artifacts,
 * with the artifact linkage panel to the left. The arrows switch pages through the server.
 */
@OnlyIn(Dist.CLIENT)
@SuppressWarnings({"unchecked", "DataFlowIssue"})
public class CraftingBenchScreen extends AbstractContainerScreen<CraftingBenchMenu> {
    private static final String[] pages = {"craft", "decompose", "enhance"};
    private final ResourceLocation texture;
    private final Component title;
    private RecipeChooseWidget choose;
    private RecipeHolder<CraftingBenchRecipe> recipe;
    private CraftingListWidget list;
    private CraftingResultWidget result;
    private SliderWidget slider;
    private ArtifactLinkageWidget artifact;
    /**
     * How many crafts the player's inventory pays for, capped at 64; -1 until first counted.
     */
    private int max = -1;

    public CraftingBenchScreen(CraftingBenchMenu menu, Inventory inventory, Component component) {
        super(menu, inventory, component);
        imageWidth = 176;
        imageHeight = 166;
        texture = ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/screens/crafting_bench_" + menu.page + ".png");
        title = Component.translatable("menu.genshincraft.crafting_bench." + pages[menu.page]).withStyle(Style.EMPTY.withFont(Fonts.GenshinFont12x));
    }

    private static void send(int op) {
        Networking.createPacket(new CraftingBenchPacket(op)).send();
    }

    @Override
    protected void init() {
        super.init();
        choose = null;
        list = null;
        result = null;
        slider = null;
        artifact = null;
        // 999 asks for the previous page and 998 for the next one.
        if (menu.page > 0)
            addRenderableWidget(Button.builder(Component.literal("◀"), b -> send(999)).pos(leftPos + 144, topPos + 4).size(12, 12).build());
        if (menu.page < 2)
            addRenderableWidget(Button.builder(Component.literal("▶"), b -> send(998)).pos(leftPos + 158, topPos + 4).size(12, 12).build());
        if (menu.page == 0) {
            addRenderableWidget(new RecipeWidget(leftPos + 8, topPos + 20, (x, y) -> toggleChooser()));
            addRenderableWidget(Button.builder(Component.translatable("menu.genshincraft.craft"), b -> {
                if (recipe != null) Networking.createPacket(new CraftingBenchPacket(recipe.id(), slider.getValue())).send();
            }).pos(leftPos + 144, topPos + 64).size(26, 18).build());
            select(menu.recipe);
        } else {
            addRenderableWidget(artifact = new ArtifactLinkageWidget(leftPos - 96, topPos));
            addRenderableWidget(Button.builder(Component.translatable("menu.genshincraft." + pages[menu.page]), b -> send(menu.page))
                    .pos(leftPos + 62, topPos + 64).size(52, 14).build());
        }
    }

    private void toggleChooser() {
        // The chooser is kept out of the widget list: it draws over everything and takes the
        // input over its area first.
        choose = choose == null ? new RecipeChooseWidget(120, id -> {
            select(id);
            choose = null;
        }) : null;
    }

    /**
     * Rebuilds the result, ingredient row and slider for the recipe id, which the menu keeps while
     * it is open. The row keeps its scroll and the slider its value when the recipe stays.
     */
    private void select(ResourceLocation id) {
        var same = recipe != null && recipe.id().equals(id);
        menu.recipe = id;
        if (result != null) removeWidget(result);
        if (list != null) removeWidget(list);
        if (slider != null) removeWidget(slider);
        recipe = null;
        var holder = id == null ? null : minecraft.getConnection().getRecipeManager().byKey(id).orElse(null);
        if (holder == null || !(holder.value() instanceof CraftingBenchRecipe)) {
            result = null;
            list = null;
            slider = null;
            return;
        }
        recipe = (RecipeHolder<CraftingBenchRecipe>) holder;
        result = addRenderableWidget(new CraftingResultWidget(recipe.value().getResultItem(null).copy(), leftPos + 78, topPos + 18));
        list = addRenderableWidget(new CraftingListWidget(recipe, leftPos + 35, topPos + 42, 106, same ? list : null));
        max = countMax();
        slider = addRenderableWidget(new SliderWidget(leftPos + 35, topPos + 64, 106, 1, Math.max(1, max), same ? slider : null));
    }

    /**
     * The same count the menu checks on the server: the least, over all inputs, of the matching
     * total in the player's inventory divided by the amount needed.
     */
    private int countMax() {
        var inventory = minecraft.player.getInventory();
        int count = 64;
        for (var input : recipe.value().getInputs()) {
            int have = 0;
            for (int i = 0; i < inventory.getContainerSize(); i++) {
                var stack = inventory.getItem(i);
                if (stack.getItem() == input.item() && input.components().test(stack)) have += stack.getCount();
            }
            count = Math.min(count, have / input.count());
        }
        return count;
    }

    @Override
    protected void containerTick() {
        if (recipe == null) return;
        // A changed inventory changes the slider's range; the new slider keeps the value where it
        // still fits.
        int count = countMax();
        if (count != max) {
            max = count;
            removeWidget(slider);
            slider = addRenderableWidget(new SliderWidget(leftPos + 35, topPos + 64, 106, 1, Math.max(1, max), slider));
        }
    }

    @Override
    public void render(@NotNull GuiGraphics g, int x, int y, float p) {
        if (list != null) {
            list.craftCount = slider.getValue();
            // Under an open chooser the row and result neither highlight nor take clicks.
            list.enable = result.enable = choose == null;
        }
        super.render(g, x, y, p);
        if (choose != null) {
            choose.render(g, x, y, p);
            return;
        }
        if (list != null) {
            list.renderTooltip();
            result.renderTooltip();
        }
        renderTooltip(g, x, y);
        if (artifact != null) artifact.renderTooltip(g, x, y);
    }

    @Override
    protected void renderBg(@NotNull GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShaderColor(1, 1, 1, 1);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        g.blit(texture, leftPos, topPos, 0, 0, imageWidth, imageHeight, imageWidth, imageHeight);
        RenderSystem.disableBlend();
        ArtifactInventoryScreen.renderTitle(g, font, title, leftPos + 5, topPos + 6, -1);
    }

    @Override
    protected void renderLabels(@NotNull GuiGraphics g, int mouseX, int mouseY) {
    }

    private boolean overChooser(double mouseX) {
        return choose != null && mouseX < choose.getWidth();
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Clicks on the chooser's panel never reach what lies under it; a click elsewhere closes
        // it.
        if (choose != null) {
            if (overChooser(mouseX)) choose.mouseClicked(mouseX, mouseY, button);
            else choose = null;
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (overChooser(mouseX)) return choose.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        if (artifact != null && artifact.hoveredSlot()) return true;
        return super.mouseReleased(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (overChooser(mouseX)) return choose.mouseDragged(mouseX, mouseY, button, dragX, dragY);
        if (artifact != null && artifact.isHovered()) {
            artifact.mouseDragged(mouseX, mouseY, button, dragX, dragY);
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    /**
     * The stack under the mouse in the chooser, the ingredient row or the result, for REI's
     * focus; null over anything else.
     */
    public ItemStack getFocus(int mouseX, int mouseY) {
        if (choose != null) return choose.getFocus(mouseX, mouseY);
        if (list == null) return null;
        var stack = list.getFocus(mouseX, mouseY);
        if (stack != null) return stack;
        return result.isMouseOver(mouseX, mouseY) ? result.getItem() : null;
    }

    /**
     * The open chooser's panel, which REI's overlay must leave free.
     */
    public List<Rectangle> getExclusionZone() {
        return choose == null ? List.of() : List.of(new Rectangle(choose.getX(), choose.getY(), choose.getWidth(), choose.getHeight()));
    }
}
