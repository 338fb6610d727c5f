/*
 * Payment view for a six-digit code: it inflates its own layout, wires an APBlikCodeView and a
 * loader, styles them from XML attributes, and hands the typed code to a PaymentCallback when the
 * pay button is pressed. Whether the code is complete flows from the code view's state callback
 * into setPayButtonEnable, which also requires the base view's canEnablePayButton check. The
 * styling setters treat 0, null or empty as not given and leave the current look untouched, so
 * attributes absent from XML change nothing.
 */
package pl.teldator.autopay.sdk.views.blik;

import commonres.IdRes;
import commonres.LayoutRes;
import resources.Styleables;

import app.logging.AutopayLogger;

import app.ui.PaymentView;

import blikpayment.PaymentCallback;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.HashMap;

import pl.teldator.autopay.sdk.model.APTransactionData;

import pl.teldator.autopay.sdk.views.blik.code.APBlikCodeView;

import app.utils.AutopayValidator;

public final class APBlikView extends PaymentView {

    /**
     * Child views looked up in initViews; every setter below that touches them needs initViews to
     * have run first, or it dereferences a null field.
     */
    public APBlikCodeView codeView;
    public ProgressBar loaderView;
    public AppCompatTextView loaderHeaderView;
    public LinearLayout loaderContainer;

    public APBlikView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * PL: Ustawia "callback", który będzie wykonany po naciśnięciu przycisku płatności.
     * EN: Sets the "callback" to be executed after the payment button is pressed.
     *
     * @param paymentCallback PL: callback informujący o naciśnięciu przycisku "Zapłać", do ktorego powiązane sa args,
     * EN: callback informing about pressing the pay button
     */
    public void setCallback(final PaymentCallback paymentCallback) {
        // The callback is checked, the pay button is bound to it with the code and the regulations'
        // params, then the onCallbackSet hook runs.
        AutopayValidator.requireCallback(paymentCallback);
        // The map is built fresh on each click from the current regulations params, then the code
        // read from the six cells is added under AUTHORIZATION_CODE, overwriting any entry with
        // that key; with cells 1,2,3,4,5,6 the value is 123456.
        setPayButtonOnClickListener(v -> {
            final HashMap<String, String> args = new HashMap<>(getRegulationsParams());
            args.put(APTransactionData.AUTHORIZATION_CODE, codeView.getCode());
            paymentCallback.onPayButtonClicked(args);
        });
        onCallbackSet();
    }

    @Override
    public void setLayout(final Context context) {
        View.inflate(context, LayoutRes.ap_blik_layout, this);
    }

    @Override
    public final void initViews() {
        bindViews();

        codeView = findViewById(IdRes.codeView);
        loaderView = findViewById(IdRes.loader);
        loaderHeaderView = findViewById(IdRes.loaderHeader);
        loaderContainer = findViewById(IdRes.loaderContainer);

        // From here on every text change in the cells reports whether all six are filled, and that
        // result passes through the setPayButtonEnable override below.
        codeView.setStateChangedCallback(this::setPayButtonEnable);
    }

    @Override
    public final void applyAttributes(final Context context, final AttributeSet attrs) {
        // Without attributes nothing is read and the layout's own defaults stay.
        if (attrs == null) {
            return;
        }

        // All values come from one styleable. The four groups below each have their own try block,
        // so a bad value in one group is logged and skipped while the others are still applied,
        // and recycle is reached after any exception the catches cover.
        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, Styleables.ap_badge_text_style);

        try {
            final String contentHeader = styledAttributes.getString(Styleables.ap_badge_text_style_text_content_header);
            final String loader = styledAttributes.getString(Styleables.ap_badge_text_style_text_loader);

            setContentHeaderText(contentHeader);
            setLoaderHeaderText(loader);
        } catch (final Exception e) {
            AutopayLogger.logMessageWithError("APBlikView", "Problem while analyzing texts attrs: ", e);
        }

        try {
            setButtonWidth(styledAttributes.getDimensionPixelSize(Styleables.ap_badge_text_style_button_main_width, 0));
        } catch (final Exception e) {
            AutopayLogger.logMessageWithError("APBlikView", "Problem while analyzing buttonWidth attr: ", e);
        }

