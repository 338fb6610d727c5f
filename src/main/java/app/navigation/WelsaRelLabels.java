package app.navigation;

import app.analytics2.DashboardAction.ActionType;

/**
 * Package choices under "Zdrowie/Pakiety/Wybór pakietów". Each label is created once through
 * LabelFactory when the class initializes, and the getters return the same object.
 */
public final class WelsaRelLabels {
  public static final WelsaRelLabels INSTANCE = new WelsaRelLabels();
  
  private static final ActionType threeRemoteConsultations = LabelFactory.createLabel("Zdrowie/Pakiety/Wybór pakietów/3 zdalne konsultacje z lekarzem specjalistą");
  
  private static final ActionType cardiologyRecovery = LabelFactory.createLabel("Zdrowie/Pakiety/Wybór pakietów/Wracaj do zdrowia - kardiologia");
  
  private static final ActionType healthyWoman = LabelFactory.createLabel("Zdrowie/Pakiety/Wybór pakietów/Zdrowa kobieta");
  
  private static final ActionType healthyMan = LabelFactory.createLabel("Zdrowie/Pakiety/Wybór pakietów/Zdrowy mężczyzna");
  
  private static final ActionType fourInternistConsultations = LabelFactory.createLabel("Zdrowie/Pakiety/Wybór pakietów/4 konsultacje z lekarzem internistą");
  
  private static final ActionType psychologicalHelpByPhone = LabelFactory.createLabel("Zdrowie/Pakiety/Wybór pakietów/Pomoc psychologiczna przez telefon");
  
  private static final ActionType neurologyRecovery = LabelFactory.createLabel("Zdrowie/Pakiety/Wybór pakietów/Wracaj do zdrowia - neurologia");
  
  private static final ActionType healthyDiet = LabelFactory.createLabel("Zdrowie/Pakiety/Wybór pakietów/Zdrowa dieta");
  
  private static final ActionType injuryRecovery = LabelFactory.createLabel("Zdrowie/Pakiety/Wybór pakietów/Wracaj do pełni zdrowia - po urazie");
  
  private static final ActionType healthyLaugh = LabelFactory.createLabel("Zdrowie/Pakiety/Wybór pakietów/Zdrowy uśmiech");
  
  /**
   * The back label sits under the same prefix as the ten package labels.
   */
  private static final ActionType packageBack = LabelFactory.createLabel("Zdrowie/Pakiety/Wybór pakietów/Cofnij");
  
  public static final int DEPTH = 8;
  
  private WelsaRelLabels() {}
  
  public final ActionType getPackageBack() {
    return packageBack;
  }
  
  public final ActionType getCardiologyRecovery() {
    return cardiologyRecovery;
  }
  
  /**
   * Some getter names are shortened (getFourInternist, getThreeRemote, getPsychologicalHelp), but
   * they return the fully named fields.
   */
  public final ActionType getFourInternist() {
    return fourInternistConsultations;
  }
  
  public final ActionType getThreeRemote() {
    return threeRemoteConsultations;
  }
  
  public final ActionType getHealthyDiet() {
    return healthyDiet;
  }
  
  public final ActionType getHealthyMan() {
    return healthyMan;
  }
  
  public final ActionType getHealthyLaugh() {
    return healthyLaugh;
  }
  
  public final ActionType getHealthyWoman() {
    return healthyWoman;
  }
  
  public final ActionType getNeurologyRecovery() {
    return neurologyRecovery;
  }
  
  public final ActionType getPsychologicalHelp() {
    return psychologicalHelpByPhone;
  }
  
  public final ActionType getInjuryRecovery() {
    return injuryRecovery;
  }
}
