/*
 * Flattens the render entries of every child content into one list and sets the delete flag on
 * each Text entry; other entries pass through unchanged.
 */
package net.talrivel.genshincraft.guidebook.processer;

import java.util.List;
import java.util.Optional;

import net.talrivel.genshincraft.guidebook.GuideBook;
import net.talrivel.genshincraft.guidebook.GuideMark;
import net.talrivel.genshincraft.guidebook.render.RenderEntry;
import net.talrivel.genshincraft.guidebook.render.Text;

public class DeleteLine implements GuideMark.Processor<List<RenderEntry>> {
    @Override
    public Optional<List<RenderEntry>> process(GuideBook.MarkContent content) {
        List<RenderEntry> entries = content.contents().stream().map(GuideBook.Content::entries).flatMap(List::stream).toList();
        // The flag is set on the entry objects themselves, in list order.
        for (RenderEntry entry : entries) {
            if (entry instanceof Text text) {
                text.setDelete(true);
            }
        }
        return Optional.of(entries);
    }
}
