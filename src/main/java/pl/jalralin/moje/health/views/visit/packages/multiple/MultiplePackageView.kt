/*
 * Fills a package layout on each bind. The service rows are cleared and rebuilt, the count label
 * is set, and the button reports the whole service list to the listener.
 */
package pl.jalralin.moje.health.views.visit.packages.multiple

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.ext.onClick
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.ViewMultipleServicesPackageBinding
import visit.SelectedService

/** A medical package with the chosen services it covers, chosen with its button. */
class MultiplePackageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * This two-argument inflate attaches the layout's views directly to this LinearLayout.
     */
    private val binding = ViewMultipleServicesPackageBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
    }

    fun bind(name: String, services: List<SelectedService>, listener: MultipleServicesPackagesContainerView.ServicesSelectionListener) {
        binding.titleText.text = name
        // Clearing first keeps a rebind from adding rows after those of an earlier package.
        binding.container.removeAllViews()
        services.forEach { binding.container.addView(TextView(context).apply { text = it.service.serviceName }) }
        // The count selects the plural form and is also the format argument, so 1 and 3 services
        // get different wording.
        binding.priceText.text = resources.getQuantityString(R.plurals.health_package_covered_services, services.size, services.size)
        binding.actionButton.onClick { listener.onServicesChanged(services) }
    }
}
