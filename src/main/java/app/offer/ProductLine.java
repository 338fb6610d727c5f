/*
 * Names three product lines. Each is tied by @SerializedName to the string Gson reads and writes,
 * which differs from its Java name.
 */
package app.offer;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ProductLine {
    @SerializedName("PZUVoyager")
    VOYAGER,
    @SerializedName("PZUDOM")
    HOME,
    @SerializedName("PZUMOTOR")
    AUTO;

    /**
     * Cached once from values(), so getEntries returns one shared list.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ProductLine> getEntries() {
        return ENTRIES;
    }
}
