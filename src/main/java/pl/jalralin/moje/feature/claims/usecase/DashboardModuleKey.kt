package pl.jalralin.moje.feature.claims.usecase

import app.module.ModuleType

/** The module whose status decides whether the dashboard's claims tab is available. */
object DashboardModuleKey {
    fun get() = ModuleType.CLAIMS
}
