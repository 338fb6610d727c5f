package commonres;

import pl.jalralin.moje.R;

/** The view ids that the binding classes and screens name through IdRes; each holds R's value. */
public final class IdRes {
  public static final int buildingNumberEditText = R.id.buildingNumberEditText;
  public static final int cityEditText = R.id.cityEditText;
  public static final int flatNumberEditText = R.id.flatNumberEditText;
  public static final int postOfficeEditText = R.id.postOfficeEditText;
  public static final int postalCodeEditText = R.id.postalCodeEditText;
  public static final int streetEditText = R.id.streetEditText;

  private IdRes() {
  }
}
