package health.tabs;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HealthTabType {
    VISITS,
    PACKETS,
    DOCUMENTS,
    DECLARATIONS;

    private static final EnumEntries<HealthTabType> entries;

    static {
        // Enum constants are created before this block runs, and values() lists them in
        // declaration order, so reordering the constants changes what enumEntries receives.
        HealthTabType[] all = values();
        entries = EnumEntriesKt.enumEntries(all);
    }

    public static EnumEntries<HealthTabType> getEntries() {
        return entries;
    }
}
