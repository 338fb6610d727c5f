package app.util5

import android.content.Context

/**
 * The launcher's first check: an install of the app repackaged under another application id is
 * blocked, and the launcher finishes before anything else starts.
 */
class BuildingType(private val context: Context) {

    fun isBlocked(): Boolean = context.packageName != APPLICATION_ID

    private companion object {
        const val APPLICATION_ID = "pl.jalralin.moje"
    }
}
