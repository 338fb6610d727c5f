/*
 * Asks the context's package manager whether the device declares the camera system feature.
 */
package app.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public abstract class CameraUtils {

  public static boolean hasCamera(Context context) {
    return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
  }

}
