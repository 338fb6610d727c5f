package app.errors

import pl.jalralin.moje.R

/** The age limits' messages of the PESEL check, as string ids formatted with the limit. */
object DateLimit {
    val MIN_AGE = R.string.error_min_age
    val MAX_AGE = R.string.error_max_age
}
