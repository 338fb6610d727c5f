package app.melvovo.sheet

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Extra arguments
 */
@Parcelize
data class VoivodeshipBottomSheetArguments(
    val sheetId: String?,
    val requestKey: String?,
    val selectedItemName: String?,
    val zipCode: String
) : Parcelable
