package coreres;

import pl.jalralin.moje.R;

/** The strings that the travel screens name through CoreStrings; each holds R's value. */
public final class CoreStrings {
  public static final int regulationsLinksText = R.string.core_regulations_links_text;

  private CoreStrings() {
  }
}
