// Stand-in for Minecraft's net.minecraft.CrashReport (titled crash description with detail categories).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class CrashReport {
    private final String title;
    private final Throwable exception;
    private final List<CrashReportCategory> details = new ArrayList<>();

    public CrashReport(String title, Throwable exception) {
        this.title = title;
        this.exception = exception;
    }

    /**
     * Unwraps a ReportedException and builds a new report, whereas Minecraft returns the report
     * the exception already carries.
     */
    public static CrashReport forThrowable(Throwable cause, String title) {
        while (cause instanceof ReportedException r && r.getCause() != null) cause = r.getCause();
        return new CrashReport(title, cause);
    }

    public CrashReportCategory addCategory(String name) {
        CrashReportCategory category = new CrashReportCategory(name);
        details.add(category);
        return category;
    }

    public String getTitle() {
        return title;
    }

    public Throwable getException() {
        return exception;
    }
}
