// Stand-in for the Autopay payment SDK (pl.teldator.autopay.sdk, not served by any registry): card data that is not valid TLV.
package pl.teldator.autopay.sdk.views.paymentcard.reader.nfc.nfccardreader.exception;

public class TlvException extends RuntimeException {
    public TlvException(String message) {
        super(message);
    }
}
