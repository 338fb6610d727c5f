package app.util5

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

/** Version of the installed app, read from the package manager. */
class AppPackageInfo(private val context: Context) {

    private val packageInfo by lazy { context.packageManager.getPackageInfo(context.packageName, 0) }

    val versionName: String
        get() = packageInfo.versionName.orEmpty()

    fun getVersionCode(): Long = PackageInfoCompat.getLongVersionCode(packageInfo)

    val versionCodeString: String
        get() = getVersionCode().toString()
}
