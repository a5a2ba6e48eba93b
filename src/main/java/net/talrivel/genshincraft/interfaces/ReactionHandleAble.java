/*
 * Declares access to a ReactionHandler for implementers.
 */
package net.talrivel.genshincraft.interfaces;

import net.talrivel.genshincraft.misc.ReactionHandler;

public interface ReactionHandleAble {
    ReactionHandler getHandler();
}
