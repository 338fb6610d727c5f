package coreres;

import pl.jalralin.moje.R;

/** The drawables that the travel screens name through CoreDrawables; each holds R's value. */
public final class CoreDrawables {
  public static final int dateFieldIcon = R.drawable.ic_date_range;

  private CoreDrawables() {
  }
}
