package rateapp;

import pl.jalralin.moje.R;

/** Layout ids of the rate-app screen, under the names its bindings use. */
public final class RateAppLayoutIds {
    private RateAppLayoutIds() {
    }

    public static final int DIALOG_RATE_APP = R.layout.dialog_rate_app;
}
