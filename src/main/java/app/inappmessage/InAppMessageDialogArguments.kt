/*
 * Carries the dialog's title, message, image URL and deep link through a Bundle using Parcelize,
 * and compares instances by the value of all four fields.
 */
package app.inappmessage

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pl.jalralin.moje.network.model.common.DeepLinkDetails

@Parcelize
class InAppMessageDialogArguments(
    val title: String?,
    val message: String?,
    val imageUrl: String?,
    val deepLink: DeepLinkDetails?
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InAppMessageDialogArguments) return false

        // Fields are checked in order and the first mismatch returns false; the deep link
        // comparison relies on DeepLinkDetails.equals.
        if (title != other.title) return false
        if (message != other.message) return false
        if (imageUrl != other.imageUrl) return false
        if (deepLink != other.deepLink) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field counts as 0, and each step multiplies by 31 so that field order matters;
        // all four fields null give 0.
        var result = title?.hashCode() ?: 0
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (deepLink?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "InAppMessageDialogArguments(title=$title, message=$message, imageUrl=$imageUrl, deepLink=$deepLink)"
    }
}
