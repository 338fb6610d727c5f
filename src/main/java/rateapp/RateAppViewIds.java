package rateapp;

import pl.jalralin.moje.R;

/** View ids of the rate-app dialog, under the names its binding uses. */
public final class RateAppViewIds {
    private RateAppViewIds() {
    }

    public static final int TITLE_TEXT = R.id.titleText;
    public static final int MESSAGE_TEXT = R.id.messageText;
    public static final int EDIT_TEXT = R.id.rateEditText;
    public static final int RATE_BUTTON = R.id.rateButton;
    public static final int SECONDARY_BUTTON = R.id.rateLaterDialogButton;
}
