/*
 * Wraps outgoing packets in CustomPacket, and at mod load registers packet classes by scanning the
 * mod file's annotation data for @NetworkPacket.
 */
package net.talrivel.genshincraft.network;

import net.talrivel.genshincraft.interfaces.IPacket;
import net.talrivel.genshincraft.interfaces.NetworkPacket;
import net.neoforged.fml.ModContainer;

import org.objectweb.asm.Type;

public class Networking {
    public static CustomPacket createPacket(IPacket packet) {
        return new CustomPacket(packet);
    }

    @SuppressWarnings("unchecked")
    public static void register(ModContainer mod) {
        // The scan result comes from this mod's own file, so only annotated classes inside it are
        // found.
        var data = mod.getModInfo().getOwningFile().getFile().getScanResult();
        var target = Type.getType(NetworkPacket.class);
        // Registers every class annotated with @NetworkPacket
        data.getAnnotations().stream()
                .filter(annotationData -> annotationData.annotationType().equals(target))
                .forEach(annotationData -> {
                    try {
                        var clazz = Class.forName(annotationData.clazz().getClassName());
                        // An annotated class that is not an IPacket, or one that cannot be loaded,
                        // throws and stops registration of the remaining classes.
                        if (IPacket.class.isAssignableFrom(clazz)) {
                            CustomPacket.register((Class<? extends IPacket>) clazz);
                        } else {
                            throw new ClassCastException("Class \"" + annotationData.clazz().getClassName() + "\" is not a " + IPacket.class.getSimpleName());
                        }
                    } catch (ClassNotFoundException e) {
                        throw new RuntimeException(e);
                    }
                });
    }
}
