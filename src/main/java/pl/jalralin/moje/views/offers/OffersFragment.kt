/*
 * Shows a row of contact buttons, a header and one or two offer cards in a recycler list, or an
 * empty view holding only the contact buttons when the offers load with no entries. Both view
 * models are scoped to the activity. Their general settings and offers live data are combined into
 * pairs for one observer, which is tied to the view lifecycle and picks a branch by the offers
 * state. The two offer cards are built lazily, once per fragment instance, the first time the list
 * is built.
 */
package pl.jalralin.moje.views.offers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import navigation.LinkNavigator
import app.offer.OfferType
import app.offers.OffersViewModel
import livedata.combine
import pl.jalralin.moje.databinding.FragmentOffersBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import pl.jalralin.moje.R
import pl.jalralin.moje.common.recyclerview.ItemModel
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.common.recyclerview.listitem.CardFullTileItem
import pl.jalralin.moje.common.recyclerview.listitem.CardFullTileRenderer
import pl.jalralin.moje.ui.standard.recyclerview.listitem.HeaderListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.ListHeaderRenderer
import pl.jalralin.moje.common.recyclerview.listitem.LoaderListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.LoaderRenderer
import pl.jalralin.moje.common.state.SimpleState
import pl.jalralin.moje.feature.settings.general.GeneralSettingsResponse
import pl.jalralin.moje.health.views.list.CircleButtonsListItem
import pl.jalralin.moje.health.views.list.CircleButtonsRenderer
import pl.jalralin.moje.models.CircleButtonItem
import pl.jalralin.moje.views.BaseInnerTabFragment
import tracking.AnalyticsEvents
import links.HealthLinkType
import analytics.Analytics
import app.settings2.SettingsViewModel

class OffersFragment : BaseInnerTabFragment() {
    /**
     * Set in onCreateView; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentOffersBinding

    /**
     * Owner is the activity, so this instance outlives the fragment's view and is the same one any
     * other activity-scoped request for this type receives.
     */
    private val offersViewModel by viewModel<OffersViewModel>(ownerProducer = { requireActivity() })
    private val settingsViewModel by viewModel<SettingsViewModel>(ownerProducer = { requireActivity() })
    private val analytics by inject<Analytics>()
    /**
     * Despite its name this is a LinkNavigator; the contact buttons use it to open link items.
     * Injection is lazy, so the context parameter is read at first use, not at fragment
     * construction.
     */
    private val settingsRepository by inject<LinkNavigator> { parametersOf(context) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The inflated view is not attached here; the fragment manager adds the returned root to
        // the container.
        binding = FragmentOffersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // One renderer is registered for each item type used below: circle buttons, header, card
        // tile and loader.
        val adapter = RendererAdapter()
        adapter.registerRenderer(CircleButtonsRenderer(requireContext()))
        adapter.registerRenderer(ListHeaderRenderer(requireContext()))
        adapter.registerRenderer(CardFullTileRenderer(requireContext()))
        adapter.registerRenderer(LoaderRenderer(requireContext()))
        // The loader stays visible until the observer receives a success or error state; any other
        // state leaves the list unchanged.
        adapter.setList(listOf(LoaderListItem()))
        binding.recyclerView.adapter = adapter

        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, so the
        // callback never reaches a binding from a destroyed view.
        settingsViewModel.generalSettings.combine(offersViewModel.offers) { settingsResponse, offers ->
            settingsResponse to offers
        }.observe(viewLifecycleOwner) { (settings, offers) ->
            when (offers) {
                is SimpleState.SuccessState -> {
                    // A successful but empty result hides the list and shows the empty view. The
                    // contact buttons stay reachable there, built from the same settings.
                    if (offers.data.isEmpty()) {
                        binding.emptyView.bindContent(
                            contactItems = buildContactButtons(settings)
                        )
                        binding.recyclerView.visibility = View.GONE
                        binding.emptyView.visibility = View.VISIBLE
                    } else {
                        (binding.recyclerView.adapter as? RendererAdapter)?.updateList(buildItems(offers.data, settings))
                        binding.recyclerView.visibility = View.VISIBLE
                        binding.emptyView.visibility = View.GONE
                    }
                }

                is SimpleState.ErrorState -> {
                    (binding.recyclerView.adapter as? RendererAdapter)?.updateList(buildItems(listOf(OfferType.GROUP_OFFERS,OfferType.INDIVIDUAL_OFFERS), settings))
                    // On error, the list above is built from both offer types, so both cards show.
                    // The visibility is reset in case an earlier empty success had shown the empty
                    // view.
                    binding.recyclerView.visibility = View.VISIBLE
                    binding.emptyView.visibility = View.GONE
                }

                else -> Unit
            }
        }
    }

