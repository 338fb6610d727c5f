package pl.teldator.autopay.sdk.views.banktransfergrid;


import transferpayment.PaymentCallback;

import pl.teldator.autopay.sdk.model.gateway.items.APGateway;

/**
 * PL: Lambda reagująca na zmianę banku.
 * EN: Reacting to bank change lambda
 *
 */
public final class GatewaySelectionListener implements ui.gateway.GatewaySelectionListener {

    /**
     * One listener is built per setCallback call, from the callback the pay button also uses.
     */
    public GatewaySelectionListener(final PaymentCallback paymentCallback) {
    }

    @Override
    public final void onGatewaySelected(final APGateway gateway) {
        throw null;
    }
}
