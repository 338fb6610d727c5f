package health.tabs;

import ta.a_2;
import ta.b_2;

public enum ReportCategory {
    VISITS,
    PACKETS,
    DOCUMENTS,
    DECLARATIONS;

    private static final a_2 entries;

    static {
        // Enum constants are created before this block runs, and values() lists them in
        // declaration order, so reordering the constants changes what b_2.a receives.
        ReportCategory[] all = values();
        entries = b_2.a(all);
    }

    public static a_2 getEntries() {
        return entries;
    }
}
