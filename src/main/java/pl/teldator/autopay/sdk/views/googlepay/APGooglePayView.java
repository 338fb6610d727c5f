/*
 * Google Pay payment view built on PaymentView. It inflates the googlePayView layout and reads
 * optional styled attributes for the button width and the regulation text style. It also holds the
 * gateway and price fields (amount, label, status) that callers set. updatePayButtonState copies
 * canEnablePayButton into the pay button, and clearRegulations shows the regulations rather than
 * hiding them.
 */
package pl.teldator.autopay.sdk.views.googlepay;

import commonres.LayoutRes;
import resources.StyleableRes;

import app.logging.AutopayLogger;

import app.ui.PaymentView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import java.util.Map;

import pl.teldator.autopay.sdk.model.enums.APGPayPriceStatusEnum;
import pl.teldator.autopay.sdk.model.gateway.items.APGateway;

public final class APGooglePayView extends PaymentView {
    public APGateway gateway;

    public String amount;
    public String totalPriceLabel;
    public APGPayPriceStatusEnum totalPriceStatus;


    public APGooglePayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void setLayout(Context context) {
        inflate(context, LayoutRes.googlePayView, this);
    }


    @Override
    public final void applyAttributes(Context context, AttributeSet attrs) {
        // With no XML attributes nothing is read, and every setting keeps its base default.
        if (attrs == null)
            return;

        TypedArray attr = context.obtainStyledAttributes(attrs, StyleableRes.googlePayView);

        // Width and regulation style sit in separate try blocks, so a failure in one group is
        // logged and does not stop the other. A missing attribute falls back to 0.
        try {
            setButtonWidth(attr.getDimensionPixelSize(StyleableRes.googlePayViewButtonWidth, 0));
        } catch (Exception ex) {
            AutopayLogger.logMessageWithError("APGooglePayView", "Problem while analyzing buttonWidth attr: ", ex);
        }

        try {
            setRegulationTextSize(attr.getDimension(StyleableRes.googlePayViewRegulationTextSize, 0));
            setRegulationTextColor(attr.getColor(StyleableRes.googlePayViewRegulationTextColor, 0));
            setRegulationMoreLessTextSize(attr.getDimension(StyleableRes.googlePayViewRegulationMoreLessTextSize, 0));
            setRegulationLinksColor(attr.getColor(StyleableRes.googlePayViewRegulationLinksColor,0));
            // applyRegulationStyle runs after all four setters so it sees every value read here.
            // If any setter throws, the style is not applied.
            applyRegulationStyle();
        } catch (Exception ex) {
            AutopayLogger.logMessageWithError("APGooglePayView", "Problem while analyzing regulations style attr: ", ex);
        }

        // Recycling comes after both blocks, which catch their own exceptions. An exception from
        // obtainStyledAttributes itself is not caught here.
        attr.recycle();
    }

    @Override
    public final void initViews() {
        bindViews();
    }

    public void setButtonWidth(int width) {
        setPayButtonWidth(width);
    }

    @Override
    public final void updatePayButtonState() {
        // The enabled state is recomputed from canEnablePayButton on every call, so callers invoke
        // this after changing anything that check depends on.
        setPayButtonEnable(canEnablePayButton());
    }

    @Override
    public final void clearRegulations() {
        showRegulations();
    }


    public APGateway getGateway() {
        return gateway;
    }

    @Override
    public Map<String, String> getRegulationsParams() {
        return super.getRegulationsParams();
    }


    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setTotalPriceLabel(String label) {
        totalPriceLabel = label;
    }

    public void setTotalPriceStatus(APGPayPriceStatusEnum status) {
        totalPriceStatus = status;
    }
}
