/*
 * Shows a bottom sheet where the user picks a vehicle equipment version, with a second screen that
 * lists the standard equipment of one version. The fragment collects screen states from
 * AutoEquipmentPickerViewModel, and for each Loading, Success or Error state it rebuilds the whole
 * Compose content as a header above a body. A pick is written into the vehiclePickerData of the
 * activity-scoped AutoStateViewModel. An empty fragment result is then sent under the caller's
 * request key and the sheet is dismissed, so the caller reads the chosen version from that shared
 * state and not from the result Bundle. The screen type, the highlighted selection and the item
 * opened for details are kept in the saved instance state and handed back to the view model in
 * onViewCreated.
 */
package galneno

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import theme.AppTheme
import app.util5.KeyValue as VehiclePickerSelectableItem
import app.auto.owners.AutoStateViewModel
import androidx.compose.material3.Surface as BottomSheetSurface
import button.NextButtonState
import button.ButtonStatus
import button.ButtonPrimary
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.bottomsheet.BottomSheetLoaderView
import app.ui.bottomsheet.BottomSheetTextWithMoreDetails as SelectableListItem
import ui.errorview.ErrorSmall
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.expandBottomSheet
import app.ui.ext.launchRepeatOnViewStarted as launchOnViewLifecycle
import ui.header.HeaderWithDivider
import scrollbar.verticalScrollbar
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.network.model.auto.norvoNor.VehiclePickerResponse
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import scrollable.PrimaryButtonScrollableColumnView
import androidx.compose.material3.Text as DetailText
import app.theme.AppColors
import app.theme.Dimens as AppDimens
import app.theme.AppTypography
import text.UiText
import vehicle.VehicleCategory as VehicleType
import window.WindowInfo
import windowinfo.rememberWindowInfo
import autofeature.R as AutoR
import commonui.R as CommonR
import composeui.R as ComposeR

/**
 * Must be created through newInstance, because the request key is read from its arguments with a
 * non-null assertion.
 */
class AutoEquipmentVersionSheetFragment : BottomSheetDialogFragment(ComposeR.layout.fragment_compose_view) {

    private val viewModel: AutoEquipmentPickerViewModel by viewModel()
    /**
     * Scoped to the activity, so the vehicle picker data written here is visible to the screen
     * that opened the sheet.
     */
    private val pickerViewModel: AutoStateViewModel by activityViewModel()
    /**
     * Lazy, so the arguments are read only when a result is first sent, and a missing key throws
     * at that moment.
     */
    private val requestKey: String by lazy { readRequestKey() }

