/*
 * Handles submit on the second co-owner screen, which edits index 1 of the shared co-owner list.
 * After saving, it pops or finishes when the state has no co-owner list or the mode is not
 * ADDRESS; otherwise it follows the next action.
 */
package pl.jalralin.moje.feature.auto.ownersdata.coowner

import androidx.navigation.fragment.navArgs
import coowner.AutoFillCoOwner2FragmentArgs

class AutoFillCoOwner2Fragment : BaseFillCoOwnerFragment() {

    private val safeArgs: AutoFillCoOwner2FragmentArgs by navArgs()

    override val coOwnerIndex: Int
        get() = 1

    override val viewType: AutoFillCoOwnerViewType
        get() = safeArgs.actionType

    override fun submitForm() {
        saveCoOwnerData()

        if (sharedViewModel.getOrCreateState().coOwners == null) {
            popOrFinish()
            return
        }

        if (viewType != AutoFillCoOwnerViewType.ADDRESS) {
            popOrFinish()
            return
        }

        navigateDirections(
            AutoFillCoOwner2Directions.actionNext()
        )
    }
}
