package paywall.layouts;

import pl.jalralin.moje.R;

/** The layouts of the paywall's payment steps; each holds R's value. */
public final class PaymentLayouts {
    private PaymentLayouts() {
    }

    public static final int webView = R.layout.fragment_basic_web_view;
}
