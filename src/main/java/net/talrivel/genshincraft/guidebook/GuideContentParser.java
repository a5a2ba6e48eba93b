/*
 * Parses a guidebook resource, read one character at a time, into a GuideBook that holds one
 * Localization per language. next scans text until '<'. It passes the tag to mark() to detect a
 * closing slash, and to mark(String, …) to split out the name and attributes. For marks whose
 * registered GuideMark is not empty, it recurses until the matching closing tag. Top-level lang
 * marks split the stream into languages: addLang stores what has been collected under the current
 * lang and starts a fresh contents builder.
 */
package net.talrivel.genshincraft.guidebook;

import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Pattern;

import net.minecraft.server.packs.resources.Resource;

import org.spongepowered.include.com.google.common.collect.ImmutableList;
import org.spongepowered.include.com.google.common.collect.ImmutableMap;

class GuideContentParser {

    private final Reader reader;
    private final ImmutableMap.Builder<String, GuideBook.Localization> localizations;
    /**
     * Contents of the language being read; addLang replaces this builder after each language is
     * stored.
     */
    private ImmutableList.Builder<GuideBook.Content> contents;
    /**
     * Key under which addLang stores the pending contents; it starts as "default" so text before
     * any lang mark still gets a Localization.
     */
    private String lang;
    /**
     * Set after a closing tag or a mark without content, so the following run of \n and \r
     * characters is dropped. It is a field because a flag set at the end of a nested next call
     * must still apply when the caller resumes reading.
     */
    private boolean skipLine;

    private GuideContentParser(Reader reader) {
        this.localizations = ImmutableMap.builder();
        this.contents = ImmutableList.builder();
        this.lang = "default";
        this.reader = reader;
    }

    /**
     * Text between '<' and '>', stripped; end is true when the text began with '/'.
     */
    private record Result(String result, boolean end) {
    }

    /**
     * Called right after '<' was consumed; reads up to the first '>' with no quoting, so a '>'
     * inside a quoted attribute still ends the mark. Reaching end of input first throws.
     */
    private Result mark() throws Exception {
        StringBuilder builder = new StringBuilder();
        boolean end = false;
        int read;
        if ((read = reader.read()) == '/') {
            end = true;
        } else {
            builder.append((char) read);
        }

        while ((read = reader.read()) != -1) {
            char c = (char) read;
            if (c == '>') {
                return new Result(builder.toString().strip(), end);
            }
            builder.append(c);
        }

        throw new RuntimeException("Failed to parse mark");
    }

    /**
     * Allowed mark names, attribute names and unquoted values: one or more lowercase letters,
     * digits, '-' or '_'.
     */
    private static final Pattern MARK_NAME = Pattern.compile("[a-z\\-_0-9]+");

    /**
     * Splits the mark into whitespace-separated tokens, keeping quoted runs together, and fills
     * builder with the name and attributes. Returns true when the registered mark is not empty,
     * meaning content and a closing tag follow. A doubled quote switches raw off and on again, so
     * "a ""b""" stays one token.
     */
    private boolean mark(String mark, GuideBook.MarkContent.Builder builder) {
        List<String> args = new ArrayList<>();
        boolean raw = false;
        StringBuilder last = new StringBuilder();

        for (char c : mark.toCharArray()) {
            if (raw) {
                if (c == '"') {
                    raw = false;
                }
                last.append(c);
            } else if (Character.isWhitespace(c)) {
                if (!last.isEmpty()) {
                    args.add(last.toString());
                    last = new StringBuilder();
                }
            } else {
                if (c == '"') {
                    raw = true;
                }
                last.append(c);
            }
        }

        if (raw) {
            throw new RuntimeException("String not closed at: " + last);
        } else {
            // The last token is added even when empty, so <> yields a blank name that fails the
            // name check below.
            args.add(last.toString());
        }

        String name = args.getFirst();
        if (!MARK_NAME.matcher(name).matches())
            throw new RuntimeException("Invalid mark: " + name);

        if (!GuideMark.registries.containsKey(name))
            throw new IllegalStateException("Mark '%s' not registered".formatted(name));
        builder.name(name);

        for (int i = 1; i < args.size(); i++) {
            String attr = args.get(i);
            int j = attr.indexOf('=');
            // -1 means there is no '=', and 0 means the name before it is empty.
            if (j < 1) {
                throw new RuntimeException("Invalid attribute: " + attr);
            }
            String attrName = attr.substring(0, j);
            if (!MARK_NAME.matcher(attrName).matches())
                throw new RuntimeException("Invalid attribute: " + attrName);
            String attrValue = attr.substring(j + 1);
            if (attrValue.isEmpty()) {
                throw new RuntimeException("Invalid attribute: " + attr);
            }
            // Example: width=200 is stored as 200. For ref="minecraft:stone" the last quote is at
            // the final index and the value starts with a quote, giving minecraft:stone.
            // ref=minecraft:stone fails because ':' is outside MARK_NAME. Inside quotes, ""
            // becomes ".
            j = attrValue.lastIndexOf('"');
            if (j != -1 && (j != attrValue.length() - 1 || attrValue.charAt(0) != '"')) {
                throw new RuntimeException("Invalid attribute: " + attr);
            } else if (j != -1) {
                builder.attr(attrName, attrValue.substring(1, j).replace("\"\"", "\""));
            } else if (MARK_NAME.matcher(attrValue).matches()) {
                builder.attr(attrName, attrValue);
            } else {
                throw new RuntimeException("Invalid attribute: " + attr);
            }
        }

        return !GuideMark.registries.get(name).empty();
    }

