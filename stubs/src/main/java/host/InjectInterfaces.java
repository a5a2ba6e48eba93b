// Build step of the stand-in host: adds the mod's duck interfaces to the compiled stand-in classes,
// as NeoForge's dev setup does with its interface-injection data. Each interface method that the
// class does not have yet gets a body that throws until a mixin supplies the real one at run time,
// so that javac accepts both the mod's calls and its concrete subclasses.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.source.util.JavacTask;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;

import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.ArrayType;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.ExecutableType;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;
import javax.tools.ToolProvider;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InjectInterfaces {
    /**
     * Ends the message of each placeholder body, by which MixinAgent finds and drops them.
     */
    static final String PLACEHOLDER = " is supplied by a mixin";
    private static Elements elements;
    private static Types types;

    /**
     * Arguments: the stand-ins' class folder, the injection data file, the mod's source folder.
     */
    public static void main(String[] args) throws IOException {
        Path classes = Path.of(args[0]);
        var data = JsonParser.parseString(Files.readString(Path.of(args[1]))).getAsJsonObject();
        Map<String, List<String>> injected = new LinkedHashMap<>();
        Set<Path> sources = new LinkedHashSet<>();
        for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
            List<String> list = new ArrayList<>();
            entry.getValue().getAsJsonArray().forEach(e -> list.add(e.getAsString()));
            list.forEach(itf -> sources.add(Path.of(args[2], itf + ".java")));
            injected.put(entry.getKey(), list);
        }
        var compiler = ToolProvider.getSystemJavaCompiler();
        var task = (JavacTask) compiler.getTask(null, null, d -> { }, List.of(
                "-proc:none", "-implicit:none", "--release", "21", "-sourcepath", args[2],
                "-classpath", classes + java.io.File.pathSeparator + classPath()), null,
                compiler.getStandardFileManager(null, null, null).getJavaFileObjectsFromPaths(sources));
        task.analyze();
        elements = task.getElements();
        types = task.getTypes();
        for (var entry : injected.entrySet()) {
            Path file = classes.resolve(entry.getKey() + ".class");
            if (!Files.exists(file)) throw new IOException("no stand-in class for " + entry.getKey());
            ClassNode node = new ClassNode();
            new ClassReader(Files.readAllBytes(file)).accept(node, 0);
            Set<String> covered = new HashSet<>();
            Set<String> inherited = new HashSet<>();
            for (String sup = node.superName; sup != null; ) {
                for (String itf : injected.getOrDefault(sup, List.of())) closure(typeOf(itf), covered);
                Path supFile = classes.resolve(sup + ".class");
                if (!Files.exists(supFile)) break;
                ClassNode supNode = new ClassNode();
                new ClassReader(Files.readAllBytes(supFile)).accept(supNode, ClassReader.SKIP_CODE);
                for (MethodNode m : supNode.methods)
                    if ((m.access & (Opcodes.ACC_ABSTRACT | Opcodes.ACC_PRIVATE | Opcodes.ACC_STATIC)) == 0) inherited.add(m.name + m.desc);
                sup = supNode.superName;
            }
            for (String itf : entry.getValue()) {
                if (!node.interfaces.contains(itf)) node.interfaces.add(itf);
                if (node.signature != null) node.signature += "L" + itf + ";";
                addMethods(node, typeOf(itf), covered, inherited);
            }
            ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
            node.accept(writer);
            Files.write(file, writer.toByteArray());
        }
    }

    /**
     * The class path this step runs with: Maven's class loader for the stand-ins' dependencies, or
     * the JVM's own when run from the command line.
     */
    private static String classPath() {
        if (!(InjectInterfaces.class.getClassLoader() instanceof java.net.URLClassLoader loader)) return System.getProperty("java.class.path");
        StringBuilder sb = new StringBuilder();
        for (var url : loader.getURLs()) {
            if (!sb.isEmpty()) sb.append(java.io.File.pathSeparator);
            sb.append(Path.of(java.net.URI.create(url.toString())));
        }
        return sb.toString();
    }

    private static TypeElement typeOf(String internalName) {
        TypeElement type = elements.getTypeElement(internalName.replace('/', '.').replace('$', '.'));
        if (type == null) throw new IllegalStateException("no source for " + internalName);
        return type;
    }

    private static void closure(TypeElement type, Set<String> into) {
        if (!into.add(type.getQualifiedName().toString())) return;
        for (TypeMirror sup : type.getInterfaces()) closure((TypeElement) ((DeclaredType) sup).asElement(), into);
    }

    /**
     * Adds the abstract methods of the interface and its super-interfaces, as members of the
     * injected interface, skipping interfaces that a superclass already carries. Where the same
     * name and parameters come with several return types, the most specific one is the plain
     * method and the others are bridges. Methods a superclass already implements are left to it.
     */
    private static void addMethods(ClassNode node, TypeElement itf, Set<String> covered, Set<String> inherited) {
        Set<String> visited = new LinkedHashSet<>();
        closure(itf, visited);
        Map<String, List<String>> byParams = new LinkedHashMap<>();
        Map<String, TypeMirror> returns = new LinkedHashMap<>();
        Map<String, String> signatures = new LinkedHashMap<>();
        for (String name : visited) {
            if (covered.contains(name)) continue;
            TypeElement type = elements.getTypeElement(name);
            for (var member : type.getEnclosedElements()) {
                if (member.getKind() != ElementKind.METHOD || !member.getModifiers().contains(Modifier.ABSTRACT)) continue;
                var method = (ExecutableElement) member;
                for (var view : List.of((ExecutableType) types.asMemberOf((DeclaredType) itf.asType(), method), (ExecutableType) method.asType())) {
                    String desc = descriptor(view);
                    if (desc == null) continue;
                    String key = method.getSimpleName() + desc.substring(0, desc.indexOf(')') + 1);
                    List<String> descs = byParams.computeIfAbsent(key, k -> new ArrayList<>());
                    if (!descs.contains(desc)) {
                        descs.add(desc);
                        returns.put(desc + method.getSimpleName(), view.getReturnType());
                        signatures.put(desc + method.getSimpleName(), signature(view));
                    }
                }
            }
        }
        for (var entry : byParams.entrySet()) {
            String name = entry.getKey().substring(0, entry.getKey().indexOf('('));
            String best = entry.getValue().getFirst();
            for (String desc : entry.getValue()) {
                if (types.isSubtype(types.erasure(returns.get(desc + name)), types.erasure(returns.get(best + name)))) best = desc;
            }
            for (String desc : entry.getValue()) {
                String d = desc;
                if (inherited.contains(name + d) || node.methods.stream().anyMatch(m -> m.name.equals(name) && m.desc.equals(d))) continue;
                int access = Opcodes.ACC_PUBLIC | (desc.equals(best) ? 0 : Opcodes.ACC_SYNTHETIC | Opcodes.ACC_BRIDGE);
                MethodNode method = new MethodNode(access, name, desc, signatures.get(desc + name), null);
                method.instructions.add(new TypeInsnNode(Opcodes.NEW, "java/lang/AbstractMethodError"));
                method.instructions.add(new InsnNode(Opcodes.DUP));
                method.instructions.add(new LdcInsnNode(node.name + "." + name + PLACEHOLDER));
                method.instructions.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, "java/lang/AbstractMethodError", "<init>", "(Ljava/lang/String;)V"));
                method.instructions.add(new InsnNode(Opcodes.ATHROW));
                node.methods.add(method);
            }
        }
    }

    /**
     * The generic signature, so that callers see the type arguments (e.g. List<ElementRender>).
     */
    private static String signature(ExecutableType method) {
        StringBuilder sb = new StringBuilder();
        if (!method.getTypeVariables().isEmpty()) {
            sb.append('<');
            for (var v : method.getTypeVariables()) sb.append(v.asElement().getSimpleName()).append(':').append(signature(v.getUpperBound()));
            sb.append('>');
        }
        sb.append('(');
        for (TypeMirror p : method.getParameterTypes()) sb.append(signature(p));
        return sb.append(')').append(signature(method.getReturnType())).toString();
    }

    private static String signature(TypeMirror type) {
        return switch (type.getKind()) {
            case ARRAY -> "[" + signature(((ArrayType) type).getComponentType());
            case TYPEVAR -> "T" + ((javax.lang.model.type.TypeVariable) type).asElement().getSimpleName() + ";";
            case WILDCARD -> {
                var w = (javax.lang.model.type.WildcardType) type;
                yield w.getExtendsBound() != null ? "+" + signature(w.getExtendsBound())
                        : w.getSuperBound() != null ? "-" + signature(w.getSuperBound()) : "*";
            }
            case DECLARED -> {
                var d = (DeclaredType) type;
                String erased = descriptor(type);
                if (d.getTypeArguments().isEmpty()) yield erased;
                StringBuilder sb = new StringBuilder(erased.substring(0, erased.length() - 1)).append('<');
                for (TypeMirror a : d.getTypeArguments()) sb.append(signature(a));
                yield sb.append(">;").toString();
            }
            case INTERSECTION -> signature(((javax.lang.model.type.IntersectionType) type).getBounds().getFirst());
            default -> descriptor(type);
        };
    }

    /**
     * The erased descriptor, or null while a type in it can't be resolved.
     */
    private static String descriptor(ExecutableType method) {
        StringBuilder sb = new StringBuilder("(");
        for (TypeMirror p : method.getParameterTypes()) {
            String d = descriptor(p);
            if (d == null) return null;
            sb.append(d);
        }
        String r = descriptor(method.getReturnType());
        return r == null ? null : sb.append(')').append(r).toString();
    }

    private static String descriptor(TypeMirror type) {
        TypeMirror t = types.erasure(type);
        return switch (t.getKind()) {
            case VOID -> "V";
            case BOOLEAN -> "Z";
            case BYTE -> "B";
            case SHORT -> "S";
            case CHAR -> "C";
            case INT -> "I";
            case LONG -> "J";
            case FLOAT -> "F";
            case DOUBLE -> "D";
            case ARRAY -> {
                String c = descriptor(((ArrayType) t).getComponentType());
                yield c == null ? null : "[" + c;
            }
            case DECLARED -> "L" + elements.getBinaryName((TypeElement) ((DeclaredType) t).asElement()).toString().replace('.', '/') + ";";
            default -> null;
        };
    }
}
