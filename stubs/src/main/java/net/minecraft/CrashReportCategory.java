// Stand-in for Minecraft's net.minecraft.CrashReportCategory (named list of crash details).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class CrashReportCategory {
    private final String title;
    private final Map<String, String> entries = new LinkedHashMap<>();

    public CrashReportCategory(String title) {
        this.title = title;
    }

    public CrashReportCategory setDetail(String name, CrashReportDetail<String> detail) {
        try {
            return setDetail(name, detail.call());
        } catch (Throwable t) {
            entries.put(name, "~~ERROR~~ " + t);
            return this;
        }
    }

    public CrashReportCategory setDetail(String name, Object value) {
        // A repeated name overwrites the earlier value here, while Minecraft's category keeps
        // every entry in a list.
        entries.put(name, String.valueOf(value));
        return this;
    }
}
