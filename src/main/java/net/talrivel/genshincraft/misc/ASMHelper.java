package net.talrivel.genshincraft.misc;

import java.util.List;
import java.util.function.Predicate;

import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * Method look-ups over ASM trees, for the bytecode rewriting in MixinPlugin.
 */
public class ASMHelper {
    /**
     * The first method of the class with that name; throws when there is none, since the rewrite
     * that asks for it can't go on without it.
     */
    public static MethodNode getMethod(ClassNode classNode, String name) {
        MethodNode method = findMethod(classNode.methods, m -> m.name.equals(name));
        if (method == null) throw new IllegalStateException("No method " + name + " in " + classNode.name);
        return method;
    }

    /**
     * The first method that matches, or null.
     */
    public static MethodNode findMethod(List<MethodNode> methods, Predicate<MethodNode> predicate) {
        for (MethodNode method : methods) if (predicate.test(method)) return method;
        return null;
    }
}
