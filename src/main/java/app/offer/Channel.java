package app.offer;

import serialization.ApiFieldName;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

public enum Channel {
    @ApiFieldName("agent_wylaczny")
    AGENT_EXCLUSIVE,
    @ApiFieldName("broker")
    BROKER,
    @ApiFieldName("dealer")
    DEALER,
    @ApiFieldName("multiagencja")
    MULTI_AGENCY,
    @ApiFieldName("pozostale")
    OTHER,
    @ApiFieldName("sprzedaz_wlasna")
    OWN_SALE,
    @ApiFieldName("technical")
    TECHNICAL;

    private static final EnumEntries ENTRIES = EnumEntriesFactory.create(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
