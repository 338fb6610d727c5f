/*
 * Gathers the callback form's view ids in one holder class. Each constant is a copy of an R.id
 * value, so renaming a view id in a layout breaks the build here until the matching line is
 * changed.
 */
package callbackres;

import pl.jalralin.moje.R;

/** The view ids that the binding classes and screens name through CallbackIdRes; each holds R's value. */
public final class CallbackIdRes {
  public static final int callbackContentView = R.id.callbackContentView;
  public static final int callbackLoaderView = R.id.callbackLoaderView;
  public static final int cardBottom = R.id.cardBottom;
  public static final int cardTop = R.id.cardTop;
  public static final int errorView = R.id.errorView;
  public static final int footerText = R.id.footerText;
  public static final int fragmentContainer = R.id.fragmentContainer;
  public static final int inputField = R.id.inputField;
  public static final int labelText = R.id.labelText;
  public static final int noteText = R.id.noteText;
  public static final int scrollView = R.id.scrollView;
  public static final int sendButton = R.id.sendButton;
  /**
   * Each of the three spinners has its own id, so each needs a separate view in the layout.
   */
  public static final int spinnerFirst = R.id.spinnerFirst;
  public static final int spinnerSecond = R.id.spinnerSecond;
  public static final int spinnerThird = R.id.spinnerThird;
  public static final int statementsView = R.id.statementsView;
  public static final int subtitleText = R.id.subtitleText;
  public static final int titleText = R.id.titleText;
  public static final int toolbarLayout = R.id.toolbarLayout;

  /**
   * The private constructor leaves the class as a constant holder that can't be instantiated.
   */
  private CallbackIdRes() {
  }
}
