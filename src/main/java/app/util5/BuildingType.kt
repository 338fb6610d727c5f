package app.util5

import android.content.Context

/**
 * The launcher's first check: an install of the app repackaged under an application id that is
 * none of its builds' (production and the pre, uat and int environments) is blocked, and the
 * launcher finishes before anything else starts.
 */
class BuildingType(private val context: Context) {

    fun isBlocked(): Boolean = with(AppPackageInfo(context)) {
        !(isProdBuild() || isPreBuild() || isUatBuild() || isIntBuild())
    }
}
