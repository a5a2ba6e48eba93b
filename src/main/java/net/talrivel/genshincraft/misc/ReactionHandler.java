/*
 * Keeps named reaction handlers, some bound to one Element.Reaction and some global, and runs them
 * when a reaction fires. fire runs the source's handler set first, with isSource true, then the
 * target's with false.
 */
package net.talrivel.genshincraft.misc;

import java.util.HashMap;
import java.util.Map;

import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.interfaces.ElementDamageAble;
import net.talrivel.genshincraft.interfaces.ElementSource;
import net.talrivel.genshincraft.interfaces.ReactionHandleAble;

public class ReactionHandler {
    private final Map<Element.Reaction, Map<String, Handler>> handlers = new HashMap<>();
    private final Map<String, Handler> globals = new HashMap<>();

    /**
     * Every reaction gets an empty map up front, so register, remove and handle never meet a
     * missing key.
     */
    public ReactionHandler() {
        for (var reaction : Element.Reaction.values()) {
            handlers.put(reaction, new HashMap<>());
        }
    }

    /**
     * Names are unique per map, so registering a name again replaces the earlier handler.
     */
    public void register(String name, Element.Reaction reaction, Handler handler) {
        handlers.get(reaction).put(name, handler);
    }

    public void register(String name, Handler handler) {
        globals.put(name, handler);
    }

    public void remove(String name, Element.Reaction reaction) {
        handlers.get(reaction).remove(name);
    }

    public void remove(String name) {
        globals.remove(name);
    }

    /**
     * Reaction-specific handlers run before global ones. Within each map the order follows HashMap
     * iteration and is not fixed.
     */
    public void handle(Element.Reaction reaction, ReactionHandleAble handleAble, boolean isSource) {
        handlers.get(reaction).values().forEach(it -> it.handle(handleAble, isSource));
        globals.values().forEach(it -> it.handle(handleAble, isSource));
    }

    public static void fire(Element.Reaction reaction, ElementDamageAble<?> damageAble, ElementSource source) {
        if (source != null) source.getHandler().handle(reaction, source, true);
        damageAble.getHandler().handle(reaction, damageAble, false);
    }

    public interface Handler {
        void handle(ReactionHandleAble handleAble, boolean isSource);
    }
}
