// The start: runs the app in Robolectric the way the launcher does. The application comes from
// the manifest, the activity from the MAIN/LAUNCHER intent, then each activity it starts in turn,
// with the stand-ins of stubs/: the backend on this machine and the device's key store. Prints the texts of the screen that ends up
// showing and writes a PNG of it to app/target/start/screen.png.
import android.app.Activity
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backend.StubBackend
import java.io.File
import keystore.AndroidKeyStoreStandIn
import java.net.URI
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.PzuApplication

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The manifest's application itself (not the tests' TestPzuApplication that a test build leaves
// beside it), on a phone's screen.
@Config(application = PzuApplication::class, qualifiers = "w360dp-h640dp")
class StartRunner {

    @Test
    fun start() {
        AndroidKeyStoreStandIn.install()
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()
        try {
            val context = ApplicationProvider.getApplicationContext<android.app.Application>()
            var intent: Intent? = context.packageManager.getLaunchIntentForPackage(context.packageName)
            var activity: Activity? = null
            while (intent != null) {
                val name = intent.component?.className ?: break
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(name) as Class<Activity>
                activity = Robolectric.buildActivity(type, intent).setup().get()
                startServices(context)
                ShadowLooper.idleMainLooper()
                intent = shadowOf(activity).nextStartedActivity
            }
            val screen = activity ?: error("the launcher started no activity")
            println("Screen: ${screen.javaClass.name}")
            texts(screen.window.decorView).forEach { println(it) }
            val root = screen.window.decorView
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val png = File("target/start/screen.png").apply { parentFile.mkdirs() }
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("PNG: ${png.absolutePath}")
            println("Backend: ${backend.requests.joinToString()}")
        } finally {
            backend.stop()
        }
    }

    /** Runs each service that the app started, as the system would, until it stops itself. */
    private fun startServices(context: android.app.Application) {
        while (true) {
            val intent = shadowOf(context).nextStartedService ?: return
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Service>
            val service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get()
            val deadline = System.currentTimeMillis() + 30_000
            while (!shadowOf(service).isStoppedBySelf && System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
            }
            println("Service: ${type.name}${if (shadowOf(service).isStoppedBySelf) " (done)" else ""}")
        }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOfNotNull(view.contentDescription?.toString()?.takeIf { it.isNotBlank() })
    }
}
