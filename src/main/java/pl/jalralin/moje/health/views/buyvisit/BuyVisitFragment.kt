/*
 * Shows a list of visit-type cards, logs an analytics event when one is tapped, and asks the home
 * activity to open the matching visit flow. Two Bundle arguments set the screen up: BuyVariant
 * picks the buy or appointment analytics events and the title, and TypeVariant picks whether all
 * four cards or only the two examination cards are shown. In onViewCreated, each health-settings
 * emission triggers listViewModel.loadList(), and each list state that follows rebuilds the
 * adapter, filling it from createVisitItems on Success. handleVisitClick routes taps by the card's
 * image resource.
 */
package pl.jalralin.moje.health.views.buyvisit

import analytics.AppointmentAnalytics
import analytics.BuyAnalytics
import android.os.Build
import android.os.Bundle
import android.view.View
import navigation.BackHandler
import app.settings2.SettingsViewModel
import healthsettings.BuyPackageViewModel
import java.io.Serializable
import app.util3.observeNotNull
import navigation.MenuType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.databinding.FragmentHealthBuyVisitBinding
import pl.jalralin.moje.feature.settings.general.GeneralSettingsResponse
import pl.jalralin.moje.feature.settings.health.HealthSettingsResponse
import card.CardWithImageListItem
import pl.jalralin.moje.health.views.list.CardWithImageRenderer
import pl.jalralin.moje.views.home.HomeBaseFragment
import analytics.Analytics
import ui.ItemPadding
import androidx.compose.ui.unit.dp
import unnamed.viewBinding
import viewstate.ListState
import visit.VisitType
import visitlist.ListViewModel

class BuyVisitFragment : HomeBaseFragment(R.layout.fragment_health_buy_visit), BackHandler {

    /**
     * Binds lazily against requireView(), so binding may only be touched once the view exists, as
     * it is inside the observers set up in onViewCreated.
     */
    private val binding by viewBinding { FragmentHealthBuyVisitBinding.bind(requireView()) }
    /**
     * Holds the latest general settings from the activity-scoped SettingsViewModel, written by its
     * observer in onViewCreated.
     */
    private var generalSettings: GeneralSettingsResponse? = null
    private var healthSettings: HealthSettingsResponse? = null
    private val analytics: Analytics by inject()
    private val listViewModel: ListViewModel by viewModel()
    /**
     * Both settings view models are activity-scoped and shared with the host activity, while
     * listViewModel belongs to this fragment alone.
     */
    private val settingsViewModel: SettingsViewModel by activityViewModel()
    private val healthSettingsViewModel: BuyPackageViewModel by activityViewModel()
    /**
     * Falls back to BUY_VARIANT when there are no arguments, the key is absent, or the stored
     * value is not a BuyVariant.
     */
    private val buyVariant: BuyVariant by lazy {
        arguments?.getVariant<BuyVariant>("FRAGMENT_BUY_VARIANT") ?: BuyVariant.BUY_VARIANT
    }
    /**
     * Falls back to ALL on the same missing or mismatched cases, so a fragment built without
     * newInstance shows all four cards.
     */
    private val typeVariant: TypeVariant by lazy {
        arguments?.getVariant<TypeVariant>("FRAGMENT_TYPE_VARIANT") ?: TypeVariant.ALL
    }

