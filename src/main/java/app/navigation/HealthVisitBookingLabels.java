/*
 * Singleton supplying the analytics action labels for the visit-booking screen: four booking
 * options and a back action, read through instance getters on INSTANCE.
 */
package app.navigation;

import app.analytics2.DashboardAction.ActionType;

/**
 * Each label is created once at class initialization.
 */
public final class HealthVisitBookingLabels {
  public static final HealthVisitBookingLabels INSTANCE = new HealthVisitBookingLabels();
  
  /**
   * These paths match HealthBuyVisitLabels in their first two segments and differ in the third
   * and, except for the back label, the last, so the two screens report as sibling branches.
   */
  private static final ActionType bookStationaryVisit = LabelFactory.createLabel("Zdrowie/Wizyty/Umów wizytę/Umów wizytę stacjonarną");
  
  private static final ActionType bookTelemedicineConsult = LabelFactory.createLabel("Zdrowie/Wizyty/Umów wizytę/Umów konsultację telemedyczną");
  
  private static final ActionType bookExam = LabelFactory.createLabel("Zdrowie/Wizyty/Umów wizytę/Umów badanie");
  
  private static final ActionType bookLabExam = LabelFactory.createLabel("Zdrowie/Wizyty/Umów wizytę/Umów badanie laboratoryjne");
  
  private static final ActionType backLabel = LabelFactory.createLabel("Zdrowie/Wizyty/Umów wizytę/Cofnij");
  
  public static final int DEPTH = 8;
  
  /**
   * The private constructor keeps INSTANCE the sole instance.
   */
  private HealthVisitBookingLabels() {}
  
  public final ActionType getBack() {
    return backLabel;
  }
  
  public final ActionType getBookStationaryVisit() {
    return bookStationaryVisit;
  }
  
  public final ActionType getBookExam() {
    return bookExam;
  }
  
  public final ActionType getBookLabExam() {
    return bookLabExam;
  }
  
  public final ActionType getBookTelemedicineConsult() {
    return bookTelemedicineConsult;
  }
}
