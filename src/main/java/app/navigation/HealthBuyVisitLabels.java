package app.navigation;

import app.analytics2.DashboardAction.ActionType;

/**
 * Singleton holding the analytics action labels for the visit-purchase screen: four purchase
 * options and a back action, each built once through LabelFactory when the class initializes.
 */
public final class HealthBuyVisitLabels {
  public static final HealthBuyVisitLabels INSTANCE = new HealthBuyVisitLabels();
  
  /**
   * All five paths share one prefix and differ only in the final segment, so renaming the screen
   * means editing every string.
   */
  private static final ActionType buyStationaryVisit = LabelFactory.createLabel("Zdrowie/Wizyty/Kup wizytę/Kup wizytę stacjonarną");
  
  private static final ActionType buyTelemedicineConsult = LabelFactory.createLabel("Zdrowie/Wizyty/Kup wizytę/Kup konsultację telemedyczną");
  
  private static final ActionType buyExam = LabelFactory.createLabel("Zdrowie/Wizyty/Kup wizytę/Kup badanie");
  
  private static final ActionType buyLabExam = LabelFactory.createLabel("Zdrowie/Wizyty/Kup wizytę/Kup badanie laboratoryjne");
  
  private static final ActionType backLabel = LabelFactory.createLabel("Zdrowie/Wizyty/Kup wizytę/Cofnij");
  
  public static final int DEPTH = 8;
  
  /**
   * The private constructor leaves INSTANCE as the only instance; the getters are instance methods
   * but return static fields.
   */
  private HealthBuyVisitLabels() {}
  
  public final ActionType getBack() {
    return backLabel;
  }
  
  public final ActionType getBuyStationaryVisit() {
    return buyStationaryVisit;
  }
  
  public final ActionType getBuyExam() {
    return buyExam;
  }
  
  public final ActionType getBuyLabExam() {
    return buyLabExam;
  }
  
  public final ActionType getBuyTelemedicineConsult() {
    return buyTelemedicineConsult;
  }
}
