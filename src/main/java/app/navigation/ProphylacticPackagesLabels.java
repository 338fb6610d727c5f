/*
 * Gives the health package-choice screen one analytics label for each package and one for going
 * back, each an ActionType. Callers can read the public static fields directly or go through
 * INSTANCE, whose getters return those same fields, so either way gives the same labels.
 */
package app.navigation;

import app.analytics2.DashboardAction.ActionType;

/**
 * Package choices under "Zdrowie/Pakiety/Wybór pakietów". Each label is created once through
 * LabelFactory when the class initializes, and the getters return the same object.
 */
public final class ProphylacticPackagesLabels {
  /**
   * INSTANCE is built before the label fields are set during class initialization, yet nothing
   * breaks, because its getters read the static fields when called rather than when it is
   * constructed.
   */
  public static final ProphylacticPackagesLabels INSTANCE = new ProphylacticPackagesLabels();
  
  /**
   * All ten package paths share one prefix and differ only in the last segment, which names the
   * package.
   */
  public static final ActionType threeRemote = LabelFactory.createLabel("Zdrowie/Pakiety/Wybór pakietów/3 zdalne konsultacje z lekarzem specjalistą");
  
  /**
   * Cardiology and neurology recovery share the wording "Wracaj do zdrowia - ", while the injury
   * label uses its own wording, so each path is written out whole.
   */
  public static final ActionType cardiologyRecovery = LabelFactory.createLabel("Zdrowie/Pakiety/Wybór pakietów/Wracaj do zdrowia - kardiologia");
  
  public static final ActionType healthyWoman = LabelFactory.createLabel("Zdrowie/Pakiety/Wybór pakietów/Zdrowa kobieta");
  
  public static final ActionType healthyMan = LabelFactory.createLabel("Zdrowie/Pakiety/Wybór pakietów/Zdrowy mężczyzna");
  
  public static final ActionType fourInternist = LabelFactory.createLabel("Zdrowie/Pakiety/Wybór pakietów/4 konsultacje z lekarzem internistą");
  
  public static final ActionType psychologicalHelp = LabelFactory.createLabel("Zdrowie/Pakiety/Wybór pakietów/Pomoc psychologiczna przez telefon");
  
  public static final ActionType neurologyRecovery = LabelFactory.createLabel("Zdrowie/Pakiety/Wybór pakietów/Wracaj do zdrowia - neurologia");
  
  public static final ActionType healthyDiet = LabelFactory.createLabel("Zdrowie/Pakiety/Wybór pakietów/Zdrowa dieta");
  
  public static final ActionType injuryRecovery = LabelFactory.createLabel("Zdrowie/Pakiety/Wybór pakietów/Wracaj do pełni zdrowia - po urazie");
  
  public static final ActionType healthyLaugh = LabelFactory.createLabel("Zdrowie/Pakiety/Wybór pakietów/Zdrowy uśmiech");
  
  /**
   * The back label sits under the same prefix as the ten package labels.
   */
  public static final ActionType packageBack = LabelFactory.createLabel("Zdrowie/Pakiety/Wybór pakietów/Cofnij");
  
  public static final int DEPTH = 8;
  
  /**
   * Private, so INSTANCE stays the only instance.
   */
  private ProphylacticPackagesLabels() {}
  
  /**
   * Each getter is final and returns the static field of the same name, with nothing computed.
   */
  public final ActionType getPackageBack() {
    return packageBack;
  }
  
  public final ActionType getCardiologyRecovery() {
    return cardiologyRecovery;
  }
  
  public final ActionType getFourInternist() {
    return fourInternist;
  }
  
  public final ActionType getThreeRemote() {
    return threeRemote;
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
    return psychologicalHelp;
  }
  
  public final ActionType getInjuryRecovery() {
    return injuryRecovery;
  }
}
