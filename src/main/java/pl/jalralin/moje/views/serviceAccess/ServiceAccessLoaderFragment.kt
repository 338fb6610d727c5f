/*
 * Fetches service-access data through a view model, then swaps this loader for a web-view fragment
 * that POSTs the collected parameters to a resolved URL. Arguments are written by the companion
 * factory and read back lazily from the bundle. onViewCreated validates the service type, binds
 * the response and error observers, and only then calls load. A response resolves the target URL
 * and merges the POST fields before the loader pops itself and pushes the web fragment. Any
 * failure reports through ErrorHandler and pops the back stack.
 */
package pl.jalralin.moje.views.serviceAccess

import android.os.Build
import android.os.Bundle
import android.view.View
import services.ServiceType
import extensions.observeData
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import webview.LinkSource
import webview.PakArguments
import pl.jalralin.moje.R
import pl.jalralin.moje.components.webview.pak.PakFragment
import pl.jalralin.moje.models.SystemCode
import pl.jalralin.moje.views.home.HomeBaseFragment
import pl.jalralin.moje.views.serviceAccess.rest.ServiceAccessPostResponse
import app.error.ErrorHandler
import navigation.MenuType
import app.products.ProductItem
import app.serviceaccess.ServiceAccessViewModel

class ServiceAccessLoaderFragment : HomeBaseFragment(R.layout.loader) {

    private val viewModel: ServiceAccessViewModel by viewModel<ServiceAccessViewModel>()
    private val service: ErrorHandler by inject<ErrorHandler>()

    override fun getMenuItemId(): Int = R.id.desktop

    override fun getTabState(): MenuType = MenuType.BACK_ICONS

    override fun getScreenTitle(): String? = null

    /**
     * On Tiramisu and later the typed getSerializable overload is used; older versions cast with
     * as?, so a value of the wrong type becomes null instead of throwing.
     */
    private val serviceType by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(SERVICE_TYPE, ServiceType::class.java)
            } else {
                it.getSerializable(SERVICE_TYPE) as? ServiceType
            }
        }
    }

    private val serviceId by lazy { arguments?.getString(SERVICE_ID) }
    private val systemCode by lazy { arguments?.let {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            it.getSerializable(SYSTEM_CODE, SystemCode::class.java)
        } else {
            it.getSerializable(SYSTEM_CODE) as? SystemCode
        }
    } }
    private val destinationUrl by lazy { arguments?.getString(DESTINATION_URL) }
    /**
     * The class token HashMap::class.java carries no type arguments, so the result must be cast
     * unchecked to HashMap<String, String>.
     */
    @Suppress("UNCHECKED_CAST")
    private val additionalPostParams by lazy { arguments?.let {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            it.getSerializable(ADDITIONAL_POST_PARAMS, HashMap::class.java) as HashMap<String, String>?
        } else {
            it.getSerializable(ADDITIONAL_POST_PARAMS) as? HashMap<String, String>
        }
    } }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a service type, load cannot be called, so the fragment reports an error and
        // closes before any observer is registered.
        if (serviceType == null) {
            closeWithError()
            return
        }
        // Both observers are bound to viewLifecycleOwner, so they stop delivering once the view is
        // destroyed.
        viewModel.responses().observeData(viewLifecycleOwner) { handleResponse(it!!) }
        viewModel.errors().observeData(viewLifecycleOwner) {
            service.handle(it, context)
            parentFragmentManager.popBackStack()
        }
        viewModel.load(serviceType!!, serviceId, systemCode)
    }

    private fun handleResponse(response: ServiceAccessPostResponse) {
        // An explicit destination argument wins over the server's location; with no argument and a
        // locationUrl of "x", "x" is used.
        val url = destinationUrl ?: response.locationUrl

        if (url.isNullOrBlank()) {
            closeWithError()
        } else {
            val params = LinkedHashMap<String, String>()
            // LinkedHashMap keeps insertion order, and the additional params are put after the
            // response data, so on a duplicate key the additional value overwrites the server's
            // value.
            response.data?.forEach { params[it.name] = it.value }
            additionalPostParams?.let { params.putAll(it) }
            // Popping before pushing keeps the loader off the back stack, so going back skips it;
            // only NOFE_INPZU requests are tagged with a source app.
            parentFragmentManager.popBackStack()
            pushFragment(
                PakFragment.FACTORY.newInstance(
                    PakArguments(
                        url = url,
                        postData = params,
                        sourceApp = if (serviceType == ServiceType.NOFE_INPZU) LinkSource.OFE_INPZU else null
                    )
                )
            )
        }
    }

    override fun shouldShowBottomBar(): Boolean = false

    /**
     * Shared failure path: shows the generic error and leaves the screen.
     */
    private fun closeWithError() {
        service.show(context)
        parentFragmentManager.popBackStack()
    }

    companion object FACTORY {

        private const val SERVICE_ID = "SERVICE_ID"
        private const val SERVICE_TYPE = "SERVICE_TYPE"
        private const val SYSTEM_CODE = "SYSTEM_CODE"
        private const val DESTINATION_URL = "DESTINATION_URL"
        private const val ADDITIONAL_POST_PARAMS = "ADDITIONAL_POST_PARAMS"

        /**
         * Null values are stored as-is, and the lazy readers then return null for them.
         */
        private fun createInstance(
            serviceType: ServiceType?,
            serviceId: String?,
            systemCode: SystemCode?,
            destinationUrl: String?,
            additionalPostParams: HashMap<String, String>?
        ): ServiceAccessLoaderFragment {
            return ServiceAccessLoaderFragment().apply {
                val args = Bundle()
                args.putString(SERVICE_ID, serviceId)
                args.putSerializable(SERVICE_TYPE, serviceType)
                args.putSerializable(SYSTEM_CODE, systemCode)
                args.putString(DESTINATION_URL, destinationUrl)
                args.putSerializable(ADDITIONAL_POST_PARAMS, additionalPostParams)
                arguments = args
            }
        }

        fun forProduct(product: ProductItem.FinanceProductItem, destinationUrl: String?, context: String?) = createInstance(
            serviceType = ServiceType.NOFE_INPZU,
            serviceId = null,
            systemCode = product.systemCode,
            destinationUrl = destinationUrl,
            additionalPostParams = HashMap<String, String>().apply {
                // The requested URL depends on the product's system code; any code other than NOFE
                // or INPZU gets an empty string.
                this["requestedURL"] = when (product.systemCode) {
                    SystemCode.NOFE -> "https://portal.example/account/life/dashboard/my-products?pairFromnOFE=true"
                    SystemCode.INPZU -> "https://portal.example/account/life/dashboard/my-products?pairFromInpzu=true"
                    else -> ""
                }
                // A null context is sent as an empty string, so the key is always present.
                this["context"] = context ?: ""
            }
        )
    }
}
