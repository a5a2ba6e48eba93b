/*
 * Client-side display state for one element icon on an entity: its texture and an opacity in
 * percent that tick steps by 20. reacting starts a 10-tick flash that fades over its last five
 * ticks; blink pulses opacity between 0 and 100; revert fades back up to full after a reaction or
 * when blinking stops. isHidden lets Frozen hide behind a reacting Cryo and lets Cryo or Hydro
 * hide behind a visible Frozen. BossBarOverlay reads getOpacity and getTexture each frame.
 */
package net.talrivel.genshincraft.render;

import net.talrivel.genshincraft.element.Anemo;
import net.talrivel.genshincraft.element.Cryo;
import net.talrivel.genshincraft.element.Dendro;
import net.talrivel.genshincraft.element.Electro;
import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.element.Frozen;
import net.talrivel.genshincraft.element.Geo;
import net.talrivel.genshincraft.element.Hydro;
import net.talrivel.genshincraft.element.Pyro;
import net.talrivel.genshincraft.element.Quicken;
import net.talrivel.genshincraft.misc.Helper;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ElementRender {
    public final Element.Type type;
    private final ResourceLocation texture;
    /**
     * Percent from 0 to 100; getOpacity divides it by 100.
     */
    protected int opacity = 100;
    /**
     * Ticks left in a reaction, counted down from 10.
     */
    protected int show;
    /**
     * While blinking, true means fading in and false means fading out.
     */
    protected boolean reverse = false;
    protected boolean reaction;
    protected boolean revert;
    public boolean beenRemove;
    public boolean blink;
    private final LivingEntity entity;

    public ElementRender(Element.Type elem, LivingEntity entity) {
        type = elem;
        this.entity = entity;
        Class<? extends Element> clas = switch (elem) {
            case Pyro -> Pyro.class;
            case Hydro -> Hydro.class;
            case Electro -> Electro.class;
            case Cryo -> Cryo.class;
            case Dendro -> Dendro.class;
            case Anemo -> Anemo.class;
            case Geo -> Geo.class;
            case Frozen -> Frozen.class;
            case Quicken -> Quicken.class;
            default -> throw new IllegalArgumentException(elem.toString());
        };
        // An instance of the matching element class is obtained through Helper.directAlloc just to
        // read its texture; any type outside the nine listed throws.
        texture = ((Element) Helper.directAlloc(clas)).getTexture();
    }

    public float getOpacity() {
        return (float) opacity / 100;
    }

    public TextureAtlasSprite getTexture(Render r) {
        return r.atlas.apply(texture);
    }

    public boolean canRemove() {
        // Removable unless a reaction is still counting down.
        return !reaction || show <= 0;
    }

    public void tick() {
        if (reaction) {
            // After reacting, show falls from 10 to 0: the ticks at show 5 through 1 take opacity
            // from 100 to 0, and at 0 the reaction ends at opacity 0 with reverse set, so a
            // blinking element fades in next and a non-blinking one reverts to 100.
            show--;
            if (show <= 0) {
                reaction = false;
                if (!blink) revert = true;
                opacity = 0;
                reverse = true;
            } else if (show <= 5) {
                opacity -= 20;
            }
        } else if (blink) {
            // A blink cycle drops 20 per tick to 0, spends one tick flipping, rises to 100, then
            // flips again, so one cycle from full takes 12 ticks.
            if (!reverse) {
                if (opacity > 0) opacity -= 20;
                else {
                    reverse = true;
                    opacity = 0;
                }
            } else if (opacity < 100) {
                opacity += 20;
            } else {
                reverse = false;
                opacity = 100;
            }
        } else if (revert) {
            // Revert rises 20 per tick and, once at 100, clears both revert and reverse.
            if (opacity < 100) {
                opacity += 20;
            } else {
                revert = false;
                reverse = false;
                opacity = 100;
            }
        }
    }

    public void reacting() {
        // Restarts the reaction at full opacity even in the middle of a blink; blink steps wait
        // until the countdown ends.
        opacity = 100;
        reverse = false;
        reaction = true;
        show = 10;
    }

    public void setBlink(boolean blink) {
        this.blink = blink;
        // Turning blink off outside a reaction schedules a fade back to full; during a reaction,
        // the end of the countdown sets revert instead.
        if (!reaction && !blink) {
            revert = true;
        }
    }

    public boolean isHidden() {
        // Frozen is hidden while the entity's Cryo icon is in a reaction.
        if (type == Element.Type.Frozen) {
            var r = entity.getRenderElement(Element.Type.Cryo);
            return r != null && r.reaction;
        }
        // Cryo and Hydro hide behind a Frozen icon unless that Frozen is hidden itself; the
        // recursion stops because Frozen's branch only reads Cryo's reaction flag.
        return (type == Element.Type.Cryo || type == Element.Type.Hydro) && entity.hasRenderElement(Element.Type.Frozen) && !entity.getRenderElement(Element.Type.Frozen).isHidden();
    }
}
