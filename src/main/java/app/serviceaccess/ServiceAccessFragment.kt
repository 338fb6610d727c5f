/*
 * Runs a progress screen that asks the backend for access to a service and then hands over to a
 * web view that posts form data. The companion object packs the request inputs into the fragment's
 * arguments, and lazy properties read them back. In onViewCreated the fragment observes the view
 * model's result and error LiveData and only then starts the request. On success it merges the
 * response fields with any extra parameters, pops itself and opens PakFragment. On failure it
 * shows an error and pops itself.
 */
package app.serviceaccess

import android.os.Build
import android.os.Bundle
import android.view.View
import app.arguments.PzuWebViewArguments
import app.arguments.WebViewSource
import app.error.ErrorHandler
import app.fragment.base.BaseDashboardFragment
import app.products.ProductItem
import app.util3.observeNotNullCopy
import navigation.NavigationType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.feature.webview.PakFragment
import pl.jalralin.moje.network.model.dashboard.ServiceAccessPostResponse
import services.ServiceName
import pl.jalralin.moje.models.SystemCode
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class ServiceAccessFragment : BaseDashboardFragment(R.layout.fragment_progress) {

    private val viewModel by viewModel<ServiceAccessViewModel>()
    private val errorHandler: ErrorHandler by inject()

    /**
     * On API 33 and later the typed getSerializable is used; older versions use the deprecated
     * call with a safe cast, so a value of another type reads as null.
     */
    private val serviceType by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(SERVICE_TYPE_KEY, ServiceName::class.java)
            } else {
                @Suppress("DEPRECATION")
                (it.getSerializable(SERVICE_TYPE_KEY) as? ServiceName)
            }
        }
    }

    /**
     * Stays null when none was stored; forProduct always stores null.
     */
    private val serviceId by lazy {
        arguments?.getString(SERVICE_ID_KEY)
    }

    private val systemCode by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(SYSTEM_CODE_KEY, SystemCode::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable(SYSTEM_CODE_KEY) as? SystemCode
            }
        }
    }

    /**
     * When present, this URL takes precedence over the response's locationUrl in openWebView.
     */
    private val destinationUrl by lazy {
        arguments?.getString(DEST_URL_KEY)
    }

    /**
     * These are extra POST fields added after the response's fields. The value is null when the
     * bundle holds no map.
     */
    private val additionalPostParams by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                @Suppress("UNCHECKED_CAST")
                it.getSerializable(ADDITIONAL_POST_PARAMS_KEY, HashMap::class.java) as HashMap<String, String>?
            } else {
                @Suppress("DEPRECATION", "UNCHECKED_CAST")
                it.getSerializable(ADDITIONAL_POST_PARAMS_KEY) as? HashMap<String, String>
            }
        }
    }

    /**
     * Keeps the products item selected in the dashboard navigation and shows back icons with no
     * title.
     */
    override fun getSelectedItemId(): Int? = R.id.destination_fragment_mb_dashboard_products

    override fun getScreenState() = NavigationType.BACK_ICONS

    override fun getTitle(): String? = null

    override fun shouldShowLoader() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The request body cannot be built without a service type, so the screen shows a generic
        // error and leaves before any observer is attached or any request is started.
        if (serviceType == null) {
            dismissOnFailure()
            return
        }
        // Both observers are attached before the request starts and are bound to the view
        // lifecycle, so results that arrive after the view is destroyed are not handled.
        viewModel.resultLiveData.observeNotNullCopy(viewLifecycleOwner) { handleAccessResponse(it) }
        viewModel.stateData.observeNotNullCopy(viewLifecycleOwner) { handleLoadError(it as Exception) }
        viewModel.requestServiceAccess(serviceType!!, serviceId, systemCode)
    }

    /**
     * Shows the generic error dialog, not one based on a cause, and then pops this screen.
     */
    private fun dismissOnFailure() {
        errorHandler.showErrorDialog(context)
        parentFragmentManager.popBackStack()
    }

    /**
     * Passes the concrete exception to the error handler so it can choose the message, then pops
     * this screen.
     */
    private fun handleLoadError(e: Exception) {
        errorHandler.handleError(e, context)
        parentFragmentManager.popBackStack()
    }

    private fun handleAccessResponse(response: ServiceAccessPostResponse) {
        openWebView(response)
    }

    private fun openWebView(serviceAccessPostResponse: ServiceAccessPostResponse) {
        // For example, when destinationUrl is "X", X is used whatever the response holds. When it
        // is null, locationUrl is used. A null or blank result ends the flow through
        // dismissOnFailure.
        val url = destinationUrl ?: serviceAccessPostResponse.locationUrl
        if (url == null || url.isBlank()) {
            dismissOnFailure()
            return
        }

        // Response data first, then the extra params passed in the arguments
        val params = linkedMapOf<String, String>()
        // The linked map keeps insertion order. An extra parameter whose key matches a response
        // field replaces that value but keeps the field's position. For example, response fields
        // a=1 and context=x plus the extra context=y give a=1 followed by context=y.
        serviceAccessPostResponse.data?.let { list ->
            params.putAll(list.map { it.name to it.value })
        }
        additionalPostParams?.let { map ->
            params.putAll(map.map { it.key to it.value })
        }

        // The progress-only screen is popped before the web view is opened, which is the same exit
        // the failure paths take.
        parentFragmentManager.popBackStack()

        openFragment(
            PakFragment.newInstance(
                PzuWebViewArguments(
                    url = url,
                    postData = params,
                    pakCustomProcess = if (serviceType == ServiceName.SOCOFE_INPZU) {
                        WebViewSource.OFE_INPZU
                    } else null,
                )
            )
        )
    }

    companion object {

        /**
         * Each key is written in createServiceAccessFragment and read by the matching lazy
         * property, so the two must stay in sync.
         */
        private const val SERVICE_ID_KEY = "SERVICE_ID"
        private const val SERVICE_TYPE_KEY = "SERVICE_TYPE"
        private const val SYSTEM_CODE_KEY = "SYSTEM_CODE"
        private const val DEST_URL_KEY = "DESTINATION_URL"
        private const val ADDITIONAL_POST_PARAMS_KEY = "ADDITIONAL_POST_PARAMS"

        /**
         * Null arguments are stored as null entries and read back as null by the lazy properties.
         */
        private fun createServiceAccessFragment(
            serviceType: ServiceName,
            serviceId: String?,
            systemCode: SystemCode?,
            destinationUrl: String?,
            additionalParams: HashMap<String, String>?,
        ): ServiceAccessFragment {
            return ServiceAccessFragment().apply {
                arguments = Bundle().apply {
                    putString(SERVICE_ID_KEY, serviceId)
                    putSerializable(SERVICE_TYPE_KEY, serviceType)
                    putSerializable(SYSTEM_CODE_KEY, systemCode)
                    putString(DEST_URL_KEY, destinationUrl)
                    putSerializable(ADDITIONAL_POST_PARAMS_KEY, additionalParams)
                }
            }
        }

        /**
         * Builds a SOCOFE_INPZU access with no service id and the product subtype as the system
         * code. The requestedURL parameter carries a pairing URL chosen by subtype, and any other
         * subtype gets an empty URL.
         */
        fun forProduct(
            product: ProductItem.ActiveProduct,
            destinationUrl: String?,
            context: String?,
        ): ServiceAccessFragment {
            val subtype = product.subtype
            val requestedUrl = when (subtype) {
                SystemCode.SOCOFE -> "https://app.example/account/life/dashboard/my-products?pairFromSocofe=true"
                SystemCode.INPZU -> "https://app.example/account/life/dashboard/my-products?pairFromInpzu=true"
                else -> ""
            }
            return createServiceAccessFragment(
                serviceType = ServiceName.SOCOFE_INPZU,
                serviceId = null,
                systemCode = subtype,
                destinationUrl = destinationUrl,
                additionalParams = hashMapOf(
                    "requestedURL" to URLEncoder.encode(
                        requestedUrl,
                        StandardCharsets.UTF_8.name()
                    ),
                    "context" to (context ?: "")
                )
            )
        }
    }
}
