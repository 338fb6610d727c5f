package emv;

import apdu.StatusWord;

/** Reads the status words that end a card's response. */
public final class ApduResponses {
    private ApduResponses() {}

    public static boolean hasStatus(byte[] response, StatusWord status) {
        if (response == null || response.length < 2) return false;
        int sw1 = response[response.length - 2] & 0xFF;
        int sw2 = response[response.length - 1] & 0xFF;
        return sw1 == status.sw1 && (status.sw2 < 0 || sw2 == status.sw2);
    }
}