        try {
            // Each lookup defaults to 0 when the attribute is missing, and the matching setter
            // returns on 0, so an absent code_text_size leaves the cell text size as it was; a
            // colour of exactly 0 therefore cannot be applied through these attributes.
            final int loaderColor = styledAttributes.getColor(Styleables.ap_badge_text_style_loader_color, 0);
            final int codeTextSize = styledAttributes.getDimensionPixelSize(Styleables.ap_badge_text_style_code_text_size, 0);
            final int codeTextColor = styledAttributes.getColor(Styleables.ap_badge_text_style_code_text_color, 0);
            final int codeCursorDrawableRes = styledAttributes.getResourceId(Styleables.ap_badge_text_style_code_cursor_drawable, 0);
            final int codeBackgroundColor = styledAttributes.getColor(Styleables.ap_badge_text_style_code_background_color, 0);
            final Drawable codeCellBackgroundDrawable = styledAttributes.getDrawable(Styleables.ap_badge_text_style_code_cell_background_drawable);
            final int codeCellPadding = styledAttributes.getDimensionPixelSize(Styleables.ap_badge_text_style_code_cell_padding, 0);
            final int loaderHeaderTextColor = styledAttributes.getColor(Styleables.ap_badge_text_style_text_loader_color, 0);

            setLoaderColor(loaderColor);
            setCodeTextSize(codeTextSize);
            setCodeTextColor(codeTextColor);
            setCodeCursorDrawable(codeCursorDrawableRes);
            setCodeBackgroundColor(codeBackgroundColor);
            setCodeCellBackgroundDrawable(codeCellBackgroundDrawable);
            setCodeCellPadding(codeCellPadding);
            setLoaderHeaderTextColor(loaderHeaderTextColor);
        } catch (final Exception e) {
            AutopayLogger.logMessageWithError("APBlikView", "Problem while analyzing styles attrs: ", e);
        }

        try {
            final float regulationsTextSize = styledAttributes.getDimension(Styleables.ap_badge_text_style_text_regulations_size, 0);
            final int regulationsTextColor = styledAttributes.getColor(Styleables.ap_badge_text_style_text_regulations_link_text_color, 0);
            final float regulationsMoreLessTextSize = styledAttributes.getDimension(Styleables.ap_badge_text_style_text_regulations_moreless, 0);
            final int regulationsLinksColor = styledAttributes.getColor(Styleables.ap_badge_text_style_text_regulations_link_color, 0);
            setRegulationTextSize(regulationsTextSize);
            setRegulationTextColor(regulationsTextColor);
            setRegulationMoreLessTextSize(regulationsMoreLessTextSize);
            setRegulationLinksColor(regulationsLinksColor);
            applyRegulationStyle();
        } catch (Exception e) {
            AutopayLogger.logMessageWithError("APBlikView", "Problem while analyzing regulations style attr: ", e);
        }

        styledAttributes.recycle();
    }

    public final void onCallbackSet() {

    }

    /**
     * Tints the indeterminate spinner with a single-colour list; 0 keeps the current tint.
     */
    public void setLoaderColor(final int loaderColor) {
        if (loaderColor == 0) {
            return;
        }
        loaderView.setIndeterminateTintList(ColorStateList.valueOf(loaderColor));
    }

    public void setButtonWidth(final int buttonWidth) {
        setPayButtonWidth(buttonWidth);
    }

    public void setCodeCellPadding(final int codeCellPadding) {
        if (codeCellPadding <= 0) {
            return;
        }

        codeView.setCellPadding(codeCellPadding);
    }

    public void setCodeCellBackgroundDrawable(final Drawable codeCellBackgroundDrawable) {
        if (codeCellBackgroundDrawable == null) {
            return;
        }

        codeView.setCellBackgroundDrawable(codeCellBackgroundDrawable);
    }

    public void setCodeBackgroundColor(final int codeBackgroundColor) {
        if (codeBackgroundColor == 0) {
            return;
        }

        codeView.setCellBackgroundColor(codeBackgroundColor);
    }

    /**
     * The value is a drawable resource id, with 0 meaning none was given.
     */
    public void setCodeCursorDrawable(final int codeCursorDrawableRes) {
        if (codeCursorDrawableRes == 0) {
            return;
        }

        codeView.setCursorDrawable(codeCursorDrawableRes);
    }

    public void setCodeTextColor(final int blikCodeTextColor) {
        if (blikCodeTextColor == 0) {
            return;
        }

        codeView.setTextColor(blikCodeTextColor);
    }

    /**
     * The pixel value from getDimensionPixelSize is passed on and applied in pixel units by the
     * code view; zero or negative keeps the current size.
     */
    public void setCodeTextSize(final int blikCodeTextSize) {
        if (blikCodeTextSize <= 0) {
            return;
        }

        codeView.setTextSize(blikCodeTextSize);
    }

    /**
     * Null or empty text keeps the header text from the layout.
     */
    public void setLoaderHeaderText(final String loaderHeaderText) {
        if (loaderHeaderText == null || loaderHeaderText.isEmpty()) {
            return;
        }

        loaderHeaderView.setText(loaderHeaderText);
    }

    public void setLoaderHeaderTextColor(final int loaderHeaderTextColor) {
        if (loaderHeaderTextColor == 0) {
            return;
        }

        loaderHeaderView.setTextColor(loaderHeaderTextColor);
    }

    @Override
    public void setPayButtonEnable(final boolean enable) {
        // Both conditions must hold: a full six-digit code with canEnablePayButton returning false
        // still leaves the button disabled.
        super.setPayButtonEnable(enable && canEnablePayButton());
    }

    @Override
    public final void updatePayButtonState() {
        // Re-derives the state from the code length: 123456 gives true, 12345 gives false; the
        // result still passes through the override above.
        setPayButtonEnable(codeView.getCode().length() == 6);
    }
}
