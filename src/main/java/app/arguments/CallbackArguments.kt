/*
 * Parcelable holder for nullable topic and product ids, with an empty companion.
 */
package app.arguments

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CallbackArguments(val topicId: String?, val productId: String?) : Parcelable {

    companion object
}
