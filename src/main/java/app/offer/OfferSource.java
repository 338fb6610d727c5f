/*
 * Binds forty offer source constants to the strings Gson reads and writes through @SerializedName,
 * so the JSON side uses those strings and not the Java names. Renaming a constant leaves the JSON
 * unchanged, but editing an annotation changes what is accepted. Gson compares the whole string,
 * and a value that matches none of them is read as null.
 */
package app.offer;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OfferSource {
    /**
     * Enum.valueOf takes the Java names, so valueOf("agent_bankowe") throws, and only AGENT_BANK
     * resolves this way.
     */
    @SerializedName("agent_bankowe")
    AGENT_BANK,
    @SerializedName("agent_biurowy")
    AGENT_OFFICE,
    @SerializedName("agent_buf")
    AGENT_BUF,
    @SerializedName("agent_partner")
    AGENT_PARTNER,
    @SerializedName("agent_terenowy")
    AGENT_FIELD,
    @SerializedName("automatyczne_wzn")
    AUTOMATIC_WZN,
    @SerializedName("bank_bba")
    BANK_BBA,
    @SerializedName("bank_bba_technical")
    BANK_BBA_TECHNICAL,
    @SerializedName("bank_buf")
    BANK_BUF,
    @SerializedName("bank_buf_technical")
    BANK_BUF_TECHNICAL,
    @SerializedName("banki_multi")
    BANKS_MULTI,
    @SerializedName("banki_wylacznosc")
    BANK_EXCLUSIVE,
    /**
     * Channel.BROKER uses the same string, broker, so one JSON value can be read into either enum.
     */
    @SerializedName("broker")
    BROKER,
    @SerializedName("co_telefon")
    CO_PHONE,
    @SerializedName("dealer_komis_multi")
    DEALER_RESALE_MULTI,
    @SerializedName("dealer_komis_wylaczny")
    DEALER_RESALE_EXCLUSIVE,
    @SerializedName("dealer_multi")
    DEALER_MULTI,
    @SerializedName("dealer_wylaczny")
    DEALER_EXCLUSIVE,
    @SerializedName("eru")
    ERU,
    @SerializedName("importer")
    IMPORTER,
    @SerializedName("internet")
    INTERNET,
    @SerializedName("komis_sam_multi")
    RESALE_SAM_MULTI,
    @SerializedName("konsultant_kdn")
    CONSULTANT_KDN,
    @SerializedName("multiagent_poza_nes")
    MULTI_AGENT_OUTSIDE_NES,
    @SerializedName("multiagent_w_nes")
    MULTI_AGENT_IN_NES,
    /**
     * This OTHER is read from other, while Channel.OTHER is bound to pozostale. The same Java name
     * maps to different strings in the two enums.
     */
    @SerializedName("other")
    OTHER,
    @SerializedName("partner_multi")
    PARTNER_MULTI,
    @SerializedName("partner_wylacznosc")
    PARTNER_EXCLUSIVE,
    @SerializedName("partnership_cooperation")
    PARTNERSHIP_COOPERATION,
    @SerializedName("partnership_strategy")
    PARTNERSHIP_STRATEGY,
    @SerializedName("posrednik_nie_staly")
    BROKER_NOT_PERMANENT,
    @SerializedName("posrednik_staly")
    BROKER_PERMAMENT,
    @SerializedName("pozostale_zrodla")
    OTHER_SOURCES,
    @SerializedName("producer_coinsurance_follower")
    PRODUCES_COINSURANCE_FOLLOWER,
    @SerializedName("sprzedaz_wlasna_bzs")
    OWN_SALE_BZS,
    @SerializedName("sprzedaz_wlasna_psg")
    OWN_SALE_PSG,
    @SerializedName("sprzedaz_wlasna_psm")
    OWN_SALE_PSM,
    @SerializedName("sprzedaz_wlasna_pkk")
    OWN_SALE_PKK,
    /**
     * Channel.TECHNICAL also uses technical. bank_bba_technical and bank_buf_technical are
     * separate constants, because matching is by the full string.
     */
    @SerializedName("technical")
    TECHNICAL,
    @SerializedName("www")
    WWW;

    /**
     * Cached once, so getEntries returns the same list in declaration order on every call.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<OfferSource> getEntries() {
        return ENTRIES;
    }
}
