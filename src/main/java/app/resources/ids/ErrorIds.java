package app.resources.ids;

import pl.jalralin.moje.R;

/** The home purchase's screens: the navigation graph that its activity shows. */
public final class ErrorIds {
    private ErrorIds() {
    }

    public static final int homeNavGraph = R.xml.home_nav_graph;
}
