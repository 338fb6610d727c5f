package app.download;

import ta.a_2;
import ta.b_2;

public enum DownloadStatus {
    INITIAL,
    ERROR,
    DOWNLOADED;

    /**
     * Built once from values(), so it keeps declaration order.
     */
    private static final a_2 entries = b_2.a(values());

    public static a_2 getEntries() {
        return entries;
    }
}
