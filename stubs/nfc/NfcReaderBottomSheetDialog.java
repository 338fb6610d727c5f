// Stand-in for the payment SDK's NFC card reader sheet: reading a card needs an NFC device, so the
// sheet only asks for the card and never reads one; the card form's NFC button shows only where the
// device has an NFC adapter.
package nfc;

import android.app.Activity;
import android.app.Dialog;
import android.nfc.NfcAdapter;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.model.CardHolder;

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
        dialog = sheet;
    }
}
