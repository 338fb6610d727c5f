package app.offer;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

public enum OfferType {
    OFFER_SALES,
    OFFER_AGENT,
    OFFER_AGENT_DOCUMENT,
    OFFER_RENEWAL,
    OFFER_RENEWAL_AGENT,
    OFFER_RENEWAL_AGENT_DOCUMENT;

    /**
     * Built once at class load from values(), and getEntries hands out this same object.
     */
    private static final EnumEntries ENTRIES = EnumEntriesFactory.create(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
