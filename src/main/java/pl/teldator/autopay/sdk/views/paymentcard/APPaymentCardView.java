/*
 * Card payment view that checks the gateway list against the accepted CARD and AUTO_PAYMENT_CARD
 * types before handing the list and configuration to BasePaymentCardView.
 */
package pl.teldator.autopay.sdk.views.paymentcard;

import app.paymentcard.BasePaymentCardView;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Arrays;
import java.util.List;

import pl.teldator.autopay.sdk.model.APConfig;
import pl.teldator.autopay.sdk.model.gateway.items.APGateway;

import app.utils.AutopayValidator;

public final class APPaymentCardView extends BasePaymentCardView {

    public APPaymentCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void configure(List<APGateway> gatewayList, APConfig configuration) {
        List<APGateway.APGatewayTypeEnum> types = Arrays.asList(APGateway.APGatewayTypeEnum.CARD, APGateway.APGatewayTypeEnum.AUTO_PAYMENT_CARD);
        // Validation runs first, so the base configuration is reached only after
        // requireValidGateways returns.
        AutopayValidator.requireValidGateways(gatewayList, types);

        super.configure(gatewayList, configuration);
    }
}
