package health.tabs;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReportCategory {
    VISITS,
    PACKETS,
    DOCUMENTS,
    DECLARATIONS;

    private static final EnumEntries<ReportCategory> entries;

    static {
        // Enum constants are created before this block runs, and values() lists them in
        // declaration order, so reordering the constants changes what enumEntries receives.
        ReportCategory[] all = values();
        entries = EnumEntriesKt.enumEntries(all);
    }

    public static EnumEntries<ReportCategory> getEntries() {
        return entries;
    }
}
