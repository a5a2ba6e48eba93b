/*
 * Declares a marker annotation for types that is kept at runtime, so reflection can detect it
 * while the program runs.
 */
package net.talrivel.genshincraft.interfaces;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface NetworkPacket {
}
