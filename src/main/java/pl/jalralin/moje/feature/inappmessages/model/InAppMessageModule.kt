/*
 * Names the two modules an in-app message can belong to.
 */
package pl.jalralin.moje.feature.inappmessages.model

import androidx.annotation.Keep

@Keep
enum class InAppMessageModule {
    SPORT,
    HEALTH
}
