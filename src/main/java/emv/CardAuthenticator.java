/*
 * Tries the track 2 equivalent data first and falls back to the separate PAN and expiry tags. Both
 * paths read the bytes as uppercase hex digits and write into the given CardHolder. The method
 * returns false when neither path yields a number and a date.
 */
package emv;

import java.util.Collections;

import app.card.tlv.TagRegistry;
import app.model.CardHolder;

/** Takes a card's number and expiry date (MM/YY) from a record: its track 2 equivalent data, or its PAN and expiry date. */
public final class CardAuthenticator {
    private CardAuthenticator() {}

    public static boolean parseCardData(CardHolder card, byte[] data) {
        byte[] track2 = TlvParser.getValue(data, Collections.singletonList(TagRegistry.track2));
        if (track2 != null) {
            String digits = hex(track2);
            int separator = digits.indexOf('D');
            // Needs at least one digit before the D separator and four digits (YYMM) after it; for
            // example "1234D2512" gives number 1234 and expiry 12/25.
            if (separator > 0 && digits.length() >= separator + 5) {
                card.cardNumber = digits.substring(0, separator);
                card.expiry = digits.substring(separator + 3, separator + 5) + "/" + digits.substring(separator + 1, separator + 3);
                return true;
            }
        }
        byte[] pan = TlvParser.getValue(data, Collections.singletonList(TagRegistry.pan));
        byte[] expiry = TlvParser.getValue(data, Collections.singletonList(TagRegistry.expiryDate));
        if (pan == null || expiry == null || expiry.length < 2) return false;
        // F nibbles pad the PAN to whole bytes and are removed.
        card.cardNumber = hex(pan).replace("F", "");
        String date = hex(expiry);
        // The tag's value begins YYMM, so bytes 25 12 give "12/25".
        card.expiry = date.substring(2, 4) + "/" + date.substring(0, 2);
        return true;
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        // Two uppercase digits per byte, so a nibble of 0xD shows as the letter D that the track 2
        // search looks for.
        for (byte b : bytes) text.append(String.format("%02X", b));
        return text.toString();
    }
}
