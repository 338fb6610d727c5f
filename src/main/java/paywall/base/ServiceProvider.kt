/*
 * Looks up an ActivityNavigator in the Koin scope of the given component each time it is invoked.
 * It returns the navigator as Any, so callers must cast it back.
 */
package paywall.base

import android.content.ComponentCallbacks
import app.intent.ActivityNavigator
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ServiceProvider(
    private val koinScopeHolder: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): Any =
        koinScopeHolder.getKoinScope().get<ActivityNavigator>(ActivityNavigator::class, qualifier, parameters)
}
