/*
 * Searches and edits an ASM instruction list by position. findMethodCall locates a call site,
 * findBefore and findAfter step from an index to the n-th node of a given class, and the get
 * variants cast the node found. Every index counts all nodes in the list, labels and line numbers
 * included, so an index only holds until the list is changed.
 */
package net.talrivel.genshincraft.misc;

import java.util.function.Predicate;

import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodInsnNode;

public class InstructionHelper {
    private final InsnList nodes;
    public InstructionHelper(InsnList nodes) {
        this.nodes = nodes;
    }

    public int findMethodCall(String method) {
        return findMethodCall(method, m -> true);
    }

    // method is given as "owner.name"
    public int findMethodCall(String method, Predicate<MethodInsnNode> filter) {
        int i = 0;
        for (var node : nodes) {
            if (node instanceof MethodInsnNode methodInsnNode) {
                var split = method.split("\\.");
                if (methodInsnNode.owner.equals(split[0]) && methodInsnNode.name.equals(split[1]) && filter.test(methodInsnNode)) return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * Walks backward from index-1 and counts nodes of clz. A count of 1 gives the nearest one and
     * 2 the one before that; -1 means too few were found.
     */
    public <T extends AbstractInsnNode> int findBefore(int index, int count, Class<T> clz) {
        for (int i = index-1; i >= 0; i--) {
            if (clz.isInstance(nodes.get(i))) count--;
            if (count == 0) return i;
        }
        return -1;
    }

    public <T extends AbstractInsnNode> int findAfter(int index, int count, Class<T> clz) {
        for (int i = index+1; i < nodes.size(); i++) {
            if (clz.isInstance(nodes.get(i))) count--;
            if (count == 0) return i;
        }
        return -1;
    }

    public <T extends AbstractInsnNode> int findAfter(AbstractInsnNode from, int count, Class<T> clz) {
        return findAfter(nodes.indexOf(from), count, clz);
    }

    public int findLabel(LabelNode from) {
        int i = 0;
        for (var node : nodes) {
            if (node == from) return i;
            i++;
        }
        return -1;
    }

    /**
     * A failed search passes -1 to InsnList.get, which throws instead of returning null.
     */
    public <T extends AbstractInsnNode> T getBefore(int index, int count, Class<T> clz) {
        return clz.cast(nodes.get(findBefore(index, count, clz)));
    }

    public <T extends AbstractInsnNode> T getBefore(AbstractInsnNode from, int count, Class<T> clz) {
        return clz.cast(nodes.get(findBefore(nodes.indexOf(from), count, clz)));
    }

    public <T extends AbstractInsnNode> T getAfter(int index, int count, Class<T> clz) {
        return clz.cast(nodes.get(findAfter(index, count, clz)));
    }

    public <T extends AbstractInsnNode> T get(int index, Class<T> clz) {
        return clz.cast(nodes.get(index));
    }

    /**
     * ASM places the new instructions after the node at index, not before it.
     */
    public void insert(int index, InsnList insert) {
        nodes.insert(nodes.get(index), insert);
    }
}
