/*
 * Singleton with three analytics action labels for the offers menu, built once through
 * LabelFactory at class initialization.
 */
package app.navigation;

import app.analytics2.DashboardAction.ActionType;

public final class OffersMenuLabels {
  public static final OffersMenuLabels INSTANCE = new OffersMenuLabels();
  
  /**
   * Fields are public static and also returned by getters, so both routes yield the same object.
   */
  public static final ActionType myOffers = LabelFactory.createLabel("Oferty/Moje oferty");
  
  public static final ActionType contactOrder = LabelFactory.createLabel("Oferty/Zamów kontakt");
  
  public static final ActionType findUs = LabelFactory.createLabel("Oferty/Znajdź nas");
  
  public static final int DEPTH = 8;
  
  private OffersMenuLabels() {}
  
  public final ActionType getFindUs() {
    return findUs;
  }
  
  public final ActionType getMyOffers() {
    return myOffers;
  }
  
  public final ActionType getContactOrder() {
    return contactOrder;
  }
}
