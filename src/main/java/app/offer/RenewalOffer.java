/*
 * Lists three renewal offer constants and keeps one cached entries list for getEntries.
 */
package app.offer;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RenewalOffer {
    RENEWAL_OFFER_CALL_CENTER,
    RENEWAL_OFFER_CONTACT_DATA,
    RENEWAL_OFFER_WITH_AC;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<RenewalOffer> getEntries() {
        return ENTRIES;
    }
}
