/*
 * Tests the guide book loading and its page markup parser on one server started for the class. The
 * first two tests go through GuideBookManager.instance: categories() maps a category id to a map
 * from guide id to holder, itemLinks() ties items to guides, and the Sync payload the server
 * recorded shows what the player received. The second test reloads from an in-memory
 * ResourceManager and, in finally, runs /reload to bring back the data pack. The later tests parse
 * pages built from strings through resource() and parse(), and check GenshinTextBox's right-click
 * handling.
 */
package net.talrivel.genshincraft.guidebook;

import host.Server;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;
import java.util.Optional;
import java.util.LinkedHashMap;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

import net.talrivel.genshincraft.gui.GenshinTextBox;
import net.talrivel.genshincraft.item.GenshinItems;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.profiling.ProfilerFiller;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The guide book: GuideBookManager loads the data pack's genshin_guidebook pages on (re)load, sorts
 * them into categories and syncs them to the player; GuideContentParser reads the page markup.
 */
class GuideBookTest {
    /**
     * Serves as both the category id and the guide id; the data pack's elements page is filed
     * under the elements category with the same name.
     */
    private static final ResourceLocation ELEMENTS = ResourceLocation.fromNamespaceAndPath("genshincraft", "elements");
    private static Server server;

    @BeforeAll
    static void start() {
        server = Server.start();
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    /**
     * The supplier opens a new stream over the UTF-8 bytes on every call, so the same page can be
     * read more than once.
     */
    private static Resource resource(String text) {
        return new Resource("test", () -> new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static GuideBook parse(String text) throws Exception {
        return GuideContentParser.parse(resource(text));
    }

    @Test
    void theDataPackGuidesAreLoadedAndSentToThePlayer() {
        // Takes the first recorded payload whose text dump holds a Sync packet; orElseThrow fails
        // the test if none was sent when the player joined.
        var sync = server.payloads().stream().map(Server.Payload::fields).filter(f -> f.contains("packet=Sync{")).findFirst().orElseThrow();
        // The whole sync text is passed as the failure message, so a missing elements guide shows
        // what was sent instead.
        assertTrue(sync.contains("genshincraft:elements=GuideBook[contents={default="), sync);
        var holder = GuideBookManager.instance.categories().get(ELEMENTS).get(ELEMENTS);
        // The en_us section of the elements guide has the title "Elements".
        assertEquals("Elements", holder.value().getOrDefault("en_us").title());
        // Besides its own category, every loaded guide is also filed under genshincraft:all.
        assertTrue(GuideBookManager.instance.categories().get(ResourceLocation.fromNamespaceAndPath("genshincraft", "all")).contains(holder));
        // The page's <item> links the vision to it.
        assertTrue(GuideBookManager.instance.itemLinks("default").entries().stream()
                .anyMatch(e -> e.getKey().value().is(GenshinItems.pyro_vision) && e.getValue() == holder));
        // /reload loads them again and sends them again.
        int before = server.payloads().size();
        // before holds the payload count taken earlier, so the check below skips older payloads
        // and looks only at those the reload sent.
        server.run("/reload");
        assertTrue(server.payloads().stream().skip(before).anyMatch(p -> p.fields().contains("packet=Sync{")));
    }

    @Test
    void aBrokenPageIsSkippedAndCategoriesFollowTheNamespace() {
        // The LinkedHashMap keeps the three pages in a fixed order for listResources; broken.ggb
        // opens a <b> tag that is never closed.
        var files = new LinkedHashMap<ResourceLocation, Resource>(Map.of(
                ResourceLocation.fromNamespaceAndPath("mymod", "genshin_guidebook/fire.ggb"), resource("<category name=elements>\n<title>Fire</title>\nHot."),
                ResourceLocation.fromNamespaceAndPath("mymod", "genshin_guidebook/plain.ggb"), resource("<title>Plain</title>\nNo category."),
                ResourceLocation.fromNamespaceAndPath("mymod", "genshin_guidebook/broken.ggb"), resource("<b>never closed")));
        // Overrides getResource and listResources so that the manager reads the files map instead
        // of the data pack.
        ResourceManager manager = new ResourceManager() {
            @Override
            public Optional<Resource> getResource(ResourceLocation location) {
                return Optional.ofNullable(files.get(location));
            }

            @Override
            public Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter) {
                var found = new LinkedHashMap<ResourceLocation, Resource>();
                files.forEach((id, r) -> {
                    // A file counts only if its path lies under path followed by a slash and it
                    // also passes the caller's filter; for path genshin_guidebook,
                    // mymod:genshin_guidebook/fire.ggb qualifies.
                    if (id.getPath().startsWith(path + "/") && filter.test(id)) found.put(id, r);
                });
                return found;
            }
        };
        try {
            // The barrier future completes at once and both executors run tasks inline, so join()
            // returns only after the whole reload has run inside the call.
            server.call(() -> GuideBookManager.instance.reload(CompletableFuture::completedFuture, manager, ProfilerFiller.EMPTY, ProfilerFiller.EMPTY, Runnable::run, Runnable::run).join());
            var categories = GuideBookManager.instance.categories();
            var all = categories.get(ResourceLocation.fromNamespaceAndPath("genshincraft", "all"));
            // fire and plain load while broken is dropped without stopping the others, which
            // leaves two guides in all.
            assertEquals(2, all.size());
            // Guide ids lose the folder and the .ggb extension: genshin_guidebook/broken.ggb would
            // be mymod:broken.
            assertNull(all.get(ResourceLocation.fromNamespaceAndPath("mymod", "broken")));
            // "elements" names the guide's own namespace's category.
            assertNotNull(categories.get(ResourceLocation.fromNamespaceAndPath("mymod", "elements")).get(ResourceLocation.fromNamespaceAndPath("mymod", "fire")));
            // genshincraft:elements still exists but is empty: mymod's page went elsewhere, and
            // this reload replaced the data pack pages.
            assertTrue(categories.get(ELEMENTS).isEmpty());
            // A page with no category tag is still filed under all.
            assertNotNull(all.get(ResourceLocation.fromNamespaceAndPath("mymod", "plain")));
        } finally {
            // Runs even when an assertion fails, reloading the real data pack so the other tests
            // see its guides again.
            server.run("/reload");
        }
    }

    @Test
    void aRightClickClearsTheSearchBoxOnlyOverIt() {
        // Collects each text passed to textChanged, for checking after server.call returns.
        var texts = new ArrayList<String>();
        server.call(() -> {
            // The guide book screen's search box, at its place on that screen.
            var search = new GenshinTextBox(Minecraft.getInstance().font, 28, 32, 177, 14, 200, Component.empty()) {
                @Override
                protected void textChanged(String text) {
                    texts.add(text);
                }
            };
            search.setText("Elements");
            // Button 1 is the right mouse button; at (300, 200), outside the box, the click is not
            // handled and the text stays.
            assertFalse(search.mouseClicked(300, 200, 1));
            // (40, 38) lies inside the box, so the right-click is handled and clears the text.
            assertTrue(search.mouseClicked(40, 38, 1));
            return null;
        });
        // setText reported "Elements", the clearing click reported the empty string, and the
        // outside click reported nothing.
        assertEquals(List.of("Elements", ""), texts);
    }

    @Test
    void eachLanguageHasItsOwnSection() throws Exception {
        // A <lang> line starts a new section; the text before the first one forms the default
        // section.
        var book = parse("<title>Hello</title>\nText\n<lang>fr</lang>\n<title>Bonjour</title>\nTexte");
        assertEquals("Hello", book.getOrDefault("default").title());
        assertEquals("Bonjour", book.getOrDefault("fr").title());
        // A language without a section, de here, falls back to the default section.
        assertEquals("Hello", book.getOrDefault("de").title());
        // A page with no <title> gets "Missing Title".
        assertEquals("Missing Title", parse("Just text").getOrDefault("default").title());
    }

    @Test
    void attributesMayBeQuoted() throws Exception {
        // Inside a quoted attribute value, a doubled quote stands for one literal quote, as the
        // expected href shows.
        var mark = (GuideBook.MarkContent) parse("<a href=\"https://x.y/?q=\"\"z\"\"\">link</a>").getOrDefault("default").contents().getFirst();
        assertEquals("a", mark.name());
        assertEquals("https://x.y/?q=\"z\"", mark.attrs().get("href"));
        // getLiteral returns the text between the opening and closing tags.
        assertEquals("link", mark.getLiteral());
    }

    @Test
    void malformedMarkupIsRejected() {
        // In order: an unclosed tag, crossed tags, an unknown tag, <lang> nested in another tag,
        // an unquoted value with a stray quote, an attribute with no value, and a quoted value
        // that is never closed.
        for (String text : new String[]{
                "<b>never closed",
                "<b>crossed</i>",
                "<unknown>x</unknown>",
                "<b><lang>fr</lang></b>",
                "<color value=not-closed\">x</color>",
                "<color value>x</color>",
                "<a href=\"open>x</a>"}) {
            // Any exception type passes; the text is the failure message, naming the case that
            // parsed when it should not have.
            assertThrows(Exception.class, () -> parse(text), text);
        }
    }
}
