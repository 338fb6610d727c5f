/*
 * Builds a multi-line description of a sport activity from its duration, discount and surcharge,
 * using formatted string resources. A line separator is added only after existing text, so missing
 * parts leave no blank lines.
 */
package app.mapping

import android.content.Context
import app.sport.model.SportActivity

fun SportActivity.buildInfoText(context: Context): String {
    var info = ""

    activityDurationInMinutes?.let { minutes ->
        info += context.getString(R.string.sport_activity_time, minutes)
    }

    // A blank discount or surcharge string is skipped just like null.
    if (discountAmount != null && discountAmount.isBlank().not()) {
        if (info.isBlank().not()) info += System.lineSeparator()
        info += context.getString(R.string.sport_activity_discount, discountAmount)
    }

    if (surchargeAmount != null && surchargeAmount.isBlank().not()) {
        if (info.isBlank().not()) info += System.lineSeparator()
        info += context.getString(R.string.sport_activity_surcharge, surchargeAmount)
    }

    return info
}
