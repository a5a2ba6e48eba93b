/*
 * Mixin config plugin that decides which mixins apply and then rewrites target bytecode with ASM
 * after they are merged. shouldApplyMixin enables two mixins only when a given mod is present.
 * postApply edits the class tree per mixin: for the living-entity mixin it drops hook marker
 * methods, adds six attribute registrations before each return of createLivingAttributes, and
 * turns each hook1/hook2 call pair in tick into a skip taken while isFrozen is true. For the
 * server-player mixin it replaces getElement with a super call, and for integrity mixins it swaps
 * every @Overwrite method back to the body read from the class's own bytes.
 */
package net.talrivel.genshincraft.mixin;

import it.unimi.dsi.fastutil.objects.Object2BooleanOpenHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import net.talrivel.genshincraft.misc.ASMHelper;
import net.neoforged.fml.loading.LoadingModList;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

public class MixinPlugin implements IMixinConfigPlugin {
	/**
	 * Target class names already rewritten for the living-entity mixin, so a repeat postApply on
	 * the same target returns early instead of, for example, adding the six attributes a second
	 * time.
	 */
	private final Object2BooleanOpenHashMap<String> processed = new Object2BooleanOpenHashMap<>();
	/**
	 * Scans the whole loading mod list for an exact id match; this runs on every shouldApplyMixin
	 * decision that reaches it.
	 */
	private static boolean isModLoaded(String modId) {
		return LoadingModList.get().getMods().stream().anyMatch(info -> info.getModId().equals(modId));
	}