    private static final Pattern TRAILING_LINEFEED = Pattern.compile("\\R+$");

    /**
     * Reads until the closing tag named pop, or to end of input when pop is null, passing text and
     * marks to builder in order. Text before a mark loses its trailing line breaks.
     */
    private void next(Consumer<GuideBook.Content> builder, String pop) throws Exception {
        int read;
        StringBuilder result = new StringBuilder();
        while ((read = reader.read()) != -1) {
            char c = (char) read;
            if (skipLine) {
                if (c == '\n' || c == '\r') {
                    continue;
                }
                skipLine = false;
            }
            if (c == '<') {
                String content = result.toString();
                // remove all \n and \r on tail of text
                content = TRAILING_LINEFEED.matcher(content).replaceAll("");

                if (!content.isEmpty()) {
                    builder.accept(new GuideBook.TextContent(content));
                }

                Result data = mark();
                if (data.end) {
                    // A closing tag must close the innermost open mark; anything else throws.
                    if (data.result.equals(pop)) {
                        skipLine = true;
                        return;
                    } else {
                        throw new RuntimeException("Closed mark not match previous '%s'".formatted(pop));
                    }
                }

                GuideBook.MarkContent.Builder current = GuideBook.MarkContent.builder();
                boolean multi = mark(data.result, current);
                boolean langSwitch = current.name().equals("lang");
                // lang is only accepted at top level, where the contents builder it flushes is the
                // one being filled.
                if (langSwitch && pop != null) {
                    throw new IllegalStateException("Mark 'lang' must be in top-level.");
                }
                if (multi) {
                    next(current::content, current.name());
                } else {
                    skipLine = true;
                }
                // addLang runs before lang changes, so the contents read so far go under the
                // previous language. The lang mark's own text becomes the new key, and the mark
                // itself is not added as content.
                if (langSwitch) {
                    addLang();
                    this.lang = GuideBook.toString(current.build().contents());
                } else {
                    builder.accept(current.build());
                }
                result = new StringBuilder();
            } else {
                result.append(c);
            }
        }

        // End of input was reached while a mark with content was still open.
        if (pop != null)
            throw new RuntimeException("Unclosed mark: " + pop);

        String remaining = result.toString().stripTrailing();

        if (remaining.isEmpty())
            return;

        if (remaining.charAt(0) == '<')
            throw new RuntimeException();

        builder.accept(new GuideBook.TextContent(remaining));
    }

    /**
     * Stores the collected contents under lang, titled by the text of the title mark entry from
     * GuideBook.collect, or "Missing Title" if there is none, then starts a new builder. A
     * repeated language key makes localizations.build() throw, because Guava map builders reject
     * duplicate keys.
     */
    private void addLang() {
        ImmutableList<GuideBook.Content> content = contents.build();
        GuideBook.MarkContent title = (GuideBook.MarkContent) GuideBook.collect(content, new HashMap<>())
                .get(GuideMark.registries.get("title"));
        localizations.put(lang, new GuideBook.Localization(title == null ?
                "Missing Title" : GuideBook.toString(title.contents()), content));
        this.contents = ImmutableList.builder();
    }

    private GuideBook parse() throws Exception {
        // reads the field on each call, since addLang replaces the builder
        next(content -> contents.add(content), null);
        // Flushes the last language section, which no lang mark follows.
        addLang();
        return new GuideBook(localizations.build());
    }

    public static GuideBook parse(Resource resource) throws Exception {
        // The reader is closed whether parsing returns or throws.
        try (var reader = resource.openAsReader()) {
            return new GuideContentParser(reader).parse();
        }
    }
}