    companion object {
        /**
         * Stores both enums as Serializable under the same keys that buyVariant and typeVariant
         * read back through getVariant.
         */
        fun newInstance(
            buyVariant: BuyVariant,
            typeVariant: TypeVariant = TypeVariant.ALL
        ) =
            BuyVisitFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("FRAGMENT_BUY_VARIANT", buyVariant)
                    putSerializable("FRAGMENT_TYPE_VARIANT", typeVariant)
                }
            }
    }

    enum class BuyVariant {
        BUY_VARIANT,
        APPOINTMENT_VARIANT
    }

    enum class TypeVariant {
        ALL,
        EXAMINATION_ONLY
    }

    /**
     * On API 33+ uses the typed getSerializable overload, and on older versions casts with as?, so
     * a value of the wrong type gives null in both branches and the caller's default applies.
     */
    private inline fun <reified T : Serializable> Bundle.getVariant(key: String): T? {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                this.getSerializable(key, T::class.java)
            }

            else -> @Suppress("DEPRECATION") this.getSerializable(key) as? T
        }
    }

    /**
     * With ALL this gives four cards in the order clinic, remote, laboratory, examination, and
     * with EXAMINATION_ONLY only laboratory and examination. The first card in either list gets
     * 16dp top padding, and the cards given no padding argument use CardWithImageListItem's own
     * default.
     */
    private fun createVisitItems(): List<CardWithImageListItem> {
        val listOfItems = mutableListOf<CardWithImageListItem>()
        if (typeVariant == TypeVariant.ALL) {
            listOfItems.addAll(
                listOf(
                    CardWithImageListItem(
                        imageRes = R.drawable.bg_stationary_visit,
                        title = getString(R.string.health_visit_make_an_appointment),
                        description = getString(R.string.health_visit_make_an_appointment_description),
                        padding = ItemPadding(
                            left = dp(16),
                            top = dp(16),
                            right = dp(16),
                            bottom = dp(6)
                        )
                    ),
                    CardWithImageListItem(
                        imageRes = R.drawable.bg_telemedical_consultation,
                        title = getString(R.string.health_visit_appointment_remote_consultation),
                        description = getString(R.string.health_visit_appointment_remote_consultation_description)
                    )
                )
            )
        }

        // Left padding is 16dp in both variants.
        val paddingLeft = when (typeVariant) {
            TypeVariant.ALL -> {
                dp(16)
            }

            else -> {
                dp(16)
            }
        }

        // Narrower right padding when the laboratory card follows the other visit cards
        val paddingRight = when (typeVariant) {
            TypeVariant.ALL -> {
                dp(6)
            }

            else -> {
                dp(16)
            }
        }

        // These two cards are added in every variant, after the two visit cards when typeVariant
        // is ALL.
        listOfItems.addAll(
            listOf(
                CardWithImageListItem(
                    imageRes = R.drawable.bg_laboratory_examination,
                    title = getString(R.string.health_visit_appointment_laboratory_examination),
                    description = getString(R.string.health_visit_appointment_laboratory_examination_description),
                    padding = ItemPadding(
                        left = paddingLeft,
                        top = dp(16),
                        right = paddingRight,
                        bottom = dp(6)
                    )
                ),
                CardWithImageListItem(
                    imageRes = R.drawable.bg_examination,
                    title = getString(R.string.health_visit_appointment_examination),
                    description = getString(R.string.health_visit_appointment_examination_description)
                )
            )
        )
        return listOfItems
    }

    private fun navigateTo(visit: VisitType) {
        homeActivity?.showVisitInitial(visit)
    }

    /**
     * Matches on imageRes rather than title, so each card's drawable must stay distinct and must
     * stay listed here. An item with any other drawable logs nothing and does not navigate.
     */
    private fun handleVisitClick(item: CardWithImageListItem) {
        with(analytics) {
            when (item.imageRes) {
                R.drawable.bg_stationary_visit -> {
                    // For each card the event comes from AppointmentAnalytics or BuyAnalytics
                    // depending on buyVariant, and navigation to the matching VisitType follows
                    // the logging.
                    when (buyVariant) {
                        BuyVariant.APPOINTMENT_VARIANT -> logEvent(AppointmentAnalytics.clinic())
                        BuyVariant.BUY_VARIANT -> logEvent(BuyAnalytics.clinic())
                    }
                    navigateTo(VisitType.CONSULTATION)
                }

                R.drawable.bg_telemedical_consultation -> {
                    when (buyVariant) {
                        BuyVariant.APPOINTMENT_VARIANT -> logEvent(AppointmentAnalytics.teleconsultation())
                        BuyVariant.BUY_VARIANT -> logEvent(BuyAnalytics.teleconsultation())
                    }
                    navigateTo(VisitType.TELECONSULTATION)
                }

                R.drawable.bg_laboratory_examination -> {
                    when (buyVariant) {
                        BuyVariant.APPOINTMENT_VARIANT -> logEvent(AppointmentAnalytics.laboratoryExamination())
                        BuyVariant.BUY_VARIANT -> logEvent(BuyAnalytics.laboratoryExamination())
                    }
                    navigateTo(VisitType.LABORATORY)
                }

                R.drawable.bg_examination -> {
                    when (buyVariant) {
                        BuyVariant.APPOINTMENT_VARIANT -> logEvent(AppointmentAnalytics.other())
                        BuyVariant.BUY_VARIANT -> logEvent(BuyAnalytics.other())
                    }
                    navigateTo(VisitType.EXAMINATION)
                }
            }
        }
    }

    /**
     * Logs the back event for the current variant and returns false, with no navigation done here.
     */
    override fun onBackPressed(): Boolean {
        with(analytics) {
            when (buyVariant) {
                BuyVariant.APPOINTMENT_VARIANT -> logEvent(AppointmentAnalytics.back())
                BuyVariant.BUY_VARIANT -> logEvent(BuyAnalytics.back())
            }
        }
        return false
    }

    override fun getMenuItemId() = R.id.health

    override fun getTabState() = MenuType.BACK_TITLE

    /**
     * The examination-only title takes priority, so APPOINTMENT_VARIANT with EXAMINATION_ONLY
     * still shows the examination-only title. Only ALL with APPOINTMENT_VARIANT shows
     * appoint_visit.
     */
    override fun getScreenTitle(): String =
        when {
            typeVariant == TypeVariant.EXAMINATION_ONLY -> getString(R.string.health_buy_visit_examination_only_toolbar_title)
            buyVariant == BuyVariant.APPOINTMENT_VARIANT -> getString(R.string.appoint_visit)
            else -> getString(R.string.health_buy_visit_toolbar_title)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are tied to viewLifecycleOwner, so they are dropped with the view and
        // registered again if the view is recreated.
        settingsViewModel.getGeneralSettings().observeNotNull(viewLifecycleOwner) {
            generalSettings = it
        }

        // Every non-null health-settings emission stores the value and starts a fresh list load,
        // so the list reloads each time these settings change.
        healthSettingsViewModel.getHealthSettings().observeNotNull(viewLifecycleOwner) {
            healthSettings = it
            listViewModel.loadList()
        }

        listViewModel.getState().observeNotNull(viewLifecycleOwner) { state ->

            val adapter = RendererAdapter()
            adapter.registerRenderer(CardWithImageRenderer(requireContext()) { item ->
                handleVisitClick(item)
            })

            // On Loading the toolbar is updated and the new adapter gets no items. Any state other
            // than Loading or Success also leaves the adapter empty.
            when (state) {
                is ListState.Loading -> updateToolbar()
                is ListState.Success -> {
                    resetBottomBar()
                    adapter.setList(createVisitItems())
                }
            }

            // Assigned after the when for every state, so each emission replaces the previous
            // adapter.
            binding.recyclerView.adapter = adapter
        }
    }

    override fun shouldShowBottomBar() = true
}
