/*
 * Defines an elemental vision item that keeps a skill item, a burst item, two countdowns (scd,
 * bcd) and a gen value in its VISION data component. Using it on the server opens a vision menu
 * tinted with the item's name color, and carrying it drains both countdowns toward zero. Callers
 * check readiness with valid and then call update to restart the matching countdown after a talent
 * fires. On the client, onSkill or onBurst either starts the talent or plays a failure sound.
 * Static helpers read the stored skill or burst, put a short cooldown on every vision, and turn an
 * elemental vision into its paired one.
 */
package net.talrivel.genshincraft.item.element;

import com.google.common.collect.ImmutableMap;

import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.data.VisionContent;
import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.gui.ElementalInfusionMenu;
import net.talrivel.genshincraft.gui.VisionGuiProvider;
import net.talrivel.genshincraft.interfaces.ICustomNameColor;
import net.talrivel.genshincraft.item.GenshinItems;
import net.talrivel.genshincraft.item.skill.ElementalBurstItem;
import net.talrivel.genshincraft.item.skill.ElementalSkillItem;
import net.talrivel.genshincraft.skill.ElementalBurst;
import net.talrivel.genshincraft.skill.ElementalSkill;
import net.talrivel.genshincraft.skill.Talent;
import net.talrivel.genshincraft.sound.GenshinSounds;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

public class VisionItem extends Item implements ICustomNameColor, ElementalInfusionMenu.BlockedItem {
    /**
     * Packed RGB value used as the custom name color, which use also passes on to the vision menu.
     */
    private final int color;
    public final Element.Type type;

    public VisionItem(int color, Element.Type type) {
        super(new Item.Properties().stacksTo(1));
        this.color = color;
        this.type = type;
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> use(@NotNull Level level, @NotNull Player player, @NotNull InteractionHand hand) {
        // The super call returns the held stack in its result holder, and only server players get
        // the menu; on the client the call just returns that result.
        var res = super.use(level, player, hand);
        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.openMenu(new VisionGuiProvider(res.getObject(), getCustomNameColor(player.getItemInHand(hand)).getValue()));
        }
        return res;
    }

    @Override
    public TextColor getCustomNameColor(ItemStack stack) {
        return TextColor.fromRgb(color);
    }

    @Override
    public void inventoryTick(@NotNull ItemStack stack, @NotNull Level level, @NotNull Entity entity, int slotIndex, boolean isSelected) {
        tick(stack);
    }

    /**
     * Each call takes 1/20 from scd and bcd and stops at 0. inventoryTick runs once per game tick,
     * 20 per second, so a value of 3.0 reaches 0 after 60 ticks. For example, scd 0.03 becomes
     * max(0, -0.02) = 0. When both values are already 0, nothing is written.
     */
    public void tick(ItemStack stack) {
        var content = stack.get(GenshinComponents.VISION);
        if (content != null) {
            float scd = content.scd, bcd = content.bcd;
            if (scd != 0 || bcd != 0) {
                content.scd = Math.max(0, scd - 1F / 20);
                content.bcd = Math.max(0, bcd - 1F / 20);
            }
        }
    }

    /**
     * True only when a VISION component exists and its skill and burst slots hold the expected
     * item types; getSkill, getBurst, onSkill and onBurst cast those items without this check.
     */
    public boolean valid(ItemStack stack) {
        var content = stack.get(GenshinComponents.VISION);
        return content != null && content.skill.getItem() instanceof ElementalSkillItem && content.burst.getItem() instanceof ElementalBurstItem;
    }

    /**
     * The talent is compared by identity with the stored skill first and then with the burst. A
     * skill is ready once scd is at or below 0. A burst also needs gen to be at least the talent's
     * energy cost. Any other talent, a missing component or the wrong item types give false.
     */
    public boolean valid(ItemStack stack, Talent talent) {
        var content = stack.get(GenshinComponents.VISION);
        if (content != null) {
            if (content.skill.getItem() instanceof ElementalSkillItem skillItem && content.burst.getItem() instanceof ElementalBurstItem burstItem) {
                if (skillItem.get() == talent) {
                    return content.scd <= 0;
                } else if (burstItem.get() == talent) {
                    return content.bcd <= 0 && content.gen >= talent.getEnergyCost();
                }
            }
        }
        return false;
    }

