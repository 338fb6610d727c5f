package app.navigation;

import app.analytics2.DashboardAction.ActionType;

/**
 * Three labels under "Pulpit/Poznaj cenę", built once at class initialization and returned
 * unchanged by every getter.
 */
public final class PriceComparisonLabels {
  public static final PriceComparisonLabels INSTANCE = new PriceComparisonLabels();
  
  private static final ActionType travel = LabelFactory.createLabel("Pulpit/Poznaj cenę/Wojażer");
  
  private static final ActionType car = LabelFactory.createLabel("Pulpit/Poznaj cenę/Auto");
  
  private static final ActionType home = LabelFactory.createLabel("Pulpit/Poznaj cenę/Dom");
  
  public static final int DEPTH = 8;
  
  private PriceComparisonLabels() {}
  
  public final ActionType getCar() {
    return car;
  }
  
  public final ActionType getHome() {
    return home;
  }
  
  public final ActionType getTravel() {
    return travel;
  }
}
