/*
 * Names the two values an offer's urlMode can take: EXT and INAPP.
 */
package pl.jalralin.moje.sport.models

import androidx.annotation.Keep

@Keep
enum class SportOfferUrlMode {
    EXT,
    INAPP;
}
