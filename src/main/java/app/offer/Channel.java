/*
 * Binds each sales channel constant to the exact string Gson reads and writes through
 * @SerializedName. A JSON string that matches none of them is read as null.
 */
package app.offer;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Channel {
    @SerializedName("agent_wylaczny")
    AGENT_EXCLUSIVE,
    @SerializedName("broker")
    BROKER,
    @SerializedName("dealer")
    DEALER,
    @SerializedName("multiagencja")
    MULTI_AGENCY,
    @SerializedName("pozostale")
    OTHER,
    @SerializedName("sprzedaz_wlasna")
    OWN_SALE,
    @SerializedName("technical")
    TECHNICAL;

    /**
     * Built once from values(), so getEntries avoids copying an array on each call.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<Channel> getEntries() {
        return ENTRIES;
    }
}
