/*
 * Applies the colour from the value attribute to the Text entries of child contents. Child color
 * marks keep their own entries untouched, so the inner colour wins.
 */
package net.talrivel.genshincraft.guidebook.processer;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.talrivel.genshincraft.guidebook.GuideBook;
import net.talrivel.genshincraft.guidebook.GuideMark;
import net.talrivel.genshincraft.guidebook.render.RenderEntry;
import net.talrivel.genshincraft.guidebook.render.Text;

public class Color implements GuideMark.Processor<List<RenderEntry>> {
    @Override
    public Optional<List<RenderEntry>> process(GuideBook.MarkContent content) {
        int color = toColor(content.attrs().get("value"));
        List<RenderEntry> entries = new ArrayList<>();
        for (GuideBook.Content content1 : content.contents()) {
            // Nested color marks are not recoloured, so their own value is kept.
            if (content1 instanceof GuideBook.MarkContent mark && mark.name().equals("color")) {
                entries.addAll(mark.entries());
            } else {
                List<RenderEntry> entries1 = content1.entries();
                for (RenderEntry entry : entries1) {
                    if (entry instanceof Text text) {
                        text.setColor(color);
                    }
                }
                entries.addAll(entries1);
            }
        }
        return Optional.of(entries);
    }

    /**
     * Accepts exactly 6 or 8 hex digits in either case; null fails.
     */
    private boolean valid(String arg) {
        if (arg == null)
            return false;
        if (arg.length() != 6 && arg.length() != 8)
            return false;
        for (char c : arg.toCharArray()) {
            if (c < '0' || c > '9') {
                if (c < 'a' || c > 'f') {
                    if (c < 'A' || c > 'F') {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Parses as unsigned so 8-digit values above 7FFFFFFF fit in an int. A 6-digit value gets an
     * FF top byte: "FF8800" gives 0xFFFF8800, while "80FF0000" stays 0x80FF0000.
     */
    private int toColor(String arg) {
        if (!this.valid(arg)) {
            throw new IllegalArgumentException("Invalid color string: " + arg);
        } else {
            int result = Integer.parseUnsignedInt(arg, 16);
            if (arg.length() == 6) {
                result |= 0xFF000000;
            }

            return result;
        }
    }
}
