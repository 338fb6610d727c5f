package resources;

import pl.jalralin.moje.R;

/** The card brand logos and field backgrounds of the payment SDK's card form; each holds R's value. */
public final class DrawableResources {
    private DrawableResources() {
    }

    public static final int visaLogo = R.drawable.ap_visa_logo;
    public static final int mastercardLogo = R.drawable.ap_mastercard_logo;
    public static final int maestroLogo = R.drawable.ap_maestro_logo;
    public static final int unknownCardLogo = R.drawable.ap_unknown_card_logo;
    public static final int visaMobileLogo = R.drawable.ap_visa_mobile_logo;
    public static final int emptyFieldBackground = R.drawable.ap_empty_field_background;
}
