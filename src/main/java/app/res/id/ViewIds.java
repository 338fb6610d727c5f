package app.res.id;

import pl.jalralin.moje.R;

public abstract class ViewIds {
    public static final int TITLE_VIEW;
    public static final int CONTENT_VIEW;

    static {
        // These are assigned in the static block, so callers read the current field value rather
        // than an inlined copy.
        TITLE_VIEW = 2131362317;
        CONTENT_VIEW = 2131362686;
    }

  // Names that the binding classes use; each holds R's value.
  public static final int appBar = R.id.appBar;
  public static final int composeContent = R.id.composeContent;
}
