package paywall.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import c.j_2
import paywall3.PaywallViewModel

/**
 * Always builds PaywallViewModel. The declared ViewModel type means callers must cast the result
 * back.
 */
class PaywallViewModelFactory(
    private val fragment:               Fragment,
    private val qualifier       :       hd.a_2?,
    private val ownerProducer   :       () -> ViewModelStoreOwner,
    private val extrasProducer  :       (() -> CreationExtras)?,
    private val parameters      :       (() -> Any?)?
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        // Called only when the lazy first resolves, so the owner is looked up at that moment, not
        // at construction.
        val owner = ownerProducer()
        val viewModelStore = owner.viewModelStore
        // Explicit extras first, then the owner's defaults, then the fragment's own defaults
        val extras = extrasProducer?.invoke()
            ?: (owner as? j_2)?.defaultViewModelCreationExtras
            ?: fragment.defaultViewModelCreationExtras
        val scope = Sc.a_2.a(fragment)
        return od.a_2.c(PaywallViewModel::class, viewModelStore, null, extras, qualifier, scope, parameters)
    }
}
