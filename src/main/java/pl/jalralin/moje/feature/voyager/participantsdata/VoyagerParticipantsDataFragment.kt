/*
 * Shows the insured participants as editable rows for each one's PESEL and name, and moves on only
 * when every row is valid and no PESEL repeats. A RendererAdapter holds the rows. The renderer
 * reports edits through participantListener, which copies row data into viewModel.savedState by
 * position and re-evaluates the next button. Rows come from the saved Bundle when it has any,
 * otherwise from the model's insureds. The adapter is dropped with the view, and its items are
 * kept in participants so they can still be written to the Bundle afterwards.
 */
package pl.jalralin.moje.feature.voyager.participantsdata

import app.analytics2.EventLogger
import android.os.Build
import android.os.Bundle
import android.view.View
import app.voyager.VoyagerBaseFragment
import errors.ErrorCode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.participants.ParticipantActionListener
import app.participants.VoyagerParticipantDataListItem as ParticipantDataListItem
import pl.jalralin.moje.feature.voyager.databinding.FragmentVoyagerParticipantsDataBinding
import pl.jalralin.moje.feature.voyager.participantsdata.list.VoyagerParticipantDataRenderer
import pl.jalralin.moje.feature.voyager.participantsdata.view.ParticipantDataView
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import resources.CoverageStrings
import resources.VoyagerLayouts
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.setOnClick
import app.validation.ValidationViewModel

