package app.util5

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One option of a picker: its code and the name shown for it. */
@Parcelize
data class KeyValue(val key: String, val value: String) : Parcelable
