package coreres;

import pl.jalralin.moje.R;

/** The dimensions that the travel screens name through CoreDimens; each holds R's value. */
public final class CoreDimens {
  public static final int topMarginAfterLineBreak = R.dimen.core_top_margin_after_line_break;
  public static final int topMarginDefault = R.dimen.core_top_margin_default;

  private CoreDimens() {
  }
}
