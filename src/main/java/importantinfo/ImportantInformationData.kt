package importantinfo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The texts that ImportantInformationDialogFragment shows, one paragraph each. */
@Parcelize
data class ImportantInformationData(val texts: List<String?>) : Parcelable
