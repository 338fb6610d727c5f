/*
 * A Parcelable set of search filters held as five id lists, each empty by default.
 */
package app.sport.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FiltersSearchSportArgument(
    val activities: List<Long> = emptyList(),
    val convenience: List<Long> = emptyList(),
    val categories: List<Long> = emptyList(),
    val parentSubscriptionIds: List<Long> = emptyList(),
    val relatedSubscriptionIds: List<Long> = emptyList()
) : Parcelable {

    /**
     * Adds the sizes of all five lists, so duplicate ids each count; for example, two activities
     * and one category give 3.
     */
    val countIds: Int
        get() = activities.size + convenience.size + categories.size + parentSubscriptionIds.size + relatedSubscriptionIds.size
}
