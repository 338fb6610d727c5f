package cookiesids;

import pl.jalralin.moje.R;

/** View ids of activity_cookies, under the names its data binding uses. */
public final class ActivityCookiesIds {
    private ActivityCookiesIds() {
    }

    public static final int appBarLayout = R.id.appBarLayout;
    public static final int fragmentContainer = R.id.navHostFragment;
}
