/*
 * Loads the products view model and returns the first view state other than Loading. The helper
 * takes a configuration for the stub backend, or null to start no backend at all. Each test can
 * therefore choose a full list, a partial one, an empty one, or a request that finds nothing
 * listening. Any backend that was started is stopped afterwards either way.
 */
package dashboard

import app.products.ProductsViewModel
import app.products.ProductsViewModel.ProductsViewState
import backend.StubBackend
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import pl.jalralin.moje.BuildConfig

/** The products tab: the list, a partial list with its note, the empty state and the error. */
@RunWith(RobolectricTestRunner::class)
class DashboardProductsTest {

    private fun load(configure: (StubBackend.() -> Unit)?): ProductsViewState? {
        // With a null configure no backend is started, which is how the error case arises; the
        // safe call in finally matches this.
        val backend = configure?.let { StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start().apply(it) }
        try {
            val viewModel = GlobalContext.get().get<ProductsViewModel>()
            viewModel.loadProducts()
            val deadline = System.currentTimeMillis() + 30_000
            while (System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper()
                // A null or Loading value keeps the loop going; after thirty seconds the current
                // value is returned as it is, possibly still Loading.
                viewModel.viewState.value?.takeIf { it != ProductsViewState.Loading }?.let { return it }
                Thread.sleep(20)
            }
            return viewModel.viewState.value
        } finally {
            backend?.stop()
        }
    }

    @Test
    fun theUsersProductsShow() {
        val state = load {} as ProductsViewState.Success
        assertEquals(listOf("DOM/2026/0001"), state.products.map { it.number })
        assertEquals(false, state.isError)
    }

    @Test
    fun aPartialListShowsWithItsNoteAndAnEmptyCompleteOneShowsTheEmptyState() {
        // Each load starts a fresh backend, so the two changes apply to separate calls. An
        // incomplete list gives Success with isError set, and a cleared complete list gives Empty.
        assertTrue((load { dashboard.productsComplete = false } as ProductsViewState.Success).isError)
        assertEquals(ProductsViewState.Empty, load { dashboard.products.clear() })
    }

    @Test
    fun anUnreachableBackendShowsTheError() {
        assertEquals(ProductsViewState.Error, load(null))
    }
}
