package app.theme;

import N.g_2;
import O.T_2;

/**
 * The brushes read AppColors.INSTANCE while this class initializes, so AppColors must be usable by
 * first access here.
 */
public final class ThemeStyles {

  public static final ThemeStyles INSTANCE = new ThemeStyles();

  /**
   * primaryBrush and secondaryBrush share this one object, so changing it changes both.
   */
  private static final g_2 rippleAlpha = new g_2(0.08f, 0.12f, 0.04f, 0.12f);

  private static final T_2 primaryBrush =
      new T_2(
          AppColors.INSTANCE.getPrimaryColor(),
          rippleAlpha,
          null
      );

  private static final T_2 secondaryBrush =
      new T_2(
          AppColors.INSTANCE.getWhiteColor(),
          rippleAlpha,
          null
      );

  private static final T_2 outlineBrush =
      new T_2(
          AppColors.INSTANCE.getDisabledTextColor(),
          new g_2(0f, 0f, 0f, 0f),
          null
      );

  private static final E.f_2 shapeSpec = E.g_2.a(100);

  private ThemeStyles() {
  }

  public T_2 getPrimaryBrush() {
    return primaryBrush;
  }

  public E.f_2 getShapeSpec() {
    return shapeSpec;
  }

  public T_2 getSecondaryBrush() {
    return secondaryBrush;
  }
}
