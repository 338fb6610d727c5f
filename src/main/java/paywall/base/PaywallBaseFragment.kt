/*
 * Base for paywall screens that gets two dependencies lazily through Koin and exposes them through
 * casting getters. The first is a PaywallViewModel kept in the host activity's store. The second
 * is an ActivityNavigator from the fragment's scope. Neither is built until first access, which
 * therefore has to happen while the fragment is attached.
 */
package paywall.base

import androidx.lifecycle.ViewModel
import app.intent.ActivityNavigator
import app.navigation2.NavLayoutFragment
import paywall3.PaywallViewModel
import pl.jalralin.moje.feature.paywall.PaywallActivity

abstract class PaywallBaseFragment constructor(contentLayoutId: Int = 0): NavLayoutFragment(contentLayoutId) {

    /**
     * The view model lives in the activity's store, so other paywall fragments in the same
     * activity get the same instance. NONE mode skips locking and assumes access from a single
     * thread.
     */
    private val viewModel: Lazy<ViewModel> = lazy(
        mode = LazyThreadSafetyMode.NONE,
        initializer = PaywallViewModelFactory(
            fragment = this,
            qualifier = null,
            ownerProducer = ActivityProvider(this),
            extrasProducer = null,
            parameters = null
        )
    )

    private val service: Lazy<Any> = lazy(
        mode = LazyThreadSafetyMode.SYNCHRONIZED,
        initializer = ServiceProvider(
            koinScopeHolder = this,
            qualifier = null,
            parameters = null
        )
    )

    protected val paywallService: ActivityNavigator get() = service.value as ActivityNavigator

    /**
     * Null when the host activity is of any other type, so callers must handle the absent case.
     */
    protected val paywallActivity: PaywallActivity? get() = activity as? PaywallActivity

    /**
     * The cast succeeds because the factory always resolves PaywallViewModel, even though the lazy
     * is typed as plain ViewModel.
     */
    protected val paywallViewModel: PaywallViewModel get() = viewModel.value as PaywallViewModel

    /** Leaves the paywall's current step, as when a step can't go on. */
    protected fun stopSession() = popOrFinish()
}
