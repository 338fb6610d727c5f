package app.logging2;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

public enum LogLevel {
    DEBUG, INFO, WARNING, ERROR, NONE;

    /**
     * Built once from values() when the class loads; getEntries always returns this same instance.
     */
    private static final EnumEntries ENTRIES = EnumEntriesFactory.create(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
