/*
 * Copies view ids from R into same-named int constants, kept in alphabetical order, so binding and
 * screen code refer to them in one place.
 */
package res;

import pl.jalralin.moje.R;

/** The view ids that the binding classes and screens name through Id; each holds R's value. */
public final class Id {
  public static final int appBar = R.id.appBar;
  public static final int card = R.id.card;
  public static final int confirmButton = R.id.confirmButton;
  public static final int dateText = R.id.dateText;
  public static final int description = R.id.description;
  public static final int fragmentContainer = R.id.fragmentContainer;
  public static final int headerImageview = R.id.headerImageview;
  public static final int itemList = R.id.itemList;
  /**
   * j holds the same id as fragmentContainer, so both resolve to one view.
   */
  public static final int j = R.id.fragmentContainer;
  public static final int priceText = R.id.priceText;
  public static final int primaryButton = R.id.primaryButton;
  public static final int secondaryButton = R.id.secondaryButton;
  public static final int subscriptionCheckBox = R.id.subscriptionCheckBox;
  public static final int subscriptionContentView = R.id.subscriptionContentView;
  public static final int subscriptionsErrorView = R.id.subscriptionsErrorView;
  public static final int subscriptionsProgressView = R.id.subscriptionsProgressView;
  public static final int summaryText = R.id.summaryText;
  public static final int title = R.id.title;
  public static final int titleText = R.id.titleText;
  public static final int totalText = R.id.totalText;

  /**
   * The private constructor stops instances, so only the static fields are used.
   */
  private Id() {
  }
}
