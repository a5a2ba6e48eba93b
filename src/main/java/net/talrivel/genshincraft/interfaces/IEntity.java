/*
 * Declares entity accessors for an element handler and a plane-portal flag.
 */
package net.talrivel.genshincraft.interfaces;

import net.talrivel.genshincraft.capability.ElementHandler;

public interface IEntity {
    ElementHandler getElementHandler();

    boolean isInPlanePortal();

    void setInPlanePortal(boolean in);
}
