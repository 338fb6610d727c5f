package app.card.tlv;

import java.security.SecureRandom;
import java.util.Arrays;

import app.model.TagAndLength;

/** The values a terminal answers a card's PDOL with: Poland's country and currency, a contactless terminal, a random number; zeros else. */
public final class TagDefaults {
    private TagDefaults() {}

    public static byte[] generateValue(TagAndLength entry) {
        byte[] value = new byte[entry.length];
        byte[] known = null;
        if (Arrays.equals(entry.tag.tagBytes, TagRegistry.countryCode.tagBytes)) known = new byte[]{0x06, 0x16};
        else if (Arrays.equals(entry.tag.tagBytes, TagRegistry.currencyCode.tagBytes)) known = new byte[]{0x09, (byte) 0x85};
        else if (Arrays.equals(entry.tag.tagBytes, TagRegistry.terminalQualifiers.tagBytes)) known = new byte[]{0x36, 0x00, 0x40, 0x00};
        else if (Arrays.equals(entry.tag.tagBytes, TagRegistry.unpredictableNumber.tagBytes)) new SecureRandom().nextBytes(value);
        if (known != null) System.arraycopy(known, 0, value, 0, Math.min(known.length, value.length));
        return value;
    }
}
