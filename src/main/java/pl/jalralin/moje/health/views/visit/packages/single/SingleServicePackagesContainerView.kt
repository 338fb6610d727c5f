/*
 * Renders one package view per service package in a vertical list and wires both those views and
 * the "without package" button straight to the given listener. No added views are tracked, so each
 * bindModel call appends another full set below any views added before.
 */
package pl.jalralin.moje.health.views.visit.packages.single

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import contracts.MedicalContractsModel
import app.ui.ext.onClick
import pl.jalralin.moje.databinding.ViewSingleServicePackagesContainerBinding
import servicepackages.ServicePackagesSelection
import singlepackage.SinglePackageView

class SingleServicePackagesContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ViewSingleServicePackagesContainerBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
    }

    fun bindModel(medicalContractsModel: MedicalContractsModel, listener: ServicePackagesSelection.Listener) {
        binding.withoutPackageButton.onClick {
            listener.onWithoutPackageSelected()
        }
        // A null package list adds nothing.
        medicalContractsModel.packages?.forEach { packageModel ->
            val packageView = SinglePackageView(context).apply {
                // Packages that share a name get the same view id.
                id = packageModel.name.hashCode()
            }
            packageView.bind(packageModel.name, packageModel.services, listener)
            binding.container.addView(packageView)
        }
    }
}