	public void onLoad(String mixinPackage) {}
	public String getRefMapperConfig() {
		return null;
	}
	public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
		// The target name is tested first, so a REIWrapper target depends on roughlyenoughitems
		// even if the mixin is the text box one; every pair matching neither rule applies.
		if (targetClassName.endsWith("REIWrapper")) return isModLoaded("roughlyenoughitems");
		else if (mixinClassName.endsWith("GenshinTextBoxMixin")) return isModLoaded("imblocker");
		else return true;
	}
	public void acceptTargets(Set<String> myTargets, Set<String> targetClasses) {}
	public List<String> getMixins() {
		return null;
	}
	public void preApply(String targetClassName, ClassNode classNode, String mixinClassName, IMixinInfo info) {}
	public void postApply(String targetClassName, ClassNode classNode, String mixinClassName, IMixinInfo info) {
		if (mixinClassName.endsWith("LivingEntityMixin")) {
			if (processed.getBoolean(targetClassName)) return;
			processed.put(targetClassName, true);
			// An index loop is used because methods are removed mid-loop; the --i keeps the method
			// that shifts into slot i from being skipped.
			for (int i = 0; i < classNode.methods.size(); i++) {
				MethodNode method = classNode.methods.get(i);
				// hook methods only serve as markers and are dropped after their call sites are rewritten
				if (method.name.matches(".*\\$genshincraft\\$hook\\d")) {
					classNode.methods.remove(method);
					--i;
				}
				else if (method.name.equals("createLivingAttributes")) {
					// invoke and field hold the last INVOKEVIRTUAL and GETSTATIC seen before each
					// ARETURN, and act as templates for the builder call and the attribute type.
					MethodInsnNode invoke = null;
					FieldInsnNode field = null;
					// Becomes 1 once any GETSTATIC so far has type Holder, and from then on picks
					// the first owner class below.
					int useHolder = 0;
					for (int j = 0; j < method.instructions.size(); j++) {
						if (method.instructions.get(j) instanceof FieldInsnNode fieldInsn && fieldInsn.getOpcode() == Opcodes.GETSTATIC) {
							field = fieldInsn;
							if (field.desc.equals("Lnet/minecraft/core/Holder;")) useHolder = 1;
						}
						if (method.instructions.get(j) instanceof MethodInsnNode invokeInsn && invokeInsn.getOpcode() == Opcodes.INVOKEVIRTUAL) invoke = invokeInsn;

						// register the extra attributes right before the builder is returned
						if (method.instructions.get(j).getOpcode() == Opcodes.ARETURN) {
							// Only checked when assertions are enabled; otherwise a method with no
							// earlier GETSTATIC or INVOKEVIRTUAL fails with a NullPointerException
							// here.
							assert invoke != null && field != null;
							String owner = useHolder != 0 ? "net/talrivel/genshincraft/attribute/GenshinAttributes" : "net/hacker/genshincraft/attribute/shadow/GenshinAttributes";
							var insns = new InsnList();
							// Each pair pushes one attribute of the template field's type and
							// repeats the template call; the chain relies on that call leaving the
							// builder on the stack for the next pair and for the ARETURN.
							insns.add(new FieldInsnNode(Opcodes.GETSTATIC, owner, "ELEMENTAL_MASTERY", field.desc));
							insns.add(new MethodInsnNode(invoke.getOpcode(), invoke.owner, invoke.name, invoke.desc, false));
							insns.add(new FieldInsnNode(Opcodes.GETSTATIC, owner, "CRITICAL_RATE", field.desc));
							insns.add(new MethodInsnNode(invoke.getOpcode(), invoke.owner, invoke.name, invoke.desc, false));
							insns.add(new FieldInsnNode(Opcodes.GETSTATIC, owner, "CRITICAL_DAMAGE", field.desc));
							insns.add(new MethodInsnNode(invoke.getOpcode(), invoke.owner, invoke.name, invoke.desc, false));
							insns.add(new FieldInsnNode(Opcodes.GETSTATIC, owner, "REACTION_INTENSITY", field.desc));
							insns.add(new MethodInsnNode(invoke.getOpcode(), invoke.owner, invoke.name, invoke.desc, false));
							insns.add(new FieldInsnNode(Opcodes.GETSTATIC, owner, "ENERGY_RECHARGE", field.desc));
							insns.add(new MethodInsnNode(invoke.getOpcode(), invoke.owner, invoke.name, invoke.desc, false));
							insns.add(new FieldInsnNode(Opcodes.GETSTATIC, owner, "DEFENSE", field.desc));
							insns.add(new MethodInsnNode(invoke.getOpcode(), invoke.owner, invoke.name, invoke.desc, false));
							// The size is taken first because insertBefore moves the nodes out of
							// insns; j += 12 puts j on the moved ARETURN, so j++ steps past it
							// rather than rescanning the new code.
							int count = insns.size();
							method.instructions.insertBefore(method.instructions.get(j), insns);
							j += count;
						}
					}
				}
				else if (method.name.equals("tick")) {
					// replace hook1 with a jump over the code up to hook2 when the entity is frozen
					LabelNode label = new LabelNode();
					loop:
					for (int i1 = 0; i1 < method.instructions.size(); i1++) {
						if (method.instructions.get(i1) instanceof MethodInsnNode call) {
							if (call.name.endsWith("genshincraft$hook1")) {
								MethodNode isFrozen = ASMHelper.getMethod(classNode, "isFrozen");
								InsnList iff = new InsnList();
								iff.add(new VarInsnNode(Opcodes.ALOAD, 0));
								iff.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, classNode.name, isFrozen.name, isFrozen.desc));
								// IFNE jumps when isFrozen returns a non-zero (true) value.
								iff.add(new JumpInsnNode(Opcodes.IFNE, label));
								// Walks back to the nearest ALOAD 0, taken as the start of the
								// hook call. With ALOAD 0 at j=10 and the call at i1=12, k runs 2,
								// 1, 0, removing three nodes at index 10; the check then goes in
								// their place. If no ALOAD 0 is found, nothing changes.
								for (int j = i1; j >= 0; j--)
									if (method.instructions.get(j) instanceof VarInsnNode loadInsn && loadInsn.getOpcode() == Opcodes.ALOAD && loadInsn.var == 0) {
										for (int k = i1 - j; k >= 0; k--)
											method.instructions.remove(method.instructions.get(j));
										method.instructions.insertBefore(method.instructions.get(j), iff);
										// Sets i1 to j, so the scan resumes inside the inserted
										// check, which holds no hook call.
										i1 -= i1 - j;
										continue loop;
									}
							} else if (call.name.endsWith("genshincraft$hook2")) {
								// Same backward removal, but the label takes the place of the
								// call, so a frozen entity resumes right after it; the scan stops
								// at the first hook2 handled.
								for (int j = i1; j >= 0; j--)
									if (method.instructions.get(j) instanceof VarInsnNode loadInsn && loadInsn.getOpcode() == Opcodes.ALOAD && loadInsn.var == 0) {
										for (int k = i1 - j; k >= 0; k--)
											method.instructions.remove(method.instructions.get(j));
										method.instructions.insertBefore(method.instructions.get(j), label);
										break loop;
									}
							}
						}
					}
				}
			}
		}
		else if (mixinClassName.endsWith("ServerPlayerMixin")) {
			MethodNode method = ASMHelper.findMethod(classNode.methods, m -> m.name.endsWith("getElement") && m.desc.endsWith("Element$Type;"));
			assert method != null;
			// The body becomes: load this, invokespecial genshincraft$getElement on the superclass
			// with the same descriptor, return the result. invokespecial binds to that class's
			// version, not to an override.
			method.instructions = new InsnList();
			method.instructions.add(new VarInsnNode(Opcodes.ALOAD, 0));
			method.instructions.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, classNode.superName, "genshincraft$getElement", method.desc, false));
			method.instructions.add(new InsnNode(Opcodes.ARETURN));
		}

		// restore the original bodies of methods that were overwritten by integrity mixins
		if (mixinClassName.startsWith("net.talrivel.genshincraft.mixin.integrity")) {
			try {
				var original = new ClassNode();
				// The resource name is the internal name plus ".class", e.g. "a/b/C.class"; a
				// missing resource gives a NullPointerException, which the catch below wraps.
				try (var stream = Objects.requireNonNull(Thread.currentThread().getContextClassLoader().getResourceAsStream(classNode.name + ".class"))) {
					new ClassReader(stream).accept(original, 0);
				}
				var iterator = classNode.methods.iterator();
				var overwrites = new ArrayList<MethodNode>();
				// Removal goes through the iterator and restored methods are added only after the
				// loop, so the list is never changed while iterating; matching uses name plus
				// descriptor.
				while (iterator.hasNext()) {
					var method = iterator.next();
					if (method.visibleAnnotations != null)
						for (var annotation : method.visibleAnnotations) if (annotation.desc.equals("Lorg/spongepowered/asm/mixin/Overwrite;")) {
							iterator.remove();
							overwrites.add(original.methods.stream().filter(m -> m.name.equals(method.name) && m.desc.equals(method.desc)).findFirst().orElseThrow(() -> new RuntimeException("Cannot find method: " + method.name + method.desc)));
							break;
						}
				}
				classNode.methods.addAll(overwrites);
			} catch (Exception e) {
				// Any read or lookup failure aborts the class transform with an unchecked
				// exception.
				throw new RuntimeException(e);
			}
		}
	}
}
