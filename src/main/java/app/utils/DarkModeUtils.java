/*
 * Reports true only when the night bits of the context's current UI mode equal UI_MODE_NIGHT_YES,
 * ignoring the other uiMode bits.
 */
package app.utils;

import android.content.Context;
import android.content.res.Configuration;

public abstract class DarkModeUtils {

  public static boolean isNightMode(Context context) {
    Configuration configuration = context.getResources().getConfiguration();
    return (Configuration.UI_MODE_NIGHT_YES == (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK));
  }

}
