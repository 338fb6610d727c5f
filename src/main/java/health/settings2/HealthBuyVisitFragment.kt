/*
 * Shows a list of visit cards and sends each tap to the app link that matches the card and whether
 * the screen is for buying or for booking. The buy-or-book variant and the visit type come from
 * the fragment arguments that `newInstance` writes, and both are read lazily. `onViewCreated` sets
 * up the data flow: when health settings arrive, the booking view model loads its state, and
 * `renderState` turns that state into a fresh adapter and stores the returned link packets. A tap
 * finds its card by drawable, logs an analytics event from the label set of the current variant,
 * and opens the link whose key matches the card and variant.
 */
package health.settings2

import app.navigation.HealthBuyVisitLabels
import app.navigation.HealthVisitBookingLabels
import android.os.Build
import android.os.Bundle
import android.view.View
import app.navigation3.Screen
import app.fragment.base.BaseDashboardFragment
import app.viewmodel2.BookingState
import card.CardWithImageListItem
import health.settings.HealthSettingsViewModel
import app.util3.observeNotNullCopy
import navigation.NavigationType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.core.model.applinks.AppLinkItem
import pl.jalralin.moje.databinding.FragmentHealthBuyVisitBinding
import pl.jalralin.moje.network.model.settings.GeneralSettingsResponse
import pl.jalralin.moje.network.model.settings.HealthSettingsResponse
import pl.jalralin.moje.ui.standard.card.CardWithImageRenderer
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import app.settings2.SettingsViewModel
import toolbar.ToolbarHost
import app.analytics2.EventLogger
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.Margins
import app.ui.ext.dpToPx

/**
 * Lets the user pick the kind of health visit to buy or to book.
 */
