package unavailabilityresources;

import pl.jalralin.moje.R;

/** The layouts that the binding classes and screens name through UnavailabilityLayouts; each holds R's value. */
public final class UnavailabilityLayouts {
  public static final int activityUnavailability = R.layout.activity_unavailability;

  private UnavailabilityLayouts() {
  }
}
