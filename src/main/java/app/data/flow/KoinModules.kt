package app.data.flow

import org.koin.core.module.Module

/**
 * The Koin modules of the parts in the build, which PzuApplication starts Koin with: the first commit's
 * app.di2.AppModules and app.koin3 first, then each part's module (a definition is registered once: a later module
 * doesn't repeat one of an earlier). KoinModulesTest checks the whole graph.
 */
fun koinModules(): List<Module> = app.di2.AppModules.getModules() + listOf(
    app.koin3.appModule,
    app.di.appModule,
    app.di.startModule,
    app.network.networkModule,
    app.di4.appModule,
    app.di7.appModule,
    app.di9.koinModule,
    app.di10.appModule,
    injection.appModule,
    di2.module,
    pl.appModule,
    ui.dialog.dialogModule,
    app.dispatchers.dataModule,
    pl.jalralin.moje.feature.login.di.loginModule,
    screens.di.screensModule,
    pl.jalralin.moje.feature.dashboard.dashboardModule,
    pl.jalralin.moje.feature.common.commonModule,
    pl.jalralin.moje.feature.paywall.di.paywallModule,
    dalvotix.sportModule,
    mirito.autoModule,
    pl.jalralin.moje.feature.auto.di.autoModule,
    pl.jalralin.moje.health.healthModule,
    pl.jalralin.moje.health.views.visit.visitModule,
    app.cookies.di.cookiesModule,
    pl.jalralin.moje.feature.voyager.di.voyagerModule,
    pl.jalralin.moje.feature.webview.webViewModule,
    ui.address.addressModule,
    pl.jalralin.moje.feature.home.di.homeModule,
    app.movables.di.module,
    app.di8.appModule,
    di.callbackModule,
    regulations.regulationsModule,
    buyoffer.di.buyOfferModule,
    pl.jalralin.moje.feature.payments.di.thankYouModule,
    pl.jalralin.moje.feature.notification.push.pushModule,
    pl.jalralin.moje.feature.loadoffer.di.loadOfferModule,
)
