package app.theme;

import ta.a_2;
import ta.b_2;

public enum ThemeMode {
  LIGHT,
  DARK;

  /**
   * Built once from values(), so entries keep declaration order: LIGHT, then DARK.
   */
  private static final a_2 $ENTRIES = b_2.a(values());

  public static a_2 getEntries() {
    return $ENTRIES;
  }
}
