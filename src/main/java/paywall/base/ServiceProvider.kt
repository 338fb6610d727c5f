package paywall.base

import android.content.ComponentCallbacks
import app.intent.ActivityNavigator

class ServiceProvider(
    private val koinScopeHolder: ComponentCallbacks,
    private val qualifier: hd.a_2?,
    private val parameters: (() -> Any?)?
) : () -> Any {

    /**
     * Always requests ActivityNavigator, which is why the base fragment's cast of this result
     * holds.
     */
    override fun invoke(): Any =
        Sc.a_2.a(koinScopeHolder).c(ActivityNavigator::class, qualifier, parameters)
}
