/*
 * Declares an empty marker interface, so implementing it adds no methods or state.
 */
package net.talrivel.genshincraft.interfaces;

public interface BypassEntity {
}
