/*
 * Shows one service package as a vertical block with a title and a button. bind puts the package
 * name in the title and makes the button pass that package's services to the selection listener.
 */
package singlepackage

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.ext.onClick
import pl.jalralin.moje.databinding.ViewSingleServicePackageBinding
import servicepackages.ServicePackagesSelection
import visit.SelectedService

/** A medical package that covers the chosen service, chosen with its button. */
class SinglePackageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * The layout is inflated into this view itself, so its views become children of this
     * LinearLayout.
     */
    private val binding = ViewSingleServicePackageBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Stacks the inflated title and button vertically.
        orientation = VERTICAL
    }

    fun bind(name: String, services: List<SelectedService>, listener: ServicePackagesSelection.Listener) {
        binding.title.text = name
        binding.button.onClick { listener.onServicesSelected(services) }
    }
}
