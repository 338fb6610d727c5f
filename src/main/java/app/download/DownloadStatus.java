/*
 * Lists three download states; entries wraps values() once in a static list that getEntries
 * returns on each call.
 */
package app.download;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DownloadStatus {
    INITIAL,
    ERROR,
    DOWNLOADED;

    private static final EnumEntries<DownloadStatus> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<DownloadStatus> getEntries() {
        return entries;
    }
}
