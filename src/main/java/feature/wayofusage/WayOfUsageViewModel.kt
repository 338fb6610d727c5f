package feature.wayofusage

import app.dispatchers.CoroutinesDispatcherProvider
import app.viewmodel2.BaseViewModel

/** The way-of-use sheet's view model, which the flow's Koin module (mirito) provides; the sheet keeps its choice in the flow's state. */
class WayOfUsageViewModel(dispatcher: CoroutinesDispatcherProvider) : BaseViewModel(dispatcher)
