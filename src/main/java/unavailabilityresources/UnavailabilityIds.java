package unavailabilityresources;

import pl.jalralin.moje.R;

/** The view ids that the binding classes and screens name through UnavailabilityIds; each holds R's value. */
public final class UnavailabilityIds {
  public static final int appBar = R.id.appBar;
  public static final int fragmentContainer = R.id.fragmentContainer;

  private UnavailabilityIds() {
  }
}
