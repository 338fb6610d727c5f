/*
 * A payment view that inflates its own layout, reads the button width and regulation styling from
 * XML attributes, and passes view binding, regulations and pay button state to PaymentView.
 * applyAttributes reads the attributes in two separate try blocks, so a failure reading the button
 * width does not stop the regulation styling, and the reverse. The typed array is recycled once
 * both blocks have run.
 */
package pl.teldator.autopay.sdk.views.visaMobile;

import commonres.LayoutRes;
import resources.StyleableRes;

import app.logging.AutopayLogger;

import app.ui.PaymentView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import java.util.Map;

import pl.teldator.autopay.sdk.model.gateway.items.APGateway;

public final class APVisaMobileView extends PaymentView {

    public APGateway gateway;

    public APVisaMobileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void initViews() {
        this.bindViews();
    }

    @Override
    public final void applyAttributes(Context context, AttributeSet attrs) {
        // A view built in code without XML has no attributes to read.
        if(attrs == null) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.VisaMobileView);

        try {
            // Defaults to 0 when the attribute is absent.
            int buttonWidth = typedArray.getDimensionPixelSize(StyleableRes.VisaMobileView_buttonWidth, 0);
            setButtonWidth(buttonWidth);
        } catch (Exception e) {
            AutopayLogger.logMessageWithError("APVisaMobileView","Problem while analyzing buttonWidth attr: ",e);
        }

        try {
            // Missing attributes default to 0; all four values are set before applyRegulationStyle
            // is called.
            setRegulationTextSize(typedArray.getDimension(StyleableRes.VisaMobileView_regulationTextSize, 0f));
            setRegulationTextColor(typedArray.getColor(StyleableRes.VisaMobileView_regulationTextColor, 0));
            setRegulationMoreLessTextSize(typedArray.getDimension(StyleableRes.VisaMobileView_regulationMoreLessTextSize, 0f));
            setRegulationLinksColor(typedArray.getColor(StyleableRes.VisaMobileView_regulationLinksColor, 0));
            this.applyRegulationStyle();
        } catch (Exception e) {
            AutopayLogger.logMessageWithError("APVisaMobileView","Problem while analyzing regulations style attr: ", e);
        }

        // Reached after both blocks, because each one catches its own exceptions.
        typedArray.recycle();
    }

    public APGateway getGateway() {
        return gateway;
    }

    @Override
    public Map<String, String> getRegulationsParams() {
        return super.getRegulationsParams();
    }

    public void setButtonWidth(int width) {
        this.setPayButtonWidth(width);
    }

    @Override
    public void setLayout(Context context)
    {
        View.inflate(context, LayoutRes.visa_mobile_view, this);
    }

    @Override
    public final void updatePayButtonState() {
        // The enabled state is computed again from canEnablePayButton on every call.
        this.setPayButtonEnable(this.canEnablePayButton());
    }

    @Override
    public final void displayRegulations() {
        this.showRegulations();
    }

}
