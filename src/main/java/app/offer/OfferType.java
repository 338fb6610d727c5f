/*
 * Lists six offer type constants, with their entries cached once in declaration order for
 * getEntries.
 */
package app.offer;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OfferType {
    OFFER_SALES,
    OFFER_AGENT,
    OFFER_AGENT_DOCUMENT,
    OFFER_RENEWAL,
    OFFER_RENEWAL_AGENT,
    OFFER_RENEWAL_AGENT_DOCUMENT;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<OfferType> getEntries() {
        return ENTRIES;
    }
}
