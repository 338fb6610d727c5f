package pl.jalralin.moje

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.lifecycle.LiveData
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/** The semantics nodes of every composition an activity shows (the library's ui-test is not in the build). */
@OptIn(ExperimentalComposeUiApi::class)
fun Activity.composeNodes(): List<SemanticsNode> {
    // A recomposition waits for the next frame, which comes only as the looper's clock goes on; the
    // state written since is announced first (as the library's test rule does), in case an earlier
    // test's snapshot observer took the announcements.
    Snapshot.sendApplyNotifications()
    ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
    fun roots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }
    // Lazy lists compose their items as they are measured: each root is measured and laid out first (as the library's test rule does).
    return roots(window.decorView).onEach { it.measureAndLayoutForTest() }.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
}

fun Activity.composeTexts(): List<String> =
    composeNodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

/** Clicks the node that holds [text] (or the nearest clickable node above it), once it is clickable (a button enabled by the last change). */
fun Activity.clickComposeText(text: String) {
    fun clickable(): SemanticsNode? {
        var node: SemanticsNode? = composeNodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        return node
    }
    awaitOnClock { clickable() != null }
    clickable()!!.config[SemanticsActions.OnClick].action!!.invoke()
    ShadowLooper.idleMainLooper()
}

/** This view and every view under it. */
fun View.descendants(): List<View> =
    listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).descendants() } } ?: emptyList())

/** Whether a text view under this one that reads [text] shows. */
fun View.showsText(text: String): Boolean = descendants().any { it is TextView && it.isShown && it.text.toString() == text }

/** Taps the text view under this one that reads [text], through the clickable view that holds it. */
fun View.clickText(text: String, ignoreCase: Boolean = false) {
    var view: View? = descendants().first { it is TextView && it.text.toString().equals(text, ignoreCase) }
    while (view?.isClickable == false) view = view.parent as? View
    view!!.performClick()
    ShadowLooper.idleMainLooper()
}

/** Lets the main looper's clock run on (so held frames come) until [done] holds or ten seconds pass. */
fun awaitOnClock(done: () -> Boolean): Boolean {
    val deadline = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < deadline) {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }
    return done()
}

/** Observes this LiveData and lets the main looper run until [done] holds for its value or thirty seconds pass. */
fun <T> LiveData<T>.await(done: (T?) -> Boolean): T? {
    observeForever {}
    val deadline = System.currentTimeMillis() + 30_000
    while (System.currentTimeMillis() < deadline && !done(value)) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(20)
    }
    return value
}

/** Starts a test's screens and stops them after it, so that none stays subscribed to the event bus. */
class ScreenRule : ExternalResource() {
    private val started = mutableListOf<ActivityController<*>>()

    /**
     * Compose keeps the main thread's UI dispatcher (over that test's Choreographer) and its snapshot
     * observer for the whole process, while Robolectric gives each test a new main looper state: each
     * test gets a dispatcher of its own, so that its screens recompose.
     */
    override fun before() {
        val type = Class.forName("androidx.compose.ui.platform.AndroidUiDispatcher")
        val dispatcher = type.getDeclaredConstructor(Choreographer::class.java, Handler::class.java)
            .apply { isAccessible = true }.newInstance(Choreographer.getInstance(), Handler(Looper.getMainLooper())) as CoroutineContext
        val main = type.getDeclaredField("Main\$delegate").apply { isAccessible = true }.get(null)
        main.javaClass.getDeclaredField("_value").apply { isAccessible = true }
            .set(main, dispatcher + type.getMethod("getFrameClock").invoke(dispatcher) as CoroutineContext)
        val manager = Class.forName("androidx.compose.ui.platform.GlobalSnapshotManager")
        listOf("started", "sent").forEach { (manager.getDeclaredField(it).apply { isAccessible = true }.get(null) as AtomicBoolean).set(false) }
    }

    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().also { started += it }.get()

    override fun after() = started.reversed().forEach { runCatching { it.pause().stop().destroy() } }
}
