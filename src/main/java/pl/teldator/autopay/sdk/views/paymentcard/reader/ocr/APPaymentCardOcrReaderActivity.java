/*
 * Full-screen card scanning activity. On first creation it places a PaymentCardOcrFragment in the
 * content view, and it is the OcrErrorListener that receives that fragment's errors.
 */
package pl.teldator.autopay.sdk.views.paymentcard.reader.ocr;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import cards.pay.paycardsrecognizer.sdk.ui.ScanCardActivity;
import cards.pay.paycardsrecognizer.sdk.ui.ScanCardRequest;

public final class APPaymentCardOcrReaderActivity extends ScanCardActivity implements PaymentCardOcrFragment.OcrErrorListener {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The title feature is removed before super.onCreate, because requestWindowFeature must be
        // called before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The base class gets an empty Bundle on first launch, otherwise savedInstanceState.
        super.onCreate(savedInstanceState != null ? savedInstanceState : new Bundle());

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, so it is not added twice.
        if (savedInstanceState == null) {
            Fragment fragment = new PaymentCardOcrFragment();

            // When the isCardownerNameHidden extra is true, the fragment gets a ScanCardRequest
            // built with false, under ScanCardActivity's request key. Otherwise the fragment gets
            // no arguments.
            if (getIntent() != null && getIntent().getBooleanExtra("isCardownerNameHidden", false)) {
                Bundle args = new Bundle();
                ScanCardRequest scanCardRequest = new ScanCardRequest(false);
                args.putParcelable("cards.pay.paycardsrecognizer.sdk.ui.ScanCardActivity.SCAN_CARD_REQUEST", scanCardRequest);
                fragment.setArguments(args);
            }

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(android.R.id.content, fragment, "ScanCardFragment")
                    .setCustomAnimations(0, 0)
                    .commit();

            // Insets are requested again after the content has been replaced, so the new fragment
            // receives them.
            ViewCompat.requestApplyInsets(findViewById(android.R.id.content));
        }
    }
}
