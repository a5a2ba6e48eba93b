/*
 * Processor that yields nothing for any content.
 */
package net.talrivel.genshincraft.guidebook.processer;

import java.util.Optional;

import net.talrivel.genshincraft.guidebook.GuideBook;
import net.talrivel.genshincraft.guidebook.GuideMark;

public class Nop implements GuideMark.Processor<Void> {
    @Override
    public Optional<Void> process(GuideBook.MarkContent content) {
        // Always empty, whatever content holds.
        return Optional.empty();
    }
}
