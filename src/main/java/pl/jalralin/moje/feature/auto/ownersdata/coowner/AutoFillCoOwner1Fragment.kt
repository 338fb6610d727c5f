/*
 * Handles submit on the first co-owner screen, which edits index 0 of the shared co-owner list.
 * After saving, it pops or finishes unless the mode is ADDRESS. In ADDRESS mode it goes back when
 * there is no second co-owner or that co-owner's address is already valid; otherwise it opens the
 * second co-owner screen in ADDRESS mode.
 */
package pl.jalralin.moje.feature.auto.ownersdata.coowner

import androidx.navigation.fragment.navArgs
import coowner.AutoFillCoOwner1FragmentArgs

class AutoFillCoOwner1Fragment : BaseFillCoOwnerFragment() {

    private val safeArgs: AutoFillCoOwner1FragmentArgs by navArgs()

    override val coOwnerIndex: Int
        get() = 0

    override val viewType: AutoFillCoOwnerViewType
        get() = safeArgs.actionType

    override fun submitForm() {
        saveCoOwnerData()

        val coOwners = sharedViewModel.getOrCreateState().coOwners ?: run {
            popOrFinish()
            return
        }

        if (viewType != AutoFillCoOwnerViewType.ADDRESS) {
            popOrFinish()
            return
        }

        // co-owner page without second co-owner
        if (coOwners.size <= 1) {
            navigateDirections(
                AutoFillCoOwner1Directions.actionBack()
            )
            return
        }

        // next action depends on existing data
        if (coOwners.getOrNull(coOwnerIndex + 1)?.address?.isValid() == true) {
            navigateDirections(
                AutoFillCoOwner1Directions.actionBack()
            )
        } else {
            navigateDirections(
                AutoFillCoOwner1Directions.actionWithType(AutoFillCoOwnerViewType.ADDRESS)
            )
        }
    }
}
