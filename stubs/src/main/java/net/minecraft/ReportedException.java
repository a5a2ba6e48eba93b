// Stand-in for Minecraft's net.minecraft.ReportedException (runtime exception carrying a crash report).
package net.minecraft;

public class ReportedException extends RuntimeException {
    private final CrashReport report;

    public ReportedException(CrashReport report) {
        super(report.getTitle(), report.getException());
        this.report = report;
    }
}
