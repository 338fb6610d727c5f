package sport

import backend.StubBackend
import java.net.URI
import org.robolectric.shadows.ShadowLooper
import pl.jalralin.moje.BuildConfig

/** Starts the backend stand-in as [configure] sets it, runs [start], and waits up to 30 s (idling the main looper) for [read]'s answer. */
fun <T> withStandIn(configure: StubBackend.() -> Unit, start: () -> Unit, read: () -> T?): T? {
    val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start().apply(configure)
    try {
        start()
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            read()?.let { return it }
            Thread.sleep(20)
        }
        return null
    } finally {
        backend.stop()
    }
}
