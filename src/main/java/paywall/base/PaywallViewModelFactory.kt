/*
 * Resolves a PaywallViewModel through Koin into the store of an owner that is chosen when the
 * factory runs. That owner, not the calling fragment, decides how long the instance lives. The
 * Koin scope still comes from the fragment. The result is typed only as ViewModel, so callers cast
 * it.
 */
package paywall.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.activity.ComponentActivity
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import paywall3.PaywallViewModel

class PaywallViewModelFactory(
    private val fragment:               Fragment,
    private val qualifier       :       Qualifier?,
    private val ownerProducer   :       () -> ViewModelStoreOwner,
    private val extrasProducer  :       (() -> CreationExtras)?,
    private val parameters      :       ParametersDefinition?
) : () -> ViewModel {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModel {
        // The producer runs at invoke time, not at construction, so a producer such as
        // requireActivity can safely run after the fragment attaches.
        val owner = ownerProducer()
        val viewModelStore = owner.viewModelStore
        // Explicit extras first, then the owner's defaults, then the fragment's own defaults
        val extras = extrasProducer?.invoke()
            ?: (owner as? ComponentActivity)?.defaultViewModelCreationExtras
            ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        // A null key lets the store use its default key for the class, so repeated calls against
        // the same store return the existing instance instead of creating another.
        return resolveViewModel(PaywallViewModel::class, viewModelStore, null, extras, qualifier, scope, parameters)
    }
}
