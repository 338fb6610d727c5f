/*
 * Two theme modes, LIGHT and DARK, with their Kotlin EnumEntries list built once and cached.
 */
package app.theme;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ThemeMode {
  LIGHT,
  DARK;

  private static final EnumEntries<ThemeMode> $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static EnumEntries<ThemeMode> getEntries() {
    return $ENTRIES;
  }
}
