package app.navigation;

import app.analytics2.DashboardAction.ActionType;

/**
 * Holds a single close label, created once at class initialization through LabelFactory.
 */
public final class HealthModalLabels {
  public static final HealthModalLabels INSTANCE = new HealthModalLabels();
  
  private static final ActionType closeLabel = LabelFactory.createLabel("Zdrowie/Modal o Zentra Medica/Zamknij");
  
  public static final int DEPTH = 8;
  
  private HealthModalLabels() {}
  
  public final ActionType getClose() {
    return closeLabel;
  }
}