class VoyagerParticipantsDataFragment :
    VoyagerBaseFragment(VoyagerLayouts.fragmentVoyagerParticipantsData) {
    // <editor-fold desc="View handling, data binding & navigation">
    private val binding by FragmentViewBindingDelegate(FragmentVoyagerParticipantsDataBinding::class.java, this)
    // </editor-fold>

    // <editor-fold desc="Properties & dependencies">
    private val validationViewModel: ValidationViewModel by viewModel()
    private val analytics: EventLogger by inject()

    /**
     * Null between onDestroyView and the next onViewCreated, so every use goes through a safe
     * call.
     */
    private var adapter: RendererAdapter? = null
    /**
     * Snapshot of the rows taken in onDestroyView, which onSaveInstanceState uses when no adapter
     * exists.
     */
    private var participants: List<ParticipantDataListItem> = emptyList()

    // </editor-fold>

    // <editor-fold desc="Initialization">

    private val participantListener: ParticipantActionListener =
        object : ParticipantActionListener {
            // Receives the PESEL the row held before the edit, so error messages raised against
            // that value can be cleared.
            override fun onParticipantPeselChanged(oldPesel: String?) {
                clearPesel(oldPesel)
            }

            override fun onParticipantsRefreshed() {
                fillParticipantDetails()
                updateNextButtonState()
            }
        }

    /**
     * Matches rows to the model's insureds by position: row 0 writes into insureds[0], and so on.
     * Rows past the end of insureds are skipped.
     */
    private fun fillParticipantDetails() {
        adapter?.items
            ?.filterIsInstance<ParticipantDataListItem>()
            ?.forEachIndexed { index, participantListItem ->
                val data = participantListItem.participantData
                viewModel.savedState.participants.insureds
                    .getOrNull(index)
                    ?.apply {
                        pesel = data.pesel
                        firstName = data.name
                        lastName = data.surname
                    }
            }
    }

    private fun updateNextButtonState() {
        binding.nextButton.apply {
            isEnabled =
                adapter?.items?.all {
                    it is ParticipantDataListItem && it.participantData.isValid
                } ?: false
        }
    }

    // Marks participants whose PESEL is duplicated; returns true when there are none.
    private fun checkDuplicatePesels(): Boolean {
        // Also includes the insurer's PESEL, so a participant repeating it is flagged too,
        // although the insurer has no row of its own to mark.
        val pesels =
            adapter
                ?.items
                ?.filterIsInstance<ParticipantDataListItem>()
                ?.mapNotNull { it.participantData.pesel }
                ?.toMutableList()
                ?.also { list ->
                    viewModel.savedState.participants.insurer.pesel?.let { list.add(it) }
                }
        // Null when there is no adapter, and then it is checked as an empty list, which passes.
        val duplicatePesels = validationViewModel.findDuplicatePesels(pesels ?: listOf())

        if (duplicatePesels.isEmpty()) {
            return true
        }

        var validationSuccess = true
        adapter
            ?.items
            ?.filterIsInstance<ParticipantDataListItem>()
            ?.filter { item ->
                item.participantData.pesel != null && item.participantData.pesel in duplicatePesels
            }
            ?.forEach { participant ->
                participant.peselErrorMessage = getString(ErrorCode.duplicatedPeselError)
                // Rebinds the row so the new error message is drawn.
                adapter?.notifyItemChanged(participant)
                validationSuccess = false
            }

        if (!validationSuccess) {
            analytics.logAppEvent("voyager_duplicated_pesels")
        }

        return validationSuccess
    }

    private fun clearPesel(oldPesel: String?) {
        // A blank old value could match rows that have no PESEL yet, so nothing is cleared.
        if (oldPesel.isNullOrBlank()) return

        adapter
            ?.items
            ?.filterIsInstance<ParticipantDataListItem>()
            ?.filter { item ->
                item.participantData.pesel == oldPesel
            }
            ?.forEach { participant ->
                participant.peselErrorMessage = null
                adapter?.notifyItemChanged(participant)
            }
    }
    // </editor-fold>

    // <editor-fold desc="Lifecycle callbacks">
    override fun onDestroyView() {
        // Keeps the rows once the adapter is released, falling back to the previous snapshot if
        // the adapter is already null.
        participants = adapter?.items?.filterIsInstance<ParticipantDataListItem>() ?: participants
        adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        updateTitle(getString(CoverageStrings.participantsDataTitle))
        updateProgress(75)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Skips writing the rows when the fragment is no longer attached.
        if (!isAdded) return

        outState.putParcelableArrayList(
            PARTICIPANTS_LIST_KEY,
            ArrayList(adapter?.items?.filterIsInstance<ParticipantDataListItem>() ?: participants),
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Reuses an existing adapter so the rows already entered are kept.
        if (adapter == null) {
            adapter = createAdapter(
                savedInstanceState,
            )
        }

        binding.recyclerView.adapter = adapter
        binding.nextButton.setOnClick { onNextClicked() }
        updateNextButtonState()
    }
    // </editor-fold>

    // Uses the saved participant items when present, otherwise the participants from the model.
    @Suppress("DEPRECATION")
    private fun restoreParticipants(savedState: Bundle?): List<ParticipantDataListItem> {
        val restoredParticipants: MutableList<ParticipantDataListItem> = mutableListOf()

        val previousParticipants =
            savedState
                ?.let {
                    // API 33 added the typed overload, and older versions use the deprecated one,
                    // hence the Suppress annotation.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getParcelableArrayList(PARTICIPANTS_LIST_KEY, ParticipantDataListItem::class.java)
                    } else {
                        it.getParcelableArrayList<ParticipantDataListItem>(PARTICIPANTS_LIST_KEY)
                    }
                }
                ?.toList()

        // An empty saved list is treated the same as none, so the model's insureds are used
        // instead.
        if (!previousParticipants.isNullOrEmpty()) {
            restoredParticipants.addAll(previousParticipants)
        } else {
            restoredParticipants.addAll(createDefaultParticipants())
        }

        return restoredParticipants.toList()
    }

    private fun createDefaultParticipants(): List<ParticipantDataListItem> {
        // Each insured becomes one row in the same order, which the index matching in
        // fillParticipantDetails relies on.
        return viewModel.savedState.participants.insureds.map { participant ->
            ParticipantDataListItem(
                participantData =
                    ParticipantDataView.ParticipantData.create(participant, false),
            )
        }
    }

    private fun createAdapter(
        savedState: Bundle?,
    ): RendererAdapter {
        val adapter = RendererAdapter()

        // The renderer is given participantListener, which is how row edits reach this fragment.
        adapter.registerRenderer(
            VoyagerParticipantDataRenderer(
                requireContext(),
                validationViewModel,
                viewModel.savedState.participants.isInsurerParticipating,
                participantListener,
            ),
        )

        adapter.setList(restoreParticipants(savedState))

        return adapter
    }

    private fun onNextClicked() {
        // Duplicates are checked only on click. On failure the rows carry error messages and the
        // button is shown disabled.
        if (checkDuplicatePesels()) {
            navigateDirections(
                VoyagerParticipantsDataNavigation.createDestination(),
            )
        } else {
            binding.nextButton.showDisabled()
        }
    }

    companion object {
        // <editor-fold desc="Constants">
        private const val PARTICIPANTS_LIST_KEY = "voyager_participants_list_extra_key"
        // </editor-fold>
    }
}
