package spinneradapter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One choice of a spinner: the key the code keeps and the label the user reads. */
@Parcelize
data class OptionValue(val key: String, val label: String) : Parcelable
