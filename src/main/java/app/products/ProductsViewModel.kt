/*
 * Turns the dashboard flow into view states for the products screen and exposes them as read-only
 * LiveData. Each loadProducts call posts Loading, then one state per emission, or Error if the
 * flow fails.
 */
package app.products

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.dispatchers.CoroutinesDispatcherProvider
import app.util3.catchAndLogWith
import app.viewmodel2.BaseViewModel
import calendar2.CalendarDashboard
import pl.jalralin.moje.network.model.dashboard.Product

class ProductsViewModel(
    private val dashboardInteractor: CalendarDashboard,
    coroutinesDispatcherProvider: CoroutinesDispatcherProvider,
) : BaseViewModel(coroutinesDispatcherProvider) {

    private val stateLiveData = MutableLiveData<ProductsViewState>()
    val viewState: LiveData<ProductsViewState>
        get() = stateLiveData

    fun loadProducts() =
        launchBackground {
            // postValue is used because this runs on a background coroutine.
            stateLiveData.postValue(ProductsViewState.Loading)
            dashboardInteractor.observeDashboard()
                .catchAndLogWith {
                    stateLiveData.postValue(ProductsViewState.Error)
                }.collect { products ->
                    stateLiveData.postValue(
                        if (
                            products.hasAllData &&
                            products.products.isEmpty()
                        ) {
                            ProductsViewState.Empty
                        } else {
                            ProductsViewState.Success(products.products, !products.hasAllData)
                        },
                    )
                }
        }

    sealed class ProductsViewState {
        data object Loading : ProductsViewState()
        /**
         * isError marks partial data, so products can be shown together with an error hint.
         */
        data class Success(val products: List<Product>, val isError: Boolean) : ProductsViewState()
        data object Empty : ProductsViewState()
        data object Error : ProductsViewState()
    }

}
