package commonres;

import pl.jalralin.moje.R;

/** The strings that the screens name through commonres.CommonStrings; each holds R's value. */
public final class CommonStrings {
  public static final int invalidBirthDateError = R.string.common_invalid_birth_date_error;

  private CommonStrings() {
  }
  public static final int voyager_lbl_owner_data = R.string.voyager_owner_data;
}
