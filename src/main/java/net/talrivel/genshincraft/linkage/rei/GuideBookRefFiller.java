/*
 * Turns an Entry into a GuideBookRefDisplay whose visibility follows the client's selected
 * language. A stack takes precedence over a tag, and null is returned when neither is set.
 */
package net.talrivel.genshincraft.linkage.rei;

import java.util.function.BooleanSupplier;

import me.shedaniel.rei.api.common.display.Display;

import net.talrivel.genshincraft.guidebook.GuideBookManager;
import net.talrivel.genshincraft.misc.ItemStackKey;
import net.minecraft.client.Minecraft;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public class GuideBookRefFiller {
    public static Display fill(Entry entry) {
        String lang = entry.lang;
        // Entries marked "default" show only when no guide exists for the selected language, and
        // others only when their own language is selected. The check runs lazily, so a language
        // switch takes effect.
        BooleanSupplier supplier = lang.equals("default") ?
                () -> !GuideBookManager.instance.hasLanguage(Minecraft.getInstance().getLanguageManager().getSelected()) :
                () -> Minecraft.getInstance().getLanguageManager().getSelected().equals(lang);
        if (entry.stack != null) return new GuideBookRefDisplay(entry.stack, supplier, entry.count);
        if (entry.tag != null) return new GuideBookRefDisplay(entry.tag, supplier, entry.count);
        return null;
    }

    public record Entry(String lang, ItemStackKey stack, TagKey<Item> tag, int count) {
    }
}
