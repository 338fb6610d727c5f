package app.melvovo.sheet

import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.Fragment

/**
 * This class is responsible for showing the Voivodeship bottom sheet fragment and receiving the
 * result
 * when user select some option.
 *
 * @param requestKey the request key that can indicate which fragment has sent the result
 */
class VoivodeshipSheetLauncher(
    private val requestKey: String = "default_melvovo_request_key"
) {

    /**
     * It will listen for results from the bottom sheet fragment and call the result handler if
     * result received.
     */
    fun listenForResult(fragment: Fragment?, onResult: (result: String) -> Unit) {
        // A null fragment registers nothing. A result without a value arrives as an empty string.
        fragment?.setFragmentResultListener(requestKey) { _, bundle ->
            val item = bundle.getString("sheet_selected_option_value_key")
            onResult.invoke(item.orEmpty())
        }
    }

    /**
     * It will show the Voivodeship bottom sheet fragment.
     *
     * @param voivodeshipName name of the voivodeship to mark as selected in the sheet
     */
    fun show(fragment: Fragment?, voivodeshipName: String?, zipCode: String) {
        // The launcher's request key is used as both sheetId and requestKey, and again as the
        // fragment tag.
        val sheetArguments = VoivodeshipBottomSheetArguments(
            sheetId = requestKey,
            requestKey = requestKey,
            selectedItemName = voivodeshipName,
            zipCode = zipCode
        )

        // A null fragment shows nothing. The sheet is shown on parentFragmentManager, the same
        // manager the listener registers with.
        fragment?.let {
            VoivodeshipBottomSheetFragment
                .newInstance(requestKey, sheetArguments)
                .show(it.parentFragmentManager, requestKey)
        }
    }
}
