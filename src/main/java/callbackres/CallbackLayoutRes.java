package callbackres;

import pl.jalralin.moje.R;

/** The layouts that the binding classes and screens name through CallbackLayoutRes; each holds R's value. */
public final class CallbackLayoutRes {
  public static final int activity_callback = R.layout.activity_callback;
  public static final int fragment_callback = R.layout.fragment_callback;

  private CallbackLayoutRes() {
  }
}
