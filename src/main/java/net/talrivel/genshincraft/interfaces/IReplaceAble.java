/*
 * Declares a factory that returns a replacement object of unspecified type.
 */
package net.talrivel.genshincraft.interfaces;

public interface IReplaceAble {
    Object createReplace();
}
