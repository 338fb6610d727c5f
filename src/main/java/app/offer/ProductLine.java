package app.offer;

import serialization.ApiFieldName;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

public enum ProductLine {
    @ApiFieldName("PZUVoyager")
    VOYAGER,
    @ApiFieldName("PZUDOM")
    HOME,
    @ApiFieldName("PZUMOTOR")
    AUTO;

    private static final EnumEntries ENTRIES = EnumEntriesFactory.create(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
