/*
 * Holds the EMV tags as shared static Encoding constants, each pairing a numeric tag with a
 * readable name. TagDefaults compares a PDOL entry's tag bytes against some of these constants to
 * choose the value it fills in. `all` gathers the same sixteen constants into one list.
 */
package app.card.tlv;

import java.util.Arrays;
import java.util.List;

import app.model.Encoding;

/** The EMV tags that the card reader looks for, and the ones a terminal fills in for the card. */
public final class TagRegistry {
    /**
     * The private constructor means the class serves only as a holder of constants and is never
     * instantiated.
     */
    private TagRegistry() {}

    /**
     * Values above 0xFF, such as 0x5F20, are two-byte EMV tags, and the rest are single-byte tags.
     */
    public static final Encoding aid = new Encoding(0x4F, "Application identifier");
    public static final Encoding applicationLabel = new Encoding(0x50, "Application label");
    public static final Encoding track2 = new Encoding(0x57, "Track 2 equivalent data");
    public static final Encoding pan = new Encoding(0x5A, "Application primary account number");
    public static final Encoding cardholderName = new Encoding(0x5F20, "Cardholder name");
    public static final Encoding expiryDate = new Encoding(0x5F24, "Application expiration date");
    public static final Encoding currencyCode = new Encoding(0x5F2A, "Transaction currency code");
    public static final Encoding responseTemplate = new Encoding(0x80, "Response message template format 1");
    public static final Encoding commandTemplate = new Encoding(0x83, "Command template");
    public static final Encoding sfi = new Encoding(0x88, "Short file identifier");
    public static final Encoding afl = new Encoding(0x94, "Application file locator");
    public static final Encoding countryCode = new Encoding(0x9F1A, "Terminal country code");
    public static final Encoding kernelId = new Encoding(0x9F2A, "Kernel identifier");
    public static final Encoding unpredictableNumber = new Encoding(0x9F37, "Unpredictable number");
    public static final Encoding pdol = new Encoding(0x9F38, "Processing options data object list");
    public static final Encoding terminalQualifiers = new Encoding(0x9F66, "Terminal transaction qualifiers");

    /**
     * Arrays.asList returns a fixed-size list, so add and remove throw. A new constant has to be
     * added here as well as declared above in order to be part of this list.
     */
    public static final List<Encoding> all = Arrays.asList(aid, applicationLabel, track2, pan, cardholderName, expiryDate,
            currencyCode, responseTemplate, commandTemplate, sfi, afl, countryCode, kernelId, unpredictableNumber, pdol, terminalQualifiers);
}
