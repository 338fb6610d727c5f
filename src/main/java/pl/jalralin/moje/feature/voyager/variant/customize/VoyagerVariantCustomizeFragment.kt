/*
 * Lets the user edit which coverables a variant includes and hands the outcome back to the
 * previous screen. The list is a title row followed by coverable rows, taken from saved instance
 * state when present and otherwise from the variant's coverable definitions filtered by the view
 * model. Pressing the count button compares the edited list with the variant's current coverables:
 * with no change the screen just closes, otherwise the view model is asked for new variants and a
 * success is published as a fragment result under CUSTOMIZE_FRAGMENT_REQUEST_KEY. While resumed, a
 * back press with unsaved changes opens a confirm dialog instead of leaving.
 */
package pl.jalralin.moje.feature.voyager.variant.customize

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs
import resources.ButtonDrawables
import resources.DimenResources
import resources.StringResources
import voyager.assistance.VoyagerAssistanceMoreInformationFragmentArgs
import ui.dialog.DialogArguments
import app.error.ErrorHandler
import list.ListItem
import list.ParcelableListItem
import app.util3.observeNotNullCopy
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.core.state.SimpleState
import pl.jalralin.moje.feature.voyager.databinding.FragmentVoyagerVariantCustomizeBinding
import pl.jalralin.moje.feature.voyager.variant.customize.coverable.VoyagerCustomizeBasicCoverableRenderer
import pl.jalralin.moje.feature.voyager.variant.customize.coverable.VoyagerCustomizeExpandedCoverableRenderer
import pl.jalralin.moje.network.model.voyager.Coverable
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.ui.standard.recyclerview.listitem.TitleListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.TitleRenderer
import resources.ColorResources
import resources.CoverageStrings
import resources.VoyagerLayouts
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.Margins
import app.ui.ext.setOnClick
import app.voyager.variant.VoyagerVariantViewModel
import app.voyager.VoyagerBaseFragment

