/*
 * Lists the modules an in-app message can belong to: sport or health.
 */
package pl.jalralin.moje.network.model.iam

import androidx.annotation.Keep

@Keep
enum class InAppMessageModule {
    SPORT, HEALTH
}
