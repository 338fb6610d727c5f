package app.mapping

import Sb.i0
import android.content.Context
import app.sport.model.SportActivity

/**
 * Entries come in the order duration, discount, surcharge. The result is an empty string when none
 * of them is added.
 */
fun SportActivity.buildInfoText(context: Context): String {
    var info = ""

    activityDurationInMinutes?.let { minutes ->
        info += context.getString(R.string.sport_activity_time, minutes)
    }

    if (discountAmount != null && discountAmount.i0().not()) {
        if (info.i0().not()) info += System.lineSeparator()
        info += context.getString(R.string.sport_activity_discount, discountAmount)
    }

    if (surchargeAmount != null && surchargeAmount.i0().not()) {
        if (info.i0().not()) info += System.lineSeparator()
        info += context.getString(R.string.sport_activity_surcharge, surchargeAmount)
    }

    return info
}