class VoyagerVariantCustomizeFragment :
    VoyagerBaseFragment(VoyagerLayouts.fragment_voyager_variant_customize) {

    private val bindingDelegate = FragmentViewBindingDelegate(
        FragmentVoyagerVariantCustomizeBinding::class.java,
        this
    )
    private val binding by bindingDelegate

    /**
     * Built in onViewCreated and cleared in onDestroyView; null-checked elsewhere because
     * onSaveInstanceState can run while there is no view.
     */
    private var adapter: RendererAdapter? = null
    private val customizeViewModel: VoyagerVariantViewModel by viewModel()
    private val errorHandler by inject<ErrorHandler>()

    /**
     * Navigation arguments holding the variant being customized; without a variant the key, label
     * and coverable list all fall back to empty.
     */
    private val variantViewModel by navArgs<VoyagerAssistanceMoreInformationFragmentArgs>()

    private fun submitSelection() {
        // A null selection means nothing changed, so the screen closes without any request.
        val checkedCoverables = collectSelection() ?: run {
            popOrFinish()
            return
        }

        // The screen stays in this busy state until a state reaches observeState, which undoes it.
        enterImmersiveMode()
        binding.countButton.showLoading()

        customizeViewModel.liveVariants(
            checkedCoverables,
            variantViewModel.variant?.key.orEmpty(),
            viewModel.savedState
        ).observeNotNullCopy(viewLifecycleOwner, ::observeState)
    }

    private fun observeState(state: SimpleState<*>) {
        exitImmersiveMode()
        binding.countButton.showEnabled()
        // Only success closes the screen; any other state goes to the error handler and the user
        // stays here to retry.
        if (state is SimpleState.Success) {
            // The data is copied into an ArrayList because putParcelableArrayList accepts only
            // that type.
            val result = Bundle().apply {
                @Suppress("UNCHECKED_CAST")
                putParcelableArrayList(KEY_VARIANTS_EXTRA, ArrayList(state.data as Collection<Parcelable>))
            }
            setFragmentResult(CUSTOMIZE_FRAGMENT_REQUEST_KEY, result)
            popOrFinish()
        } else {
            errorHandler.handleErrorState(state, context)
        }
    }

    /**
     * The dialog cannot be cancelled by tapping outside, so the user must choose: the primary
     * button only dismisses it and keeps the edits, while the secondary one dismisses it and
     * leaves, dropping them.
     */
    private fun showConfirmDialog() {
        dialogHelper.showIfResumed(
            context = context,
            arguments = DialogArguments(
                iconDrawableId = ButtonDrawables.dialog_icon,
                title = getString(CoverageStrings.confirm_dialog_title),
                primaryButtonText = getString(CoverageStrings.confirm_dialog_primary_button),
                secondaryButtonText = getString(CoverageStrings.confirm_dialog_secondary_button),
                primaryButtonAction = { dialog -> dialog.dismiss() },
                secondaryButtonAction = { dialog ->
                    dialog.dismiss()
                    popOrFinish()
                },
                isCancelable = false
            )
        )
    }

    /**
     * Returns the edited coverables, or null when the view model finds them the same as the
     * variant's original coverables. The whole adapter list, title row included, goes to
     * toVariantItems, and a missing adapter counts as an empty list.
     */
    private fun collectSelection(): List<Coverable>? {
        val selectedVariants = adapter?.items ?: emptyList()
        val customizedVariants = customizeViewModel.toVariantItems(selectedVariants)
        val hasSameVariants = customizeViewModel.hasSameVariants(
            first = variantViewModel.variant?.coverables ?: emptyList(),
            second = customizedVariants
        )

        return if (hasSameVariants) {
            null
        } else {
            customizedVariants
        }
    }

    private fun createTitleItem(): TitleListItem {
        return TitleListItem(
            text = variantViewModel.variant?.label.orEmpty(),
            textSize = resources.getDimensionPixelSize(DimenResources.title_text_size),
            textBold = true,
            textColor = ColorResources.colorSecondary,
            margins = Margins(
                horizontal = resources.getDimensionPixelSize(DimenResources.title_margin_horizontal),
                vertical = resources.getDimensionPixelSize(DimenResources.title_margin_vertical)
            ),
            isMarqueeEnabled = true
        )
    }

    /**
     * The title is always rebuilt and placed first; only the coverable rows come from saved state.
     * If the saved list is missing or empty, the rows are recomputed from the definitions, so an
     * empty restore looks the same as a first launch.
     */
    private fun buildListItems(savedInstanceState: Bundle?): List<ListItem> {
        val items = mutableListOf<ListItem>()

        items.add(createTitleItem())

        val savedItems: List<ParcelableListItem> = if (savedInstanceState != null) {
            // The class-typed getParcelableArrayList exists only from API 33; older versions need
            // the deprecated untyped call.
            val restoredItems = if (Build.VERSION.SDK_INT >= 33) {
                savedInstanceState.getParcelableArrayList(LIST_STATE_EXTRA_KEY, ParcelableListItem::class.java)
            } else {
                @Suppress("DEPRECATION")
                savedInstanceState.getParcelableArrayList<ParcelableListItem>(LIST_STATE_EXTRA_KEY)
            }
            restoredItems ?: emptyList()
        } else {
            emptyList()
        }

        if (savedItems.isNotEmpty()) {
            items.addAll(savedItems)
        } else {
            val coverables = customizeViewModel.filterOffers(variantViewModel.variant?.coverablesDefinitions)
            items.addAll(coverables)
        }

        return items.toList()
    }

    private fun createAdapter(savedInstanceState: Bundle?): RendererAdapter {
        return RendererAdapter().apply {
            registerRenderer(TitleRenderer(requireContext()))
            registerRenderer(VoyagerCustomizeBasicCoverableRenderer(requireContext()))
            registerRenderer(VoyagerCustomizeExpandedCoverableRenderer(requireContext()))
            setList(buildListItems(savedInstanceState))
        }
    }

    override fun onDestroyView() {
        // Dropped together with the view so the adapter does not outlive it; onViewCreated builds
        // a new one.
        adapter = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Back handling is active only between onResume and onPause, so a paused screen never
        // opens the dialog.
        hostActivity?.unregisterBackAction()
    }

    override fun onResume() {
        super.onResume()
        hostActivity?.registerBackAction { handleBackPress() }
        updateTitle(getString(StringResources.customize_variant_title))
        updateProgress(0)
    }

    /**
     * Returns true after opening the confirm dialog when there are unsaved changes, and false
     * otherwise so that the host handles the back press as usual.
     */
    private fun handleBackPress(): Boolean {
        collectSelection()?.let {
            showConfirmDialog()
            return true
        }
        return false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only ParcelableListItem entries are kept, which is what buildListItems reads back; with
        // no adapter an empty list is stored and the next build falls back to the definitions.
        val filteredItems = adapter?.items
            ?.filterIsInstance<ParcelableListItem>()

        outState.putParcelableArrayList(
            LIST_STATE_EXTRA_KEY,
            ArrayList(filteredItems.orEmpty())
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (adapter == null) {
            adapter = createAdapter(savedInstanceState)
        }

        binding.recyclerView.adapter = adapter
        // Wired on every view creation because the binding is new each time.
        binding.countButton.setOnClick { submitSelection() }
    }

    /**
     * Bundle keys: one for the saved list, one for the variants in the result bundle, and the
     * request key that the result is published under.
     */
    companion object {
       private const val LIST_STATE_EXTRA_KEY = "list_state_extra_key"
       private const val KEY_VARIANTS_EXTRA = "variants_extra_key"
       private const val CUSTOMIZE_FRAGMENT_REQUEST_KEY = "customize_fragment_request_key"
    }
}
