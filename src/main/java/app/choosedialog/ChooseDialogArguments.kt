/*
 * Parcelable dialog input: optional icon, message text, and key-to-label options.
 */
package app.choosedialog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChooseDialogArguments(
    val iconDrawableId: Int?,
    val message: String,
    val options: HashMap<String, String>
) : Parcelable
