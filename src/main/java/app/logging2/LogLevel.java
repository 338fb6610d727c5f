/*
 * Lists logging levels as enum constants and keeps their entries cached.
 */
package app.logging2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LogLevel {
    /**
     * Declaration order fixes the ordinals at 0 for DEBUG up to 4 for NONE.
     */
    DEBUG, INFO, WARNING, ERROR, NONE;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
