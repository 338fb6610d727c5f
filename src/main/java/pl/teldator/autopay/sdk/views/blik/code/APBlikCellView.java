package pl.teldator.autopay.sdk.views.blik.code;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * PL: Pojedyncza komórka widoku kodu Blik.
 * EN: A single cell view of the "blik" code.
 */
public final class APBlikCellView extends AppCompatEditText {

    /**
     * One of the six code cells. APBlikCodeView sets input type, filters and listeners on it after
     * inflation.
     */
    public APBlikCellView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    // autofill is disabled for the code cells
    @Override
    @TargetApi(26)
    public int getAutofillType() {
        return View.AUTOFILL_TYPE_NONE;
    }
}
