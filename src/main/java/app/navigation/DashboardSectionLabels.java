/*
 * Singleton holding four analytics action labels, one per dashboard section, each built once
 * through LabelFactory at class initialization.
 */
package app.navigation;

import app.analytics2.DashboardAction.ActionType;

public final class DashboardSectionLabels {
  public static final DashboardSectionLabels INSTANCE = new DashboardSectionLabels();
  
  /**
   * These fields are public static and also exposed by instance getters, so callers can read them
   * either way and get the same object.
   */
  public static final ActionType products = LabelFactory.createLabel("Pulpit/Produkty");
  
  public static final ActionType offers = LabelFactory.createLabel("Pulpit/Oferty");
  
  public static final ActionType damages = LabelFactory.createLabel("Pulpit/Szkody");
  
  public static final ActionType forYou = LabelFactory.createLabel("Pulpit/Dla Ciebie");
  
  public static final int DEPTH = 8;
  
  private DashboardSectionLabels() {}
  
  public final ActionType getDamages() {
    return damages;
  }
  
  public final ActionType getForYou() {
    return forYou;
  }
  
  public final ActionType getOffers() {
    return offers;
  }
  
  public final ActionType getProducts() {
    return products;
  }
}
