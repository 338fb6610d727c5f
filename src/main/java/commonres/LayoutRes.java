package commonres;

import pl.jalralin.moje.R;

/** The layouts that the binding classes and screens name through LayoutRes; each holds R's value. */
public final class LayoutRes {
  public static final int fragment_basic_web_view = R.layout.fragment_basic_web_view;
  public static final int view_profile_address = R.layout.view_profile_address;

  private LayoutRes() {
  }
}
