/*
 * Builds item tooltips the way the client does, via getTooltipLines with the server's registries
 * and its joined player. Each test then checks the colour of the first line, the item's name, and
 * the lines the mod's items add. tooltip() runs the build inside server.call, and color() reads a
 * line's style colour, which is null when the line sets no colour.
 */
package net.talrivel.genshincraft.item;

import host.Server;

import java.util.List;

import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.data.PermanentInfusion;
import net.talrivel.genshincraft.data.ToolUpgrade;
import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.item.element.ElementItem;
import net.talrivel.genshincraft.render.ElementTooltip;
import net.talrivel.genshincraft.render.TypeTooltip;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Item tooltips as the client builds them: the name coloured by the item or its infusion, and the
 * lines the mod's items add.
 */
class TooltipTest {
    private static Server server;

    @BeforeAll
    static void start() {
        server = Server.start();
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    /**
     * TooltipFlag.NORMAL asks for the lines shown without advanced tooltips, so the expected line
     * positions hold for that mode only.
     */
    private List<Component> tooltip(ItemStack stack) {
        return server.call(() -> stack.getTooltipLines(Item.TooltipContext.of(server.server().registryAccess()), server.player(), TooltipFlag.NORMAL));
    }

    private static TextColor color(Component line) {
        return line.getStyle().getColor();
    }

    @Test
    void quantumPickaxeShowsItsState() {
        var pickaxe = new ItemStack(MiscItems.quantum_pickaxe);
        var lines = tooltip(pickaxe);
        assertEquals(TextColor.fromRgb(0x4f47be), color(lines.getFirst()));
        assertInstanceOf(TypeTooltip.TypeComponent.class, lines.get(1));
        assertEquals("tooltip.genshincraft.quantum_tool.switch_state", ((TranslatableContents) lines.get(2).getContents()).getKey());
        // Setting COLLAPSE to true changes the name colour, both in the tooltip and in
        // getDisplayName.
        pickaxe.set(GenshinComponents.COLLAPSE, true);
        lines = tooltip(pickaxe);
        assertEquals(TextColor.fromRgb(0xd6d7b7), color(lines.getFirst()));
        assertEquals(TextColor.fromRgb(0xd6d7b7), color(pickaxe.getDisplayName()));
    }

    @Test
    void infusedWeaponTakesItsElementsColour() {
        var sword = new ItemStack(Items.IRON_SWORD);
        // The uninfused sword's name colour, kept for the comparison below.
        var plain = color(tooltip(sword).getFirst());
        // The infusion stores its element as the ordinal of Element.Type.
        sword.set(GenshinComponents.PERMANENT_INFUSION, new PermanentInfusion(Element.Type.Cryo.ordinal()));
        // The name now takes ElementItem's colour for Cryo.
        assertEquals(TextColor.fromRgb(ElementItem.getElementColor(Element.Type.Cryo)), color(tooltip(sword).getFirst()));
        assertNotEquals(plain, color(tooltip(sword).getFirst()));
    }

    @Test
    void upgradedMusketNamesItsShot() {
        var musket = new ItemStack(MiscItems.electro_musket);
        // Before any upgrade, no line is a SpecialComponent.
        assertTrue(tooltip(musket).stream().noneMatch(l -> l instanceof ElementTooltip.SpecialComponent));
        ToolUpgrade.add(musket, 1);
        // With upgrade 1 alone, the list contains SpecialComponent(6); contains compares lines
        // with equals.
        assertTrue(tooltip(musket).contains(new ElementTooltip.SpecialComponent(6)));
        ToolUpgrade.add(musket, 0);
        // Upgrade 0 wins when both are there, as it does for the shot.
        assertTrue(tooltip(musket).contains(new ElementTooltip.SpecialComponent(4)));
        // The upgrade 1 line is gone rather than shown beside the upgrade 0 line.
        assertFalse(tooltip(musket).contains(new ElementTooltip.SpecialComponent(6)));
    }
}
