// Stand-in for Minecraft's net.minecraft.CrashReportDetail (lazily computed crash report value).
package net.minecraft;

import java.util.concurrent.Callable;

@FunctionalInterface
public interface CrashReportDetail<V> extends Callable<V> {
}
