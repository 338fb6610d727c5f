package pl.jalralin.moje.sport.views.search.noresult

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import pl.jalralin.moje.databinding.FragmentSportNoresultSearchBinding as NoResultSearchSportBinding
import extensions.setClickListener
import navigation.MenuType
import pl.jalralin.moje.R
import pl.jalralin.moje.views.home.HomeBaseFragment

class NoResultSearchSportFragment : HomeBaseFragment() {
    /**
     * Read once on first use and cached. Both are null if the fragment was built without
     * newInstance.
     */
    private val whatArgument by lazy { arguments?.getString(WHAT_EXTRA_NAME) }
    private val whereArgument by lazy { arguments?.getString(WHERE_EXTRA_NAME) }

    override fun getScreenTitle(): String? = null
    override fun getMenuItemId(): Int? = R.id.sport
    override fun getTabState(): MenuType = MenuType.BACK_ICONS
    override fun shouldShowBottomBar(): Boolean? = false
    lateinit var binding: NoResultSearchSportBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = NoResultSearchSportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val searchphrase = whatArgument
        val location = whereArgument

        // The comma separator is only shown when both parts are present
        if (searchphrase.isNullOrBlank() || location.isNullOrBlank()) {
            binding.searchTerms.text = "${whatArgument}${whereArgument}"
        } else {
            binding.searchTerms.text = "${whatArgument}, ${whereArgument}"
        }
        binding.goBack.setClickListener { requireActivity().onBackPressed() }
    }

    companion object {
        private const val WHAT_EXTRA_NAME = "what_extra"
        private const val WHERE_EXTRA_NAME = "where_extra"

        /**
         * Values go through the arguments bundle because the system recreates fragments with the
         * no-argument constructor and restores only the bundle.
         */
        fun newInstance(what: String, where: String): NoResultSearchSportFragment {
            val fragment = NoResultSearchSportFragment()
            val bundle = Bundle()
            bundle.putString(WHAT_EXTRA_NAME, what)
            bundle.putString(WHERE_EXTRA_NAME, where)
            fragment.arguments = bundle
            return fragment
        }
    }
}
