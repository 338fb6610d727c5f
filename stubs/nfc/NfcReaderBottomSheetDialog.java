// Stand-in for the payment SDK's NFC card reader sheet: it asks for the card and, where the device has
// an NFC adapter, reads a contactless card held to it as the SDK does (payment.emv.EmvApplicationReader
// over the card's IsoDep link), handing the card's number, holder and expiry to the card form; the card
// form's NFC button shows only where the device has an NFC adapter.
package nfc;

import android.app.Activity;
import android.app.Dialog;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.IOException;

import app.model.CardHolder;
import payment.emv.EmvApplicationReader;
import pl.teldator.autopay.sdk.views.paymentcard.reader.nfc.nfccardreader.exception.CommunicationException;

public final class NfcReaderBottomSheetDialog {
    public interface Listener {
        void onCardRead(CardHolder cardHolder);
    }

    public final Dialog dialog;

    public NfcReaderBottomSheetDialog(NfcAdapter nfcAdapter, Activity activity, Listener listener, int width) {
        BottomSheetDialog sheet = new BottomSheetDialog(activity);
        TextView hint = new TextView(activity);
        hint.setText(pl.jalralin.moje.R.string.ap_nfc_reader_hint);
        sheet.setContentView(hint);
        if (nfcAdapter != null) {
            nfcAdapter.enableReaderMode(activity, tag -> read(IsoDep.get(tag), activity, listener),
                    NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B | NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK, null);
            sheet.setOnDismissListener(d -> nfcAdapter.disableReaderMode(activity));
        }
        dialog = sheet;
    }

    private static void read(IsoDep card, Activity activity, Listener listener) {
        if (card == null) return;
        try {
            card.connect();
            EmvApplicationReader reader = new EmvApplicationReader(command -> {
                try {
                    return card.transceive(command);
                } catch (IOException e) {
                    throw new CommunicationException(String.valueOf(e.getMessage()));
                }
            });
            if (reader.readApplications()) activity.runOnUiThread(() -> listener.onCardRead(reader.cardInfo));
        } catch (IOException | CommunicationException e) {
            // The card moved away before it was read: the sheet goes on asking for it.
        }
    }
}
