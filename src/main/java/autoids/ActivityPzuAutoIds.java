package autoids;

import pl.jalralin.moje.R;

/** View ids of activity_pzu_auto, under the names its data binding uses. */
public final class ActivityPzuAutoIds {
    private ActivityPzuAutoIds() {
    }

    public static final int appBarLayout = R.id.appBarLayout;
    public static final int fragmentContainer = R.id.fragmentContainer;
}
