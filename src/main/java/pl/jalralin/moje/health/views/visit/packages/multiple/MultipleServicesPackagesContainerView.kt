/*
 * Renders one view per service package from a contracts model in a vertical list and forwards
 * their selection events, plus the "without package" button, to one listener. The package views it
 * adds are kept in a map keyed by package name, so calling bindModel again removes the earlier set
 * before adding a fresh one. Each package view reports changes through a callback that reads the
 * stored listener field when it fires, so events reach whichever listener was bound last.
 */
package pl.jalralin.moje.health.views.visit.packages.multiple

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import contracts.MedicalContractsModel
import app.ui.ext.onClick
import pl.jalralin.moje.databinding.ViewMultipleServicesPackagesContainerBinding
import servicepackages.ServicePackagesSelection
import visit.SelectedService
import java.util.HashMap

class MultipleServicesPackagesContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ViewMultipleServicesPackagesContainerBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Tracks only the package views this class adds, so rebinding can remove them without touching
     * views that the inflated layout owns.
     */
    private val packageViews = HashMap<String, MultiplePackageView>()
    private var listener: ServicePackagesSelection.Listener? = null

    init {
        orientation = VERTICAL
    }

    private fun createPackageView(packageName: String, packageServices: List<SelectedService>): MultiplePackageView {
        // The package name's hash serves as the view id
        val packageView = MultiplePackageView(context).apply {
            id = packageName.hashCode()
        }
        packageView.bind(packageName, packageServices, object : ServicesSelectionListener {
            override fun onServicesChanged(services: List<SelectedService>) {
                listener?.onServicesSelected(services)
            }
        })
        return packageView
    }

    fun bindModel(medicalContractsModel: MedicalContractsModel, listener: ServicePackagesSelection.Listener) {
        this.listener = listener

        binding.withoutPackageButton.onClick {
            this.listener?.onWithoutPackageSelected()
        }

        // Views must be detached before the map is cleared, because clearing first would lose the
        // only references to them.
        packageViews.values.forEach { binding.container.removeView(it) }
        packageViews.clear()
        // A null package list leaves the container with no package views, and only the button
        // remains.
        medicalContractsModel.packages?.forEach { packageModel ->
            val packageView = createPackageView(packageModel.name, packageModel.services)
            binding.container.addView(packageView)
            packageViews[packageModel.name] = packageView
        }
    }

    /**
     * Lets a package view report its current service selection back to this container.
     */
    interface ServicesSelectionListener {
        fun onServicesChanged(services: List<SelectedService>)
    }
}
