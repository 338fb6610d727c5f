/*
 * Singleton holding three analytics action labels for the active-packages branch, each built once
 * through LabelFactory when the class initializes and returned by an instance getter.
 */
package app.navigation;

import app.analytics2.DashboardAction.ActionType;

/**
 * Labels under "Zdrowie/Pakiety aktywne", a branch separate from the package-selection paths in
 * ProphylacticPackagesLabels.
 */
public final class ActivePackageLabels {
  public static final ActivePackageLabels INSTANCE = new ActivePackageLabels();
  
  /**
   * The paths join segments with slashes; all three share the same first two segments and differ
   * only in the last.
   */
  private static final ActionType activatePackage = LabelFactory.createLabel("Zdrowie/Pakiety aktywne/Aktywuj pakiet");
  
  private static final ActionType buyPackage = LabelFactory.createLabel("Zdrowie/Pakiety aktywne/Kup pakiet");
  
  private static final ActionType details = LabelFactory.createLabel("Zdrowie/Pakiety aktywne/Szczegóły");
  
  public static final int DEPTH = 8;
  
  private ActivePackageLabels() {}
  
  public final ActionType getActivatePackage() {
    return activatePackage;
  }
  
  public final ActionType getBuyPackage() {
    return buyPackage;
  }
  
  public final ActionType getDetails() {
    return details;
  }
}
