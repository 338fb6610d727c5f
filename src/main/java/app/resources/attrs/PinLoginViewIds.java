package app.resources.attrs;

import pl.jalralin.moje.R;

/** The view ids that the binding classes and screens name through PinLoginViewIds; each holds R's value. */
public final class PinLoginViewIds {
  public static final int codeContainer = R.id.codeContainer;
  public static final int confirmButton = R.id.confirmButton;
  public static final int contentLayout = R.id.contentLayout;
  public static final int footerLayout = R.id.footerLayout;
  public static final int headerImage = R.id.headerImage;
  public static final int headerText = R.id.headerText;
  public static final int logoImage = R.id.logoImage;
  public static final int messageText = R.id.messageText;
  public static final int pairFragmentContainer = R.id.pairFragmentContainer;
  public static final int pinLoginFragmentContainer = R.id.pinLoginFragmentContainer;
  public static final int submitButton = R.id.submit_button;
  public static final int subtitleText = R.id.subtitleText;
  public static final int titleText = R.id.titleText;

  private PinLoginViewIds() {
  }
}
