/*
 * Returns a package's version code as a long, calling getLongVersionCode on API 28 and later and
 * widening the int versionCode field below that; the nested class holds the newer call.
 */
package app.version;

import android.content.pm.PackageInfo;
import android.os.Build;

import androidx.annotation.RequiresApi;

public abstract class VersionCompat {

  public static long getVersionCode(PackageInfo packageInfo) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      return LongVersionCompat.getLongVersionCode(packageInfo);
    }
    else {
      return packageInfo.versionCode;
    }
  }

  @RequiresApi(Build.VERSION_CODES.P)
  static private abstract class LongVersionCompat {

    static long getLongVersionCode(PackageInfo packageInfo) {
      return packageInfo.getLongVersionCode();
    }

  }

}
