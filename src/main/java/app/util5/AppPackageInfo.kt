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

    // The build of each backend environment carries its own application id suffix; production has none.
    fun isProdBuild(): Boolean = context.packageName == PRODUCTION_ID

    fun isPreBuild(): Boolean = context.packageName == "$PRODUCTION_ID.pre"

    fun isUatBuild(): Boolean = context.packageName == "$PRODUCTION_ID.uat"

    fun isIntBuild(): Boolean = context.packageName == "$PRODUCTION_ID.int"

    private companion object {
        const val PRODUCTION_ID = "pl.jalralin.moje"
    }
}