    /**
     * For a skill or burst talent, this restarts that countdown at the talent's full CD; any other
     * talent changes nothing. A VISION component must be present, since the assert is skipped when
     * assertions are off.
     */
    public void update(ItemStack stack, Talent talent) {
        var content = stack.get(GenshinComponents.VISION);
        assert content != null;
        if (talent instanceof ElementalSkill) {
            content.scd = talent.getCD();
        } else if (talent instanceof ElementalBurst) {
            content.bcd = talent.getCD();
        }
    }

    /**
     * Falls back to VisionContent.EMPTY when the stack has no component; the cast throws
     * ClassCastException if the stored skill item is not an ElementalSkillItem.
     */
    public static ElementalSkill getSkill(ItemStack stack) {
        return ((ElementalSkillItem) stack.getComponents().getOrDefault(GenshinComponents.VISION, VisionContent.EMPTY).skill.getItem()).get();
    }

    public static ElementalBurst getBurst(ItemStack stack) {
        return ((ElementalBurstItem) stack.getComponents().getOrDefault(GenshinComponents.VISION, VisionContent.EMPTY).burst.getItem()).get();
    }

    /**
     * Client-only: starts the skill once scd has run out, and otherwise plays the failure sound to
     * the local player.
     */
    @OnlyIn(Dist.CLIENT)
    public void onSkill(ItemStack stack) {
        var content = stack.get(GenshinComponents.VISION);
        assert content != null;
        if (content.scd <= 0) {
            ((ElementalSkillItem) content.skill.getItem()).start();
        } else {
            assert Minecraft.getInstance().player != null;
            Minecraft.getInstance().player.playSound(GenshinSounds.FAIL);
        }
    }

    /**
     * The burst starts only when bcd has run out and gen covers the energy cost. Every other path,
     * including a finished countdown with too little gen, falls through to the failure sound.
     */
    @OnlyIn(Dist.CLIENT)
    public void onBurst(ItemStack stack) {
        var content = stack.get(GenshinComponents.VISION);
        assert content != null;
        if (content.bcd <= 0) {
            var item = ((ElementalBurstItem) content.burst.getItem());
            if (content.gen >= item.get().getEnergyCost()) {
                item.start();
                return;
            }
        }
        assert Minecraft.getInstance().player != null;
        Minecraft.getInstance().player.playSound(GenshinSounds.FAIL);
    }

    /**
     * Adds a 20-tick (one-second) cooldown to every registered vision item at once, so none of
     * them can be used right after.
     */
    public static void setCooldown(ServerPlayer player) {
        ItemCooldowns cooldowns = player.getCooldowns();
        GenshinItems.visions.forEach(item -> cooldowns.addCooldown(item, 20));
    }

    /**
     * The stack's item is looked up as a key. The new stack gets all of the source's components,
     * so the stored skill, burst and countdowns carry over. Items that are not keys, such as the
     * converted visions themselves, give ItemStack.EMPTY.
     */
    public static ItemStack lost(ItemStack from) {
        var item = ImmutableMap.<Item, Item>builder()
                .put(GenshinItems.pyro_vision, GenshinItems.war_vision)
                .put(GenshinItems.hydro_vision, GenshinItems.justice_vision)
                .put(GenshinItems.electro_vision, GenshinItems.eternity_vision)
                .put(GenshinItems.cryo_vision, GenshinItems.purity_vision)
                .put(GenshinItems.dendro_vision, GenshinItems.wisdom_vision)
                .put(GenshinItems.anemo_vision, GenshinItems.freedom_vision)
                .put(GenshinItems.geo_vision, GenshinItems.contracts_vision)
                .build().get(from.getItem());
        if (item != null) {
            ItemStack result = new ItemStack(item);
            result.applyComponents(from.getComponents());
            return result;
        }
        return ItemStack.EMPTY;
    }
}
