// Run-time part of the stand-in host: the Java agent that applies the mod's mixins to the
// stand-in classes as they load, in the one loader that holds stand-ins, mod and tests. Started
// with -javaagent:stubs/target/stubs-1.0.0.jar (Premain-Class in the stubs jar's manifest).
package host;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import net.neoforged.fml.loading.LoadingModList;
import net.neoforged.fml.loading.moddiscovery.ModInfo;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.FabricUtil;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigSource;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

public class MixinAgent {
    /**
     * Left to the loader as they are: the JDK, Mixin, ASM, MixinExtras and the host itself.
     */
    private static final String[] SKIPPED = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
            "org/objectweb/asm/", "com/llamalad7/mixinextras/", "host/"};
    /**
     * The classes mixins failed on, with the reasons.
     */
    public static final List<String> FAILURES = Collections.synchronizedList(new ArrayList<>());
    /**
     * The mods that stand-ins on the class path play, by id and package.
     */
    private static final String[][] MODS = {{"roughlyenoughitems", "me/shedaniel/rei"}, {"jade", "snownee/jade"},
            {"imblocker", "io/github/reserveword/imblocker"}, {"playeranimator", "dev/kosmx/playerAnim"}};
    private static IMixinTransformer transformer;
    private static Instrumentation instrumentation;

    public static void premain(String args, Instrumentation instrumentation) {
        MixinAgent.instrumentation = instrumentation;
        System.setProperty("mixin.service", MixinService.class.getName());
        MixinBootstrap.init();
        transformer = ((MixinService) org.spongepowered.asm.service.MixinService.getService()).createTransformer();
        MixinExtrasBootstrap.init();
        // The host plays the client as far as the stand-ins allow, so the client mixins apply too.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        // The mods FML finds before loading, as far as mixin plugins ask: the stand-in mods on the class
        // path (host.Server adds the mod itself).
        for (String[] mod : MODS)
            if (ClassLoader.getSystemResource(mod[1]) != null) LoadingModList.get().getMods().add(new ModInfo(mod[0], null));
        // The mod's id and its mixin configs, read from its mods.toml as NeoForge reads them.
        String toml = modsToml();
        String modId = value(toml, "modId").getFirst();
        for (String config : value(toml, "config")) {
            Mixins.addConfiguration(config, new IMixinConfigSource() {
                @Override
                public String getId() {
                    return modId;
                }

                @Override
                public String getDescription() {
                    return "the mod " + modId;
                }
            });
        }
        // Names the mod in Mixin's messages and handler names, as the loader does.
        for (var config : Mixins.getConfigs()) config.getConfig().decorate(FabricUtil.KEY_MOD_ID, modId);
        MixinService.gotoPhase(MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                return loader == null || name == null || redefined != null || skipped(name) ? null : MixinAgent.transform(name, bytes);
            }
        });
    }

    private static String modsToml() {
        try (var in = ClassLoader.getSystemResourceAsStream("META-INF/neoforge.mods.toml")) {
            if (in == null) throw new IllegalStateException("no META-INF/neoforge.mods.toml on the class path");
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /**
     * The values of every `key="value"` line of the toml, in order.
     */
    private static List<String> value(String toml, String key) {
        List<String> values = new ArrayList<>();
        var matcher = java.util.regex.Pattern.compile("(?m)^\\s*" + key + "\\s*=\\s*\"([^\"]*)\"").matcher(toml);
        while (matcher.find()) values.add(matcher.group(1));
        return values;
    }

    private static boolean skipped(String name) {
        if (name.startsWith("org/spongepowered/asm/synthetic/")) return false;
        for (String prefix : SKIPPED) if (name.startsWith(prefix)) return true;
        return false;
    }

    /**
     * Applies the mixins. A class they fail on is reported and kept from initialising, so its
     * first use fails with the reason instead of running without its mixins.
     */
    private static byte[] transform(String name, byte[] bytes) {
        String className = name.replace('/', '.');
        try {
            if (new String(bytes, StandardCharsets.ISO_8859_1).contains(InjectInterfaces.PLACEHOLDER)) {
                ClassNode node = new ClassNode();
                new ClassReader(bytes).accept(node, 0);
                strip(node);
                ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
                node.accept(writer);
                bytes = writer.toByteArray();
            }
            byte[] result = transformer.transformClassBytes(className, className, bytes);
            if (result != bytes) addGenerated(result);
            return result;
        } catch (Throwable t) {
            System.err.println("[host] mixins failed on " + className);
            t.printStackTrace();
            Throwable cause = t;
            while (cause.getCause() != null) cause = cause.getCause();
            FAILURES.add(className + ": " + cause);
            return poison(bytes, "mixins failed on " + className + ": " + cause);
        }
    }

    /**
     * Mixin generates some classes (a mixin's anonymous classes, argument bundles) that the
     * transformed class names but no loader can find: they go in a jar added to the class path.
     */
    private static void addGenerated(byte[] bytes) throws IOException {
        Map<String, byte[]> generated = new LinkedHashMap<>();
        Deque<byte[]> todo = new ArrayDeque<>(List.of(bytes));
        while (!todo.isEmpty()) {
            ClassReader reader = new ClassReader(todo.pop());
            char[] buffer = new char[reader.getMaxStringLength()];
            for (int i = 1; i < reader.getItemCount(); i++) {
                int offset = reader.getItem(i);
                if (offset == 0 || reader.readByte(offset - 1) != 7) continue; // not a CONSTANT_Class
                String ref = reader.readUTF8(offset, buffer);
                if (ref.startsWith("[") || generated.containsKey(ref) || ClassLoader.getSystemResource(ref + ".class") != null) continue;
                byte[] made = transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), ref.replace('/', '.'));
                if (made != null) {
                    generated.put(ref, made);
                    todo.add(made);
                }
            }
        }
        if (generated.isEmpty()) return;
        File jar = File.createTempFile("mixin-generated", ".jar");
        jar.deleteOnExit();
        try (var out = new JarOutputStream(new FileOutputStream(jar))) {
            for (var entry : generated.entrySet()) {
                out.putNextEntry(new JarEntry(entry.getKey() + ".class"));
                out.write(entry.getValue());
            }
        }
        instrumentation.appendToSystemClassLoaderSearch(new JarFile(jar));
    }

    /**
     * Drops the bodies that the build's interface injection gave the duck methods: as in the real
     * game, the target classes lack them until the mixins add theirs.
     */
    static void strip(ClassNode node) {
        node.methods.removeIf(m -> m.instructions.size() > 2 && m.instructions.get(2) instanceof LdcInsnNode ldc
                && ldc.cst instanceof String text && text.endsWith(InjectInterfaces.PLACEHOLDER));
    }

    private static byte[] poison(byte[] bytes, String message) {
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, 0);
        MethodNode init = node.methods.stream().filter(m -> m.name.equals("<clinit>")).findFirst().orElse(null);
        if (init == null) node.methods.add(init = new MethodNode(Opcodes.ACC_STATIC, "<clinit>", "()V", null, null));
        InsnList code = new InsnList();
        code.add(new TypeInsnNode(Opcodes.NEW, "java/lang/LinkageError"));
        code.add(new InsnNode(Opcodes.DUP));
        code.add(new LdcInsnNode(message));
        code.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, "java/lang/LinkageError", "<init>", "(Ljava/lang/String;)V"));
        code.add(new InsnNode(Opcodes.ATHROW));
        init.instructions = code;
        init.tryCatchBlocks.clear();
        init.localVariables = null;
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        node.accept(writer);
        return writer.toByteArray();
    }
}
