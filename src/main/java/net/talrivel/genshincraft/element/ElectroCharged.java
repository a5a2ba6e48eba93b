/*
 * Runs the Electro-Charged cycle for one element context. start records the trigger and switches
 * it on; each tick call then checks that both Hydro and Electro are still present and drains each
 * by 0.4 once every 20 calls, telling the handler each time.
 */
package net.talrivel.genshincraft.element;

import net.talrivel.genshincraft.capability.ElementHandler;
import net.talrivel.genshincraft.interfaces.ElementSource;

final class ElectroCharged {
    private final ElementContext<?> context;
    private int cooldown;
    private ElementSource trigger;
    private boolean start;

    ElectroCharged(ElementContext<?> context) {
        this.context = context;
    }

    public void tick(ElementHandler handler) {
        if (!start) return;
        final var hydro = context.getOptional(Element.Type.Hydro);
        final var electro = context.getOptional(Element.Type.Electro);
        // If either aura is gone, the cycle stops and the cooldown resets, so a later start pulses
        // on its first tick.
        if (hydro == null || electro == null) {
            start = false;
            cooldown = 0;
            return;
        }
        // The first tick after start pulses at once. A repeated start while running only replaces
        // the trigger and keeps the current cooldown.
        if (cooldown == 0) {
            hydro.consume(0.4f);
            electro.consume(0.4f);
            if (handler != null)
                handler.electroCharged(trigger);
        }
        // The cooldown cycles 0 to 19, giving one pulse every 20 calls.
        cooldown = (cooldown + 1) % 20;
    }

    public void start(ElementSource trigger) {
        this.trigger = trigger;
        this.start = true;
    }
}
