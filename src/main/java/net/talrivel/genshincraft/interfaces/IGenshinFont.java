/*
 * Measures and wraps text using a StringSplitter that the implementer supplies. Both helpers go
 * through genshinFontSplitter, whose default throws NotImplementedException.
 */
package net.talrivel.genshincraft.interfaces;

import java.util.List;

import net.minecraft.client.StringSplitter;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;

import org.apache.commons.lang3.NotImplementedException;

public interface IGenshinFont {
    /**
     * Implementers must override this, or genshinFontWidth and genshinFontSplit throw as well.
     */
    default StringSplitter genshinFontSplitter() {
        throw new NotImplementedException();
    }

    /**
     * Rounds the fractional width up, so a width of 10.2 becomes 11.
     */
    default int genshinFontWidth(FormattedText text) {
        return Mth.ceil(genshinFontSplitter().stringWidth(text));
    }

    /**
     * Splits the text into lines no wider than maxWidth using an empty base style, then converts
     * them to visual order through the current language.
     */
    default List<FormattedCharSequence> genshinFontSplit(FormattedText text, int maxWidth) {
        return Language.getInstance().getVisualOrder(genshinFontSplitter().splitLines(text, maxWidth, Style.EMPTY));
    }
}
