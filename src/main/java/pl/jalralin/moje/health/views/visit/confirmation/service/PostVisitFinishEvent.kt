/*
 * Carries a visit result from the post-visit service over EventBus.
 */
package pl.jalralin.moje.health.views.visit.confirmation.service

import androidx.annotation.Keep
import visit.VisitRepository.VisitResult

@Keep
data class PostVisitFinishEvent(
    val result: VisitResult
)
