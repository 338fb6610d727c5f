/*
 * Lets the user pick one medical service or specialist from a searchable list, optionally led by a
 * "most popular" section. On view creation it loads health settings first, then suggestions and
 * services for the visit type derived from the shared visit state. The results fill allServices
 * and suggestedServices, which buildItems and filterServices turn into adapter rows; each search
 * keystroke rebuilds the list. A tap either stores the service directly in the shared visit state
 * or, when a cengurId argument is present, resolves the selection remotely and may start a
 * purchase flow before closing.
 */
package pl.jalralin.moje.health.views.visit.initial.singleservice

import app.util3.observeNotNullCopy
import android.os.Bundle
import android.view.View
import app.navigation3.Screen as HealthLinkType
import dv.ServiceSelectionResult
import fw.ServiceViewModel
import gw.ServiceItem
import gw.ServiceItemRenderer
import app.auth.dialog.HtmlFormatter
import app.links.UrlOpener as LinkNavigator
import app.ui.ext.Margins
import app.ui.ext.onClick
import iw.ServiceSelectionFlow
import app.ui.ext.hideKeyboard
import pl.jalralin.moje.databinding.FragmentVisitChooseSingleServiceBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import health.settings.HealthSettingsViewModel
import list.ListItem
import visit.SelectedService
import visit.VisitViewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.ui.standard.recyclerview.listitem.HorizontalDividerListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.HorizontalDividerRenderer
import pl.jalralin.moje.ui.standard.recyclerview.listitem.TitleListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.TitleRenderer
import pl.jalralin.moje.core.state.SimpleState
import pl.jalralin.moje.ui.standard.edittext.PzuSearchEditText
import pl.jalralin.moje.network.model.settings.HealthSettingsResponse
import pl.jalralin.moje.network.model.health.MedicalService
import pl.jalralin.moje.network.model.health.MedicalServiceType
import app.fragment.base.BaseDashboardFragment
import app.error.ErrorHandler
import navigation.MenuType
import textmatching.TextMatcher
import unnamed.viewBinding

/**
 * Fragment for choosing a single medical service or specialist.
 */
class VisitChooseSingleServiceFragment : BaseDashboardFragment(R.layout.fragment_visit_choose_single_service) {

    private val binding: FragmentVisitChooseSingleServiceBinding by viewBinding { FragmentVisitChooseSingleServiceBinding.bind(requireView()) }
    private val visitViewModel: ServiceViewModel by viewModel()
    private val serviceViewModel: VisitViewModel by activityViewModel()
    private val settingsViewModel: HealthSettingsViewModel by activityViewModel()
    private val errorDisplayer: ErrorHandler by inject()
    private val textMatcher: TextMatcher by inject()
    /**
     * The link opener is built with this fragment's context as its parameter.
     */
    private val linkNavigator: LinkNavigator by inject { parametersOf(context) }
    private var adapter: RendererAdapter? = null
    private lateinit var healthSettings: HealthSettingsResponse
    /**
     * Rows for every service that has a non-empty name, in the order the response gave them;
     * filled in bindServicesList.
     */
    private var allServices = listOf<ServiceItem>()
    /**
     * Stays empty unless a patient is set when suggestions arrive, and then no popular section is
     * shown.
     */
    private var suggestedServices = listOf<ServiceItem>()
    /**
     * Read once from the arguments written by newInstance; null when the caller passed null or no
     * arguments exist.
     */
    private val cengurId: String? by lazy { arguments?.getString(ARG_CENGUR_ID, null) }

    private val popularHeader by lazy {
        TitleListItem(
            text = getString(R.string.most_popular_header),
            textColor = R.color.title_list_item_gray_color,
            margins = Margins(bottom = resources.getDimensionPixelSize(R.dimen.spacing_1x))
        )
    }
    private val otherHeader by lazy {
        TitleListItem(
            text = getString(R.string.other_header),
            textColor = R.color.title_list_item_gray_color,
            margins = Margins(top = resources.getDimensionPixelSize(R.dimen.spacing_2x),
                bottom = resources.getDimensionPixelSize(R.dimen.spacing_1x))
        )
    }
    private val divider by lazy { HorizontalDividerListItem() }

