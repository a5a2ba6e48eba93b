/*
 * Declares a single no-argument, no-result method, bypassWater, for arrow types.
 */
package net.talrivel.genshincraft.interfaces;

public interface IArrow {
    void bypassWater();
}
