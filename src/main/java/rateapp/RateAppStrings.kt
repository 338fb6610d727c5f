package rateapp

import pl.jalralin.moje.R

/** Texts of the rate-the-app screen. */
object RateAppStrings {
    val a = R.string.rate_app_thanks
}
