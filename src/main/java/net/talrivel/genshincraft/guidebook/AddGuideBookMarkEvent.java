/*
 * Collects guide marks posted on the mod event bus into a map keyed by mark name, and logs and
 * refuses any name that is not made only of lowercase letters, digits, hyphens and underscores.
 */
package net.talrivel.genshincraft.guidebook;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import net.talrivel.genshincraft.GenshinCraft;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class AddGuideBookMarkEvent extends Event implements IModBusEvent {
    private static final Pattern VALIDATOR = Pattern.compile("[a-z\\-_0-9]+");
    final Map<String, GuideMark> marks = new HashMap<>();

    public void register(GuideMark mark) {
        if (!VALIDATOR.matcher(mark.name()).matches()) {
            GenshinCraft.Logger.error("Mark '{}' is not a valid mark name", mark.name(), new IllegalArgumentException("Invalid mark name"));
            return;
        }
        // The first mark registered under a name wins, and later duplicates are dropped silently.
        marks.putIfAbsent(mark.name(), mark);
    }
}