    private val binding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)

    override fun onResume() {
        super.onResume()
        // The root view has to be focusable and focused to receive key events, so that the back
        // key reaches onBackKey; this is set again on each resume.
        view?.isFocusableInTouchMode = true
        view?.requestFocus()
        view?.setOnKeyListener { _, keyCode, event -> onBackKey(keyCode, event) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These three entries are read back in onViewCreated. Either parcelable may be null when
        // nothing has been highlighted or opened.
        outState.putSerializable(SCREEN_TYPE_STATE_KEY, viewModel.screenType)
        outState.putParcelable(
            SELECTED_EQUIPMENT_STATE_KEY,
            viewModel.getPickerSelection().value
        )
        outState.putParcelable(
            DETAILS_EQUIPMENT_STATE_KEY,
            viewModel.getSelectedItem().value
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        expandBottomSheet()
        observeViewStates()
        // On API 33 and above the typed getter is used. On older versions the untyped value is
        // cast with as?, so a value of the wrong type becomes null instead of throwing. All three
        // values are null on a first start, when there is no saved state.
        val screenType = savedInstanceState?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(SCREEN_TYPE_STATE_KEY, ScreenType::class.java)
            } else {
                it.getSerializable(SCREEN_TYPE_STATE_KEY) as? ScreenType
            }
        }
        val selectedItem = savedInstanceState?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(SELECTED_EQUIPMENT_STATE_KEY, VehiclePickerSelectableItem::class.java)
            } else {
                it.getParcelable<Parcelable>(SELECTED_EQUIPMENT_STATE_KEY) as? VehiclePickerSelectableItem
            }
        }
        val detailsItem = savedInstanceState?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(DETAILS_EQUIPMENT_STATE_KEY, VehiclePickerSelectableItem::class.java)
            } else {
                it.getParcelable<Parcelable>(DETAILS_EQUIPMENT_STATE_KEY) as? VehiclePickerSelectableItem
            }
        }
        // The restored values, null on a first start, are passed together with the shared auto
        // state.
        viewModel.restoreState(
            screenType = screenType,
            pickerSelection = selectedItem,
            selectedItem = detailsItem,
            autoSavedState = pickerViewModel.getOrCreateState()
        )
    }

    @Composable
    private fun LoaderView() {
        BottomSheetLoaderView(Modifier.fillMaxSize())
    }

    @Composable
    private fun SuccessView(state: ScreenState.Success) {
        when (state.screenType) {
            // Motorcycles hide the version description under each row; every other category shows
            // it.
            ScreenType.MAIN -> MainSuccessView(
                windowInfo = rememberWindowInfo(),
                isVersionSelectionRequired = pickerViewModel.getOrCreateState().vehiclePickerData.category != VehicleType.MOTORCYCLE,
                response = state.pickerResponse
            )
            // Only the String entries of detailsResponse are kept. A null response stays null, and
            // the details view then treats it as an empty list.
            ScreenType.DETAILS -> DetailsSuccessView(rememberWindowInfo(), state.detailsResponse?.filterIsInstance<String>())
        }
    }

    @Composable
    fun DetailsSuccessView(
        windowInfo: WindowInfo,
        equipment: List<String>?
    ) {
        // The primary button here confirms the version opened for details, not the one highlighted
        // on the list.
        PrimaryButtonScrollableColumnView(
            windowInfo,
            NextButtonState(),
            { onDetailsDone() },
            UiText.Resource(CommonR.string.choose),
            AppColors.surface,
        ) {
            val details = equipment ?: emptyList()
            Spacer(modifier = Modifier.height(AppDimens.spacingMedium))
            Text(
                text = stringResource(id = AutoR.string.auto_equipment_standard_equipment),
                modifier = Modifier
                    .padding(horizontal = AppDimens.spacingMedium)
                    .fillMaxWidth()
                    .testTag("AutoEquipmentVersionSheetFragment_STANDARD_EQUIPMENT_TEXT"),
                textAlign = TextAlign.Start,
                style = AppTypography.body.copy(
                    fontSize = AppDimens.titleFontSize,
                    fontWeight = FontWeight.Bold
                ),
            )
            Spacer(modifier = Modifier.height(AppDimens.spacingMedium))
            // Shows one text row per equipment line, each followed by a small spacer; an empty
            // list leaves only the heading.
            for (detail in details) {
                DetailText(
                    detail,
                    Modifier
                        .padding(horizontal = AppDimens.spacingMedium)
                        .testTag("AutoEquipmentVersionSheetFragment_DETAILS_TEXT")
                )
                Spacer(modifier = Modifier.height(AppDimens.spacingSmall))
            }
        }
    }

    @Composable
    private fun ErrorView() {
        // Retrying reloads the current screen with the shared auto state.
        ErrorSmall(rememberWindowInfo(), modifier = Modifier.fillMaxSize(), onAction = {
            onRetryClick()
        })
    }

    @Composable
    private fun HeaderView() {
        // On the details screen the title is the opened item's label, or empty when none is set.
        // The back arrow appears only on that screen, and tapping it switches the view model to
        // the opposite screen.
        val title = when (viewModel.screenType) {
            ScreenType.MAIN -> stringResource(id = AutoR.string.auto_equipment_version_title)
            ScreenType.DETAILS -> viewModel.getSelectedItem().value?.value ?: ""
        }
        val subtitle = when (viewModel.screenType) {
            ScreenType.MAIN -> stringResource(id = AutoR.string.auto_equipment_version_subtitle)
            ScreenType.DETAILS -> null
        }
        val iconRes = when (viewModel.screenType) {
            ScreenType.MAIN -> null
            ScreenType.DETAILS -> ComposeR.drawable.ic_arrow_back
        }
        HeaderWithDivider(
            title = title,
            modifier = Modifier.testTag("AutoEquipmentVersionSheetFragment_HEADER_VIEW"),
            description = subtitle,
            startIconRes = iconRes,
            onStartClick = {
                onHeaderBackClick()
            }
        )
    }

    @Composable
    fun MainSuccessView(
        windowInfo: WindowInfo,
        isVersionSelectionRequired: Boolean,
        response: VehiclePickerResponse?
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            val listState = rememberLazyListState()
            // The highlighted row is the view model's picker selection, compared by equality with
            // each built item. For example, a value with ecCode 12 and label "Comfort" becomes key
            // "12" and value "Comfort", while a value with a null code or a blank label is
            // dropped.
            val selectedItem by viewModel.getPickerSelection().collectAsStateWithLifecycle()
            // Only versions that have both a code and a non-blank label can be picked
            val equipment = response?.values
                ?.filter { it.ecCode != null && !it.value.isNullOrBlank() }
                ?.map { VehiclePickerSelectableItem(it.ecCode!!.toString(), it.value!!) }
                ?: emptyList()

            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(1f)
                    .verticalScrollbar(listState),
                state = listState,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Tapping a row only highlights it, while the second callback opens the details
                // screen for that row.
                items(equipment) { item ->
                    SelectableListItem(
                        item.value,
                        if (isVersionSelectionRequired) {
                            stringResource(id = AutoR.string.auto_equipment_version_description)
                        } else {
                            null
                        },
                        item == selectedItem,
                        { viewModel.setPickerSelection(item) },
                        {
                            // The item is stored before the screen switches so that the details
                            // header and onDetailsDone can read it.
                            viewModel.setSelectedItem(item)
                            viewModel.launchForOppositeScreen(pickerViewModel.getOrCreateState())
                        },
                        Modifier.testTag("AutoEquipmentVersionSheetFragment_EQUIPMENT_VERSION_ITEM"),
                    )
                    HorizontalDivider(modifier = Modifier.height(AppDimens.spacingXSmall))
                }
            }

            // The button box is aligned to the bottom on top of the list, with the surface colour
            // behind it.
            Box(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .background(AppColors.surface)
                    .align(Alignment.BottomCenter)
            ) {
                // Disabled while nothing is highlighted or the highlighted key is blank.
                ButtonPrimary(
                    windowInfo,
                    Modifier
                        .wrapContentHeight()
                        .fillMaxWidth()
                        .padding(horizontal = AppDimens.spacingMedium, vertical = AppDimens.spacingSmall)
                        .testTag("AutoEquipmentVersionSheetFragment_SELECT_BUTTON"),
                    NextButtonState(
                        if (selectedItem?.key.isNullOrBlank()) ButtonStatus.DISABLED else ButtonStatus.ENABLED
                    ),
                    UiText.Resource(CommonR.string.choose, emptyArray()),
                ) {
                    onSelectClick(selectedItem)
                }
            }
        }
    }

    private fun onSelectClick(selection: VehiclePickerSelectableItem?) {
        // The label falls back to an empty string and the key is parsed as an Int. So key "12"
        // stores 12, while a non-numeric or missing key stores null.
        val pickerUiState = pickerViewModel.getOrCreateState().vehiclePickerData
        pickerUiState.setVersion(selection?.value ?: "", selection?.key?.toIntOrNull())
        // The result Bundle is empty; it only tells the listener registered for requestKey that a
        // version has been stored.
        setFragmentResult(requestKey, Bundle())
        dismiss()
    }

    private fun observeViewStates() {
        launchOnViewLifecycle {
            viewModel.getScreenState().collect {
                when (it) {
                    is ScreenState.Success -> setViewContent {
                        HeaderView()
                        SuccessView(it)
                    }
                    is ScreenState.Loading -> setViewContent {
                        HeaderView()
                        LoaderView()
                    }
                    is ScreenState.Error -> setViewContent {
                        HeaderView()
                        ErrorView()
                    }
                }
            }
        }
    }

    private fun setViewContent(content: @Composable () -> Unit) {
        // setContent replaces any earlier content of the ComposeView, and the Column stacks the
        // header above the body.
        binding.composeView.setContent {
            AppTheme {
                BottomSheetSurface(Modifier.fillMaxSize()) {
                    Column {
                        content()
                    }
                }
            }
        }
    }

    /**
     * Throws if the fragment's arguments carry no request key.
     */
    private fun readRequestKey() = arguments?.getString(REQUEST_KEY_EXTRA)!!

    // Back on the details screen returns to the list instead of closing the sheet
    private fun onBackKey(keyCode: Int, event: KeyEvent) = when {
        // Only the key-up of back is handled and consumed. Key-down and every other key return
        // false and are passed on.
        keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP -> {
            viewModel.apply {
                // On the details screen back switches to the opposite screen instead of closing;
                // on the list it dismisses the sheet.
                if (isDetailsScreen) launchForOppositeScreen(pickerViewModel.getOrCreateState()) else dismiss()
            }
            true
        }
        else -> {
            false
        }
    }

    /**
     * Uses the item opened for details rather than the list highlight. Unlike onSelectClick, the
     * label is passed as it is, so when no item is set both the label and the key are null.
     */
    private fun onDetailsDone() {
        val pickerUiState = pickerViewModel.getOrCreateState().vehiclePickerData
        val selectedItem = viewModel.getSelectedItem().value
        pickerUiState.setVersion(selectedItem?.value, selectedItem?.key?.toIntOrNull())
        setFragmentResult(requestKey, Bundle())
        dismiss()
    }

    private fun onRetryClick() {
        // Re-runs loading for whichever screen is current, which is the same action the error
        // view's button takes.
        viewModel.launchForCurrentScreen(pickerViewModel.getOrCreateState())
    }

    private fun onHeaderBackClick() {
        // Has the same effect as the back key on the details screen.
        viewModel.launchForOppositeScreen(pickerViewModel.getOrCreateState())
    }

    companion object {

        /**
         * The key given here is the one the fragment result is later sent under.
         */
        fun newInstance(requestKey: String) = AutoEquipmentVersionSheetFragment().apply {
            arguments = Bundle().apply { putString(REQUEST_KEY_EXTRA, requestKey) }
        }

        /**
         * Keys for the arguments bundle and for the three saved instance state entries.
         */
        private const val REQUEST_KEY_EXTRA = "request_key_extra"
        private const val SCREEN_TYPE_STATE_KEY = "screen_type_state_key"
        private const val SELECTED_EQUIPMENT_STATE_KEY = "selected_equipment_state_key"
        private const val DETAILS_EQUIPMENT_STATE_KEY = "details_equipment_state_key"
    }
}
