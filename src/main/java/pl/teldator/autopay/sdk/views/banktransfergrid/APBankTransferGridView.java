package pl.teldator.autopay.sdk.views.banktransfergrid;

import tracing.ClickTrace;

import transferpayment.PaymentCallback;

import ui.gateway.GatewayGridView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

import pl.teldator.autopay.sdk.model.gateway.items.APGateway;

import app.utils.AutopayValidator;

/**
 * PL: Widok transferów. Widok zawierający grid banków.
 * EN: Bank transfers view. Wrapper for grid banks view.
 */
public final class APBankTransferGridView extends GatewayGridView {

    /**
     * Used from layout inflation, so the two-argument constructor is the one the view system
     * calls.
     */
    public APBankTransferGridView(final Context context, final AttributeSet attrs) {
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
        // Runs before any listener is installed.
        AutopayValidator.requireCallback(paymentCallback);
        // The selection listener and the pay button share the same callback instance.
        this.setGatewaySelectionCallback(new GatewaySelectionListener(paymentCallback));
        this.setPayButtonOnClickListener(v -> {
            // the payment action is wrapped in click tracing
            ClickTrace.enter(v);
            // exit() is in finally so tracing is closed even when the payment callback throws.
            try {
                submitPayment(paymentCallback, v);
            } finally {
                ClickTrace.exit();
            }
        });
    }

    /**
     * Lets GatewayIdParams read the current selection.
     */
    static APGateway selectedGateway(final APBankTransferGridView view) {
        return view.getSelectedGateway();
    }

    private void submitPayment(final PaymentCallback paymentCallback, final View v) {

        // "GatewayID" is put first, so a key of the same name from the regulations params
        // overwrites it.
        HashMap<String, String> args = new GatewayIdParams(this);
        args.putAll(getRegulationsParams());

        // The gateway passed here is read again, after args were built from it.
        paymentCallback.onPayButtonClicked(getSelectedGateway(), args);
    }
}
