package sport

import pl.jalralin.moje.R

/** The header image of the sport card dialogs. */
object HeaderPlaceholder {
    val imageRes = R.drawable.img_sport_subscription_header
}
