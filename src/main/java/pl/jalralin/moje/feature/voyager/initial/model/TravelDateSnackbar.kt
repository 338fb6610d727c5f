/*
 * Parcelable snackbar data with a title, body and duration; every field is nullable and defaults
 * to null.
 */
package pl.jalralin.moje.feature.voyager.initial.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class TravelDateSnackbar(
    val title: String? = null,
    val content: String? = null,
    val duration: Int? = null
): Parcelable
