/*
 * Request body holding the selected variant's key, which may be null.
 */
package pl.jalralin.moje.feature.voyager.api.model

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from renaming the class and its field.
 */
@Keep
data class VoyagerPutSelectedVariantRequest(
    val key: String?,
)
