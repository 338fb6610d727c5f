package app.offer;

import serialization.ApiFieldName;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

public enum OfferSource {
    @ApiFieldName("agent_bankowe")
    AGENT_BANK,
    @ApiFieldName("agent_biurowy")
    AGENT_OFFICE,
    @ApiFieldName("agent_buf")
    AGENT_BUF,
    @ApiFieldName("agent_partner")
    AGENT_PARTNER,
    @ApiFieldName("agent_terenowy")
    AGENT_FIELD,
    @ApiFieldName("automatyczne_wzn")
    AUTOMATIC_WZN,
    /**
     * The plain and "_technical" variants are separate constants with separate API names.
     */
    @ApiFieldName("bank_bba")
    BANK_BBA,
    @ApiFieldName("bank_bba_technical")
    BANK_BBA_TECHNICAL,
    @ApiFieldName("bank_buf")
    BANK_BUF,
    @ApiFieldName("bank_buf_technical")
    BANK_BUF_TECHNICAL,
    @ApiFieldName("banki_multi")
    BANKS_MULTI,
    @ApiFieldName("banki_wylacznosc")
    BANK_EXCLUSIVE,
    /**
     * This BROKER belongs only to this enum and is not Channel.BROKER, even though both use the
     * name "broker".
     */
    @ApiFieldName("broker")
    BROKER,
    @ApiFieldName("co_telefon")
    CO_PHONE,
    @ApiFieldName("dealer_komis_multi")
    DEALER_RESALE_MULTI,
    @ApiFieldName("dealer_komis_wylaczny")
    DEALER_RESALE_EXCLUSIVE,
    @ApiFieldName("dealer_multi")
    DEALER_MULTI,
    @ApiFieldName("dealer_wylaczny")
    DEALER_EXCLUSIVE,
    @ApiFieldName("eru")
    ERU,
    @ApiFieldName("importer")
    IMPORTER,
    @ApiFieldName("internet")
    INTERNET,
    @ApiFieldName("komis_sam_multi")
    RESALE_SAM_MULTI,
    @ApiFieldName("konsultant_kdn")
    CONSULTANT_KDN,
    @ApiFieldName("multiagent_poza_nes")
    MULTI_AGENT_OUTSIDE_NES,
    @ApiFieldName("multiagent_w_nes")
    MULTI_AGENT_IN_NES,
    /**
     * OTHER ("other") and OTHER_SOURCES ("pozostale_zrodla") are distinct values.
     */
    @ApiFieldName("other")
    OTHER,
    @ApiFieldName("partner_multi")
    PARTNER_MULTI,
    @ApiFieldName("partner_wylacznosc")
    PARTNER_EXCLUSIVE,
    @ApiFieldName("partnership_cooperation")
    PARTNERSHIP_COOPERATION,
    @ApiFieldName("partnership_strategy")
    PARTNERSHIP_STRATEGY,
    @ApiFieldName("posrednik_nie_staly")
    BROKER_NOT_PERMANENT,
    @ApiFieldName("posrednik_staly")
    BROKER_PERMAMENT,
    @ApiFieldName("pozostale_zrodla")
    OTHER_SOURCES,
    @ApiFieldName("producer_coinsurance_follower")
    PRODUCES_COINSURANCE_FOLLOWER,
    @ApiFieldName("sprzedaz_wlasna_bzs")
    OWN_SALE_BZS,
    @ApiFieldName("sprzedaz_wlasna_psg")
    OWN_SALE_PSG,
    @ApiFieldName("sprzedaz_wlasna_psm")
    OWN_SALE_PSM,
    @ApiFieldName("sprzedaz_wlasna_pkk")
    OWN_SALE_PKK,
    @ApiFieldName("technical")
    TECHNICAL,
    @ApiFieldName("www")
    WWW;

    /**
     * Built once from values(); getEntries returns the same instance on every call.
     */
    private static final EnumEntries ENTRIES = EnumEntriesFactory.create(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