class HealthBuyVisitFragment : BaseDashboardFragment(R.layout.fragment_health_buy_visit),
    ToolbarHost {

    /**
     * ALL shows four cards; OTHER_SERVICE leaves out the consultation and telemedicine cards, so
     * two remain, and it also picks the other-service title.
     */
    enum class VisitType {
        ALL,
        OTHER_SERVICE
        ;
    }

    /**
     * Decides which analytics label set is used, which link key each card opens, and, unless the
     * type is OTHER_SERVICE, the title.
     */
    enum class BuyVariant {
        BUY_VARIANT,
        APPOINTMENT_VARIANT,
        ;
    }

    private val binding by FragmentViewBindingDelegate(FragmentHealthBuyVisitBinding::class.java, this)
    /**
     * Scoped to this fragment, while the two view models below are activity-scoped and so shared
     * with other fragments of the same activity.
     */
    private val bookingViewModel by viewModel<HealthBuyVisitViewModel>()
    private val buyViewModel: SettingsViewModel by activityViewModel()
    private val visitViewModel by activityViewModel<HealthSettingsViewModel>()
    /**
     * Lazy, so the arguments are read on first use; a missing or unreadable value falls back to
     * BUY_VARIANT or ALL.
     */
    private val buyVariant by lazy { readBuyVariant() }
    private val visitType by lazy { readVisitType() }
    private val analyticsTracker by inject<EventLogger>()
    private var generalSettings: GeneralSettingsResponse? = null
    private var healthSettings: HealthSettingsResponse? = null

    override fun getSelectedItemId(): Int? = R.id.nav_health
    override fun getScreenState() = NavigationType.BACK_TITLE
    /**
     * OTHER_SERVICE is checked first, so OTHER_SERVICE with APPOINTMENT_VARIANT still gets the
     * other-service title.
     */
    override fun getTitle() = when {
        visitType == VisitType.OTHER_SERVICE -> getString(R.string.health_dashboard_other_service_title)
        buyVariant == BuyVariant.APPOINTMENT_VARIANT -> getString(R.string.med_appointment_add_visit_title)
        else -> getString(R.string.health_dashboard_buy_title)
    }
    override fun shouldShowLoader(): Boolean? = true

    /**
     * Assigned only when a PacketsLoaded state is rendered; `handleVisitClick` looks up link keys
     * in it.
     */
    private lateinit var linkItems: List<AppLinkItem>

    /**
     * Logs a back event from the label set of the current variant and returns false for both
     * variants.
     */
    override fun onBackPressed(): Boolean {
        when (buyVariant) {
            BuyVariant.APPOINTMENT_VARIANT -> {
                analyticsTracker.setEventSink(HealthVisitBookingLabels.INSTANCE.back)
            }
            BuyVariant.BUY_VARIANT -> {
                analyticsTracker.setEventSink(HealthBuyVisitLabels.INSTANCE.back)
            }
        }
        return false
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Each of the three observers receives only non-null values, and only while the view
        // lifecycle is active.
        buyViewModel.settingsOrLoad().observeNotNullCopy(viewLifecycleOwner, ::applyGeneralSettings)
        visitViewModel.getSettings().observeNotNullCopy(viewLifecycleOwner, ::applyHealthSettings)
        bookingViewModel.settingsLiveData.observeNotNullCopy(viewLifecycleOwner, ::renderState)
    }

    private fun applyGeneralSettings(settingsResponse: GeneralSettingsResponse) {
        generalSettings = settingsResponse
    }

    private fun applyHealthSettings(settingsResponse: HealthSettingsResponse) {
        healthSettings = settingsResponse
        // Every new health settings value starts a new booking load, so the list is rebuilt each
        // time those settings change.
        bookingViewModel.loadSettings()
    }

    /**
     * A new adapter is built for every state; on PacketsLoading its list stays empty, so no cards
     * show while the loader is visible.
     */
    private fun renderState(state: BookingState) {
        val adapter = RendererAdapter().apply {
            registerRenderer(CardWithImageRenderer(requireContext(), ::handleVisitClick))
        }
        when (state) {
            is BookingState.PacketsLoading -> {
                showLoader()
            }

            is BookingState.PacketsLoaded -> {
                showHomeScreen()
                // The cards come from local resources, not from the packets; the packets serve
                // only to look up the link for a tapped card.
                adapter.setList(buildItems())
                linkItems = state.packets
            }
        }
        // Runs after both branches, so the list always shows the adapter of the latest state.
        binding.listVisits.adapter = adapter
    }

    /**
     * ALL gives consultation, telemedicine, laboratory and medical exam, in that order;
     * OTHER_SERVICE gives only laboratory and medical exam. The first card gets a 16 dp top margin
     * and later cards rely on their own or default margins.
     */
    private fun buildItems(): List<CardWithImageListItem> {
        return buildList {
            if (visitType == VisitType.ALL) {
                add(
                    CardWithImageListItem(
                        imageRes = R.drawable.ic_doctor_with_heart,
                        title = getString(R.string.med_appointment_consultation_visit_title),
                        description = getString(R.string.med_appointment_consultation_visit_message),
                        customMargins = Margins(
                            top = dpToPx(16),
                            bottom = dpToPx(6),
                            start = dpToPx(16),
                            end = dpToPx(16),
                        )
                    )
                )
                add(
                    CardWithImageListItem(
                        imageRes = R.drawable.ic_doctor_with_phone,
                        title = getString(R.string.med_appointment_telemedical_visit_title),
                        description = getString(R.string.med_appointment_telemedical_visit_message)
                    )
                )
            }
            add(
                CardWithImageListItem(
                    imageRes = R.drawable.ic_microscopes,
                    title = getString(R.string.med_appointment_laboratory_exam_visit_title),
                    description = getString(R.string.med_appointment_laboratory_exam_visit_message),
                    customMargins = if (visitType == VisitType.ALL) {
                        Margins(
                            top = dpToPx(6),
                            bottom = dpToPx(6),
                            start = dpToPx(16),
                            end = dpToPx(16),
                        )
                    } else {
                        Margins(
                            top = dpToPx(16),
                            bottom = dpToPx(6),
                            start = dpToPx(16),
                            end = dpToPx(16),
                        )
                    }
                )
            )
            add(
                CardWithImageListItem(
                    imageRes = R.drawable.ic_heart_monitor,
                    title = getString(R.string.med_appointment_medical_exam_visit_title),
                    description = getString(R.string.med_appointment_medical_exam_visit_message)
                )
            )
        }
    }

    // Bundle.getSerializable(String, Class) exists only from API 33 on.
    private fun readBuyVariant(): BuyVariant {
        // A fragment created without arguments falls back to buying, and the `as?` cast below
        // gives null for a value of any other type.
        val arguments = arguments ?: return BuyVariant.BUY_VARIANT
        val buyVariant = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getSerializable(FRAGMENT_BUY_VARIANT, BuyVariant::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getSerializable(FRAGMENT_BUY_VARIANT) as? BuyVariant
        }
        return buyVariant ?: BuyVariant.BUY_VARIANT
    }

    /**
     * Same pattern as `readBuyVariant`, with ALL as the fallback for missing arguments or an
     * unreadable value.
     */
    private fun readVisitType(): VisitType {
        val arguments = arguments ?: return VisitType.ALL
        val visitType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getSerializable(FRAGMENT_TYPE_VARIANT, VisitType::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getSerializable(FRAGMENT_TYPE_VARIANT) as? VisitType
        }
        return visitType ?: VisitType.ALL
    }

    /**
     * Does nothing if no dashboard activity is attached; a null link item is passed on unchanged.
     */
    private fun openLink(linkItem: AppLinkItem?) {
        dashboardActivity?.openAppLink(linkItem)
    }

    /**
     * Cards are told apart by their image resource, so each card must keep a unique drawable; a
     * drawable not listed here is ignored. For example, the telemedicine card in
     * APPOINTMENT_VARIANT logs bookTelemedicineConsult and opens the first packet keyed
     * TELEMEDICINE_APPOINTMENT_v3, or passes null to `openLink` if no packet has that key.
     */
    private fun handleVisitClick(item: CardWithImageListItem) {
        when (item.imageRes) {
            R.drawable.ic_doctor_with_heart -> {
                when (buyVariant) {
                    BuyVariant.APPOINTMENT_VARIANT -> {
                        analyticsTracker.setEventSink(HealthVisitBookingLabels.INSTANCE.bookStationaryVisit)
                        // Every branch logs its event before opening the link, so the event is
                        // recorded even when no matching packet exists.
                        openLink(linkItems.firstOrNull { it.key == Screen.CONSULTATION_APPOINTMENT_v3 })
                    }
                    BuyVariant.BUY_VARIANT -> {
                        analyticsTracker.setEventSink(HealthBuyVisitLabels.INSTANCE.buyStationaryVisit)
                        openLink(linkItems.firstOrNull { it.key == Screen.CONSULTATION_BUY_v3 })
                    }
                }
            }
            R.drawable.ic_doctor_with_phone -> {
                when (buyVariant) {
                    BuyVariant.APPOINTMENT_VARIANT -> {
                        analyticsTracker.setEventSink(HealthVisitBookingLabels.INSTANCE.bookTelemedicineConsult)
                        openLink(linkItems.firstOrNull { it.key == Screen.TELEMEDICINE_APPOINTMENT_v3 })
                    }
                    BuyVariant.BUY_VARIANT -> {
                        analyticsTracker.setEventSink(HealthBuyVisitLabels.INSTANCE.buyTelemedicineConsult)
                        openLink(linkItems.firstOrNull { it.key == Screen.TELEMEDICINE_BUY_v3 })
                    }
                }
            }
            R.drawable.ic_heart_monitor -> {
                when (buyVariant) {
                    BuyVariant.APPOINTMENT_VARIANT -> {
                        analyticsTracker.setEventSink(HealthVisitBookingLabels.INSTANCE.bookExam)
                        openLink(linkItems.firstOrNull { it.key == Screen.MEDICAL_EXAM_APPOINTMENT })
                    }
                    BuyVariant.BUY_VARIANT -> {
                        analyticsTracker.setEventSink(HealthBuyVisitLabels.INSTANCE.buyExam)
                        openLink(linkItems.firstOrNull { it.key == Screen.MEDICAL_EXAM_BUY })
                    }
                }
            }
            R.drawable.ic_microscopes -> {
                when (buyVariant) {
                    BuyVariant.APPOINTMENT_VARIANT -> {
                        analyticsTracker.setEventSink(HealthVisitBookingLabels.INSTANCE.bookLabExam)
                        openLink(linkItems.firstOrNull { it.key == Screen.LABORATORY_APPOINTMENT })
                    }
                    BuyVariant.BUY_VARIANT -> {
                        analyticsTracker.setEventSink(HealthBuyVisitLabels.INSTANCE.buyLabExam)
                        openLink(linkItems.firstOrNull { it.key == Screen.LABORATORY_BUY })
                    }
                }
            }
        }
    }

    /**
     * Builds the fragment with both arguments stored as Serializable enums; the visit type
     * defaults to ALL, so callers need to pass only the buy variant.
     */
    companion object Factory {

        /**
         * These keys are shared by `newInstance` and the two readers, so changing one side breaks
         * the other and sends the fragment back to its defaults.
         */
        private const val FRAGMENT_BUY_VARIANT = "FRAGMENT_BUY_VARIANT"
        private const val FRAGMENT_TYPE_VARIANT = "FRAGMENT_TYPE_VARIANT"

        fun newInstance(
            buyVariant: BuyVariant,
            typeVariant: VisitType = VisitType.ALL,
        ) = HealthBuyVisitFragment().apply {
            arguments = Bundle().apply {
                putSerializable(FRAGMENT_BUY_VARIANT, buyVariant)
                putSerializable(FRAGMENT_TYPE_VARIANT, typeVariant)
            }
        }
    }
}
