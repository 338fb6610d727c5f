/*
 * Singleton with three analytics action labels for health claims, each built once through
 * LabelFactory at class initialization and read via getters.
 */
package app.navigation;

import app.analytics2.DashboardAction.ActionType;

public final class HealthClaimLabels {
  public static final HealthClaimLabels INSTANCE = new HealthClaimLabels();
  
  /**
   * The two claim labels use a different second segment than fullHistory, so they report under a
   * separate branch of the path.
   */
  private static final ActionType claimRefundNotice = LabelFactory.createLabel("Zdrowie/Zgłoszenia brak/Zgłoś refundację");
  
  private static final ActionType claimReturnNotice = LabelFactory.createLabel("Zdrowie/Zgłoszenia brak/Zgłoś zwrot");
  
  private static final ActionType fullHistory = LabelFactory.createLabel("Zdrowie/Zgłoszenia/Pełna historia");
  
  public static final int DEPTH = 8;
  
  private HealthClaimLabels() {}
  
  public final ActionType getFullHistory() {
    return fullHistory;
  }
  
  public final ActionType getClaimRefund() {
    return claimRefundNotice;
  }
  
  public final ActionType getClaimReturn() {
    return claimReturnNotice;
  }
}
