/*
 * A bottom sheet shows an activity's name and description and offers two actions: generating a
 * code and toggling the favourite state. The caller supplies both actions as constructor lambdas.
 * The dialog only logs an analytics label and then invokes the matching lambda. The favourites
 * button's activated flag is the only local like state: it starts from liked, flips on each click,
 * and the new value picks the label logged before likeAction runs.
 */
package branotor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics2.EventLogger
import app.ui.ext.expandBottomSheet
import app.ui.ext.setOnClick
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.ext.android.inject
import pl.jalralin.moje.databinding.DialogSportActivityDetailsBinding
import sport.codes.ServiceDetailsLabels

class SportActivityDetailsDialog(
    private val activityName: String,
    private val activityDescription: String?,
    private val generateCodeAction: (SportActivityDetailsDialog) -> Unit,
    private val liked: Boolean,
    private val likeAction: () -> Unit
) : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView, so any access before the view is created throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogSportActivityDetailsBinding
    private val analytics: EventLogger by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogSportActivityDetailsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        expandBottomSheet()

        with (binding) {
            subtitleText.text = activityName
            titleText.text = activityDescription
            // This only sets the initial state; later changes come only from handleFavoriteClick
            // flipping the flag.
            favoritesButton.isActivated = liked

            generateButton.setOnClick(::handleGenerateClick)
            favoritesButton.setOnClick(::handleFavoriteClick)
            }
    }

    private fun handleGenerateClick(view: View?) {
        analytics.setEventSink(ServiceDetailsLabels.INSTANCE.generateCodeLabel)
        // The dialog passes itself so the caller's action can work with this instance.
        generateCodeAction(this)
    }

    private fun handleFavoriteClick(view: View?) {
        // The flag is flipped before the when, so the label matches the new state. For example,
        // liked = false and one click gives true, which logs addFavouriteLabel. likeAction gets no
        // argument, so the caller tracks the toggle itself.
        binding.favoritesButton.isActivated = binding.favoritesButton.isActivated.not()

        when (binding.favoritesButton.isActivated) {
            true -> analytics.setEventSink(ServiceDetailsLabels.INSTANCE.addFavouriteLabel)
            false -> analytics.setEventSink(ServiceDetailsLabels.INSTANCE.removeFavouriteLabel)
        }

        likeAction()
    }
}
