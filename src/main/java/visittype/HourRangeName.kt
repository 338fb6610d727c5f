package visittype

import android.content.Context
import hourrange.HourRange
import pl.jalralin.moje.R

/** A part of the day as the app names it ("rano"). */
fun HourRange.getDisplayName(context: Context): String = context.resources.getStringArray(R.array.health_hour_range_names)[ordinal]
