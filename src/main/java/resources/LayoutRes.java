package resources;

import pl.jalralin.moje.R;

/** The layouts of the payment SDK's card preview pages; each holds R's value. */
public final class LayoutRes {
    private LayoutRes() {
    }

    public static final int cardDetails = R.layout.ap_card_details;
    public static final int cardMock = R.layout.ap_card_mock;
}
