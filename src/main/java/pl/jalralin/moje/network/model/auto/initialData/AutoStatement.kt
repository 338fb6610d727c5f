/*
 * Pairs an optional statement key with a required Decision, sent in the request's statements list.
 */
package pl.jalralin.moje.network.model.auto.initialData

import enums.Decision

import androidx.annotation.Keep

@Keep
class AutoStatement(
    val key: String?,
    val decision: Decision
)
