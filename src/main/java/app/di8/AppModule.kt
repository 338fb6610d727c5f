/*
 * Declares Koin bindings: a fresh SubscriptionInteractor per lookup and two view models, each with
 * arguments resolved by get().
 */
package app.di8

import app.card2.CardViewModel
import app.subscriptions.SubscriptionsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import subscription2.SubscriptionInteractor

val appModule = module {

    factory { SubscriptionInteractor(get(), get()) }
    viewModel { SubscriptionsViewModel(get(), get()) }
    viewModel { CardViewModel(get(), get()) }

}