    override fun getSelectedItemId(): Int? = R.id.nav_health
    override fun getScreenState(): MenuType = MenuType.BACK_TITLE
    /**
     * The visit state's service-flow flag decides between service and specialist wording; the
     * search hint in bindServicesList follows the same rule.
     */
    override fun getTitle(): String = if (serviceViewModel.visitState.isServiceFlow) {
            getString(R.string.select_service)
        } else {
            getString(R.string.select_specialist)
        }
    override fun shouldShowLoader(): Boolean? = false

    /**
     * Hides the keyboard, which may be open from the search field, before popping back to the
     * previous screen.
     */
    private fun closeFlow() {
        resetBottomBar()
        activity?.let { it.hideKeyboard() }
        parentFragmentManager.popBackStack()
    }

    /**
     * A blank phrase restores the full grouped list with headers; any other phrase yields a flat
     * list without headers or suggestions.
     */
    private fun filterServices(phrase: String): List<ListItem> {
        if (phrase.isBlank()) {
            return buildItems()
        }
        // Names starting with the phrase come first
        val filtered = allServices
            .filter { item -> textMatcher.matches(phrase, item.name, true) }
            .sortedBy { item -> !item.name.startsWith(phrase, true) }

        val result = mutableListOf<ListItem>()
        filtered.forEachIndexed { index, item ->
            result.add(item)
            // Dividers go only between rows, so three matches give five items and no trailing
            // divider.
            if (index < filtered.size - 1) {
                result.add(divider)
            }
        }
        return result.toList()
    }

    /**
     * With two suggestions and three services the result is: popular header, s1, divider, s2,
     * divider, other header, a1, divider, a2, divider, a3, eleven items in all.
     */
    private fun buildItems(): List<ListItem> {
        val result = mutableListOf<ListItem>()
        if (suggestedServices.isNotEmpty()) {
            result.add(popularHeader)
            suggestedServices.forEach { item ->
                result.add(item)
                // Every suggestion, the last included, is followed by a divider, which then sits
                // above the "other" header.
                result.add(divider)
            }
            result.add(otherHeader)
        }

        allServices.forEachIndexed { index, item ->
            result.add(item)
            if (index < allServices.size - 1) {
                result.add(divider)
            }
        }
        return result.toList()
    }

    private fun applySearch(phrase: String) {
        // The adapter's whole list is replaced on each call and the view scrolls to the top, since
        // the old position has no meaning in the new list.
        val filter = filterServices(phrase)
        adapter?.updateList(filter)
        binding.servicesList.scrollToPosition(0)
        // An empty result, including a blank phrase when there are no services at all, swaps the
        // list for the empty view.
        if (filter.isEmpty()) {
            binding.servicesList.visibility = View.GONE
            binding.emptyView.root.visibility = View.VISIBLE
        } else {
            binding.servicesList.visibility = View.VISIBLE
            binding.emptyView.root.visibility = View.GONE
        }
    }

    private fun bindServicesList(list: List<MedicalService>) {
        // The symptom checker link shows only in the specialist flow and only when the patient's
        // flag is true; healthSettings is already set here because this method runs only from the
        // settings observer.
        if (!serviceViewModel.visitState.isServiceFlow && serviceViewModel.visitState.patient?.shouldPresentSymptomChecker == true) {
            binding.symptomCheckerText.visibility = View.VISIBLE
            binding.symptomCheckerText.text = HtmlFormatter.format(getString(R.string.health_visit_choose_specialist_symptom_checker))
            binding.symptomCheckerText.onClick {
                linkNavigator.openLinkItem(healthSettings.getLinkItem(HealthLinkType.SYMPTOM_CHECKER))
            }
        } else {
            binding.symptomCheckerText.visibility = View.GONE
        }
        binding.searchInput.hint = if (serviceViewModel.visitState.isServiceFlow) {
            getString(R.string.select_service_hint)
        } else {
            getString(R.string.select_specialist_hint)
        }
        binding.searchInput.setupView(object : PzuSearchEditText.SearchListener {

            override fun onClear() {
            }

            override fun onTextChanged(text: String?) {
                applySearch(text.orEmpty())
            }
        })
        // A new adapter is created on every call, so a repeated emission from loadSuggestions
        // replaces the previous one completely.
        adapter = RendererAdapter().apply {
            registerRenderer(HorizontalDividerRenderer(requireContext()))
            registerRenderer(TitleRenderer(requireContext()))
            registerRenderer(ServiceItemRenderer(requireContext(), onItemSelected = { itemData ->
                selectService(itemData.service)
            }))
        }

        // allServices must be assigned before buildItems runs, or the list would be built from the
        // previous contents.
        allServices = list
            .filter { item -> !item.serviceName.isNullOrEmpty() }
            .map { ServiceItem(it) }

        adapter?.setList(buildItems())
        binding.servicesList.adapter = adapter
        // Reapplies text already in the search field, so a list delivered after the user has typed
        // is shown filtered rather than in full.
        if (!binding.searchInput.text.isBlank()) {
            applySearch(binding.searchInput.text)
        }
    }

