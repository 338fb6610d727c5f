package res;

import pl.jalralin.moje.R;

/** The menus of the payment SDK's views; each holds R's value. */
public final class Menus {
    private Menus() {
    }

    public static final int ap_blik_popup_menu = R.menu.ap_blik_popup_menu;
}
