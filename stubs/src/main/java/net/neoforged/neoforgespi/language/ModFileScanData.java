// Stand-in for NeoForge SPI's net.neoforged.neoforgespi.language.ModFileScanData (annotations found in a mod file).
package net.neoforged.neoforgespi.language;

import java.lang.annotation.ElementType;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import org.objectweb.asm.Type;

public class ModFileScanData {
    /**
     * Nothing fills this set in the stub. NeoForge fills it by scanning the mod file.
     */
    private final Set<AnnotationData> annotations = new LinkedHashSet<>();

    public Set<AnnotationData> getAnnotations() {
        return annotations;
    }

    public record AnnotationData(Type annotationType, ElementType targetType, Type clazz, String memberName, Map<String, Object> annotationData) {
    }
}
