/*
 * Exercises the mixin integrity guards. One test starts a host server, loads the guarded classes,
 * expects no recorded mixin failures and checks that a key still translates both directly and
 * through the server. The other reads Language's bytecode into an ASM tree, turns
 * getOrDefault(String) into an @Overwrite stub, and runs MixinPlugin.postApply as if LanguageGuard
 * had applied. The stub must give way to a single method with the original instruction count,
 * while the same stub under ItemStackMixin stays.
 */
package net.talrivel.genshincraft;

import host.MixinAgent;
import host.Server;

import net.talrivel.genshincraft.mixin.MixinPlugin;
import net.minecraft.client.gui.font.FontManager;
import net.minecraft.client.resources.language.ClientLanguage;
import net.minecraft.client.resources.language.FormattedBidiReorder;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodNode;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The integrity guards sit on Language and the font classes without changing how they work, and
 * put back any method another mod's mixin overwrote there.
 */
class IntegrityGuardTest {
    @Test
    void guardedClassesStillTranslate() {
        var server = Server.start();
        try {
            // A class literal makes the JVM load the class, which gives the mixin agent its chance
            // to transform it; the assertion only touches each class.
            for (Class<?> c : List.of(Language.class, ClientLanguage.class, FontManager.class, FormattedBidiReorder.class)) assertNotNull(c.getName());
            // Uses list equality, so any empty list passes and a non-empty one prints its entries.
            assertEquals(List.of(), MixinAgent.FAILURES);
            assertEquals("Red Orb", Language.getInstance().getOrDefault("item.genshincraft.red_orb", "?"));
            assertEquals("Red Orb", server.call(() -> Component.translatable("item.genshincraft.red_orb").getString()));
        } finally {
            // Reached even when an assertion throws, so a failed run does not leave the server up.
            server.stop();
        }
    }

    private static ClassNode language() throws Exception {
        var node = new ClassNode();
        // Each call reads a fresh node, so changes made by one check never carry into the next;
        // flags of 0 keep all attributes.
        try (var in = Thread.currentThread().getContextClassLoader().getResourceAsStream("net/minecraft/locale/Language.class")) {
            new ClassReader(in).accept(node, 0);
        }
        return node;
    }

    /** Another mod's @Overwrite of Language.getOrDefault(String): it always answers null. */
    private static MethodNode overwrite(ClassNode node) {
        var method = node.methods.stream().filter(m -> m.name.equals("getOrDefault") && m.desc.equals("(Ljava/lang/String;)Ljava/lang/String;")).findFirst().orElseThrow();
        method.instructions = new InsnList();
        method.instructions.add(new InsnNode(Opcodes.ACONST_NULL));
        method.instructions.add(new InsnNode(Opcodes.ARETURN));
        // The old try-catch entries point at labels that are no longer in the list, so they must
        // be removed.
        method.tryCatchBlocks.clear();
        method.visibleAnnotations = List.of(new AnnotationNode("Lorg/spongepowered/asm/mixin/Overwrite;"));
        return method;
    }

    @Test
    void overwrittenMethodsAreRestored() throws Exception {
        int size = language().methods.stream().filter(m -> m.name.equals("getOrDefault") && m.desc.equals("(Ljava/lang/String;)Ljava/lang/String;")).findFirst().orElseThrow().instructions.size();
        var node = language();
        var overwritten = overwrite(node);
        new MixinPlugin().postApply("net.minecraft.locale.Language", node, "net.talrivel.genshincraft.mixin.integrity.LanguageGuard", null);
        assertFalse(node.methods.contains(overwritten));
        var restored = node.methods.stream().filter(m -> m.name.equals("getOrDefault") && m.desc.equals("(Ljava/lang/String;)Ljava/lang/String;")).toList();
        assertEquals(1, restored.size());
        assertEquals(size, restored.getFirst().instructions.size());
        // Other mixins' overwrites are none of the guard's business.
        var other = language();
        var kept = overwrite(other);
        new MixinPlugin().postApply("net.minecraft.locale.Language", other, "net.talrivel.genshincraft.mixin.ItemStackMixin", null);
        assertTrue(other.methods.contains(kept));
    }
}
