package app.offer;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

public enum RenewalOffer {
    RENEWAL_OFFER_CALL_CENTER,
    RENEWAL_OFFER_CONTACT_DATA,
    RENEWAL_OFFER_WITH_AC;

    /**
     * Created once from values(); every call to getEntries shares this instance.
     */
    private static final EnumEntries ENTRIES = EnumEntriesFactory.create(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
