package app.navigation;

import app.analytics2.DashboardAction.ActionType;

/**
 * Singleton holding nine analytics action labels for the dashboard products menu, each built once
 * through LabelFactory at class initialization. The fields are public static and also exposed
 * through instance getters, except discoverPrice, which has no getter and is reached only as a
 * static field.
 */
public final class ProductsMenuLabels {
  public static final ProductsMenuLabels INSTANCE = new ProductsMenuLabels();
  
  public static final ActionType discoverPrice = LabelFactory.createLabel("Pulpit/Produkty/Poznaj cenę");
  
  public static final ActionType checkDiscount = LabelFactory.createLabel("Pulpit/Produkty/Sprawdź zniżkę");
  
  public static final ActionType buyOnline = LabelFactory.createLabel("Pulpit/Produkty/Kup online");
  
  public static final ActionType productDetails = LabelFactory.createLabel("Pulpit/Produkty/Szczegóły produktu");
  
  public static final ActionType linkAccounts = LabelFactory.createLabel("Pulpit/Produkty/Połącz konta");
  
  public static final ActionType goToPortal = LabelFactory.createLabel("Pulpit/Produkty/Przejdź do Investra");
  
  public static final ActionType goToSocofe = LabelFactory.createLabel("Pulpit/Produkty/Przejdź do socofe");
  
  /**
   * These two paths add a fourth segment under the products prefix, so they sit one level deeper
   * than the other seven labels.
   */
  public static final ActionType linkAccountPortalNext = LabelFactory.createLabel("Pulpit/Produkty/Połącz Zentra Online z Investra/Dalej");
  
  public static final ActionType linkAccountSocofeNext = LabelFactory.createLabel("Pulpit/Produkty/Połącz Zentra Online z socofe/Dalej");
  
  public static final int DEPTH = 8;
  
  private ProductsMenuLabels() {}
  
  public final ActionType getBuyOnline() {
    return buyOnline;
  }
  
  public final ActionType getCheckDiscount() {
    return checkDiscount;
  }
  
  public final ActionType getLinkAccounts() {
    return linkAccounts;
  }
  
  public final ActionType getGoToPortal() {
    return goToPortal;
  }
  
  public final ActionType getGoToSocofe() {
    return goToSocofe;
  }
  
  /**
   * Getter names here are shorter than their fields; this one and getLinkSocofeNext return the
   * deeper next-step labels, not the portal-navigation ones.
   */
  public final ActionType getLinkPortalNext() {
    return linkAccountPortalNext;
  }
  
  public final ActionType getProductDetails() {
    return productDetails;
  }
  
  public final ActionType getLinkSocofeNext() {
    return linkAccountSocofeNext;
  }
}