    private fun selectService(service: MedicalService) {
        // Without a cengurId the choice replaces any earlier selection with a one-element list and
        // the screen closes right away.
        if (cengurId == null) {
            serviceViewModel.visitState.services = mutableListOf(SelectedService(service))
            closeFlow()
        } else {
            showFullScreenLoader()

            // The lazy cengurId cannot change between the null check and this use.
            visitViewModel.loadSelection(cengurId!!, listOf(service)).observeNotNullCopy(viewLifecycleOwner) { result ->
                if (result.isDirect) {
                    serviceViewModel.visitState.updateSelection(null, result.model.matchingRuleCode)
                    showBuyProcess(result)
                } else {
                    serviceViewModel.visitState.updateSelection(result.services.toMutableList(), result.model.matchingRuleCode)
                    closeFlow()
                }
            }
        }
    }

    private fun showBuyProcess(result: ServiceSelectionResult) {
        ServiceSelectionFlow(this, object : ServiceSelectionFlow.Callback {
            // Cancelling shows a dialog and leaves this screen open so another service can be
            // picked.
            override fun onCancel() {
                dialogHelper.showDialog(context)
                resetBottomBar()
            }

            override fun onServicesSelected(services: List<SelectedService>) {
                // The matching rule code saved in selectService is passed through unchanged.
                serviceViewModel.visitState.updateSelection(
                    services.toMutableList(),
                    serviceViewModel.visitState.matchingRuleCode
                )
                closeFlow()
            }
        }).start(result)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no item animator, the list replacements made on each keystroke are not animated.
        binding.servicesList.itemAnimator = null
        showFullScreenLoader()
        // Suggestions are requested only after settings arrive, because the request needs the
        // purchase-process flag from the settings.
        settingsViewModel.getSettings().observeNotNullCopy(viewLifecycleOwner) { healthSettingsResponse ->
            healthSettings = healthSettingsResponse
            // The checks run in order, so telemedicine wins over consultation, consultation wins
            // over the service flow, and null is sent when none of these flags is set.
            visitViewModel.loadSuggestions(when {
                serviceViewModel.visitState.isTelemedicine -> MedicalServiceType.TELEMEDICINE
                serviceViewModel.visitState.isConsultation -> MedicalServiceType.CONSULTATION
                serviceViewModel.visitState.isServiceFlow -> MedicalServiceType.OTHER
                else -> null
            }, healthSettingsResponse.isBuyProcessForVisit()).observeNotNullCopy(viewLifecycleOwner) { response ->
                if (response is SimpleState.Success) {
                    if (serviceViewModel.visitState.patient != null) {
                        suggestedServices = response.data.suggestions?.map { item -> ServiceItem(item) } ?: emptyList()
                    }
                    bindServicesList(response.data.services ?: emptyList())
                } else {
                    // Any non-success state reports its error and leaves the screen.
                    errorDisplayer.handleError((response as SimpleState.Error).exception, context)
                    parentFragmentManager.popBackStack()
                }
                resetBottomBar()
            }
        }
        // Errors from the view model's separate error stream, such as a failed selection lookup,
        // are reported without closing the screen.
        visitViewModel.errors.observe(viewLifecycleOwner) { exception ->
            errorDisplayer.handleError(exception, context)
            resetBottomBar()
        }
    }

    companion object {
        private const val ARG_CENGUR_ID = "CENGUR_ID"

        /**
         * The id is stored even when null, which getString later reads back as null.
         */
        fun newInstance(cengurId: String?) = VisitChooseSingleServiceFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_CENGUR_ID, cengurId)
            }
        }
    }
}
