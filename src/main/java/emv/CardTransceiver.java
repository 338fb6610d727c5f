package emv;

import pl.teldator.autopay.sdk.views.paymentcard.reader.nfc.nfccardreader.exception.CommunicationException;

/** A contactless card to talk to: sends one APDU command and hands back the card's response (data, then SW1 SW2). */
public interface CardTransceiver {
    byte[] transceive(byte[] command) throws CommunicationException;
}
