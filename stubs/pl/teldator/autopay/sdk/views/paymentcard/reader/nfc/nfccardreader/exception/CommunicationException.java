// Stand-in for the Autopay payment SDK (pl.teldator.autopay.sdk, not served by any registry): a failed exchange with a card over NFC.
package pl.teldator.autopay.sdk.views.paymentcard.reader.nfc.nfccardreader.exception;

public class CommunicationException extends Exception {
    public CommunicationException(String message) {
        super(message);
    }
}