    /**
     * The label comes from the settings view model's value at first access, falling back to the
     * string resource. Because the item is lazy, later settings changes do not update it.
     */
    private val groupOffersItem by lazy {
        CardFullTileItem(
            R.drawable.ic_ludzie,
            settingsViewModel.settings.value?.getLinkItem(HealthLinkType.GROUP_OFFERS)?.buttonLabel
                ?: getString(R.string.group_offers),
            getString(R.string.group_offers_description),
            {
                // The click is tracked before navigation starts.
                analytics.track(AnalyticsEvents.groupOffersClick)
                navigateToKey(HealthLinkType.GROUP_OFFERS)
            },
            paddingLeft = resources.getDimensionPixelSize(R.dimen.default_screen_padding),
            paddingRight = resources.getDimensionPixelSize(R.dimen.default_screen_padding),
        )
    }
    /**
     * Built the same way as the group card, using the individual link type and strings.
     */
    private val individualOffersItem by lazy {
        CardFullTileItem(
            R.drawable.ic_mezczyzna,
            settingsViewModel.settings.value?.getLinkItem(HealthLinkType.INDIVIDUAL_OFFERS)?.buttonLabel
                ?: getString(R.string.individual_offers),
            getString(R.string.individual_offers_description),
            {
                analytics.track(AnalyticsEvents.individualOffersClick)
                navigateToKey(HealthLinkType.INDIVIDUAL_OFFERS)
            },
            paddingLeft = resources.getDimensionPixelSize(R.dimen.default_screen_padding),
            paddingRight = resources.getDimensionPixelSize(R.dimen.default_screen_padding),
        )
    }

    /**
     * Returns two buttons, order contact then find us, with labels from the given settings or
     * string fallbacks. Each click handler captures these settings and looks up its link item
     * again when clicked. It passes that item to the navigator even when the lookup returns null.
     */
    private fun buildContactButtons(settings:GeneralSettingsResponse): List<CircleButtonItem> {
      return mutableListOf<CircleButtonItem>().apply {
          add(
              CircleButtonItem(
                  settings.getLinkItem(HealthLinkType.ORDER_CONTACT)?.buttonLabel ?: getString(R.string.order_contact),
                  R.drawable.ic_phone_analog,
                  {
                      analytics.track(AnalyticsEvents.orderContact)
                      settingsRepository.open(settings.getLinkItem(HealthLinkType.ORDER_CONTACT))
                  },
                  R.drawable.bg_oval_white_with_ripple
              )
          )
          add(
              CircleButtonItem(
                  settings.getLinkItem(HealthLinkType.FOUND_US)?.buttonLabel ?: getString(R.string.find_us),
                  R.drawable.ic_home_pzu,
                  {
                      analytics.track(AnalyticsEvents.findUs)
                      settingsRepository.open(settings.getLinkItem(HealthLinkType.FOUND_US))
                  },
                  R.drawable.bg_oval_white_with_ripple
              )
          )
      }
    }

    /**
     * Items are ordered as contact row, then header, then cards. For example, [GROUP_OFFERS] gives
     * the row, the header and the group card. An empty list, or one holding neither type, gives
     * both cards with the individual card first.
     */
    private fun buildItems(offers: List<OfferType>, settings: GeneralSettingsResponse): List<ItemModel> {
        return mutableListOf<ItemModel>().apply {
            val contactButtons = buildContactButtons(settings)
            addAll(
                listOf(
                    CircleButtonsListItem(
                        contactButtons
                    ),
                    HeaderListItem(
                        getString(R.string.offers_for_you),
                        paddingLeft = resources.getDimensionPixelSize(R.dimen.default_screen_padding),
                        paddingRight = resources.getDimensionPixelSize(R.dimen.default_screen_padding),
                    )
                )
            )

            // Without a single matching offer type both cards are shown
            when {
                // Both types are checked first. Otherwise the single-type branches below would
                // match and show only one card.
                offers.containsAll(listOf(OfferType.INDIVIDUAL_OFFERS, OfferType.GROUP_OFFERS)) -> addAll(
                    listOf(
                        individualOffersItem,
                        groupOffersItem
                    )
                )

                offers.contains(OfferType.INDIVIDUAL_OFFERS) -> add(individualOffersItem)
                // Reached only when INDIVIDUAL_OFFERS is absent, so only the group card is added.
                offers.contains(OfferType.GROUP_OFFERS) -> add(groupOffersItem)
                else -> addAll(listOf(individualOffersItem, groupOffersItem))
            }
        }
    }
}
