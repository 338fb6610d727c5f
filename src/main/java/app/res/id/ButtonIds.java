package app.res.id;

import pl.jalralin.moje.R;

public abstract class ButtonIds {
    public static final int ACTION_BUTTON;

    static {
        // This is set in the static block and is not a constant expression, so callers do not
        // inline it.
        ACTION_BUTTON = 2131558440;
    }

  // Names that the binding classes use; each holds R's value.
  public static final int activity_licenses = R.layout.activity_licenses;
}
