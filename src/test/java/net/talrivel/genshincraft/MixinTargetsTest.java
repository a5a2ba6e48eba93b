/*
 * The test reads genshincraft.mixins.json from the test class path and gathers the target classes
 * named in the Mixin annotation of every mixin listed under mixins and client. It then loads each
 * target without initialising it. The test fails if any target class cannot be found or if
 * MixinAgent.FAILURES is not empty.
 */
package net.talrivel.genshincraft;

import com.google.gson.JsonParser;

import host.MixinAgent;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Loads every class the mixin config targets, server and client mixins alike, so each mixin is
 * applied once; the agent records any that fails.
 */
class MixinTargetsTest {
    @Test
    void everyMixinApplies() throws Exception {
        var loader = getClass().getClassLoader();
        var config = JsonParser.parseReader(new InputStreamReader(loader.getResourceAsStream("genshincraft.mixins.json"))).getAsJsonObject();
        String pkg = config.get("package").getAsString();
        List<String> targets = new ArrayList<>();
        for (String side : List.of("mixins", "client"))
            for (var mixin : config.getAsJsonArray(side)) {
                var node = new ClassNode();
                try (InputStream in = loader.getResourceAsStream((pkg + "." + mixin.getAsString()).replace('.', '/') + ".class")) {
                    // SKIP_CODE is enough because only class-level annotations are read. The Mixin
                    // annotation is kept in the class file but not at run time, which is why
                    // invisibleAnnotations is searched.
                    new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
                }
                for (var annotation : node.invisibleAnnotations)
                    if (annotation.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;"))
                        for (int i = 0; i < annotation.values.size(); i += 2)
                            if (annotation.values.get(i + 1) instanceof List<?> values)
                                for (Object value : values)
                                    if (value instanceof Type type) targets.add(type.getClassName());
                                    else if (value instanceof String name) targets.add(name.replace('/', '.'));
            }
        List<String> missing = new ArrayList<>();
        for (String target : targets) {
            try {
                // Passing false loads the class without running its static initialisers.
                Class.forName(target, false, loader);
            } catch (ClassNotFoundException e) {
                missing.add(target);
            }
        }
        // Comparing with an empty list makes a failure print the names of the missing targets.
        assertEquals(List.of(), missing);
        assertEquals(List.of(), MixinAgent.FAILURES);
    }
}
