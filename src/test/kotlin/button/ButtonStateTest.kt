/*
 * Renders an enabled and a disabled ButtonPrimary in one Compose column, then reads the unmerged
 * semantics tree directly instead of clicking views. It collects every node's OnClick action,
 * expects exactly one, invokes it, and expects only the enabled button's callback to have run.
 */
package button

import android.os.Looper
import java.time.Duration
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.allViews
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import text.LocalizedText
import window.WindowInfo

@RunWith(RobolectricTestRunner::class)
class ButtonStateTest {

    /**
     * A depth-first walk, node before children, so actions on nested nodes are found too.
     */
    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    @Test
    fun onlyAnEnabledButtonTakesClicks() {
        val clicked = mutableListOf<ButtonStatus>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            Column {
                listOf(ButtonStatus.ENABLED, ButtonStatus.DISABLED).forEach { status ->
                    ButtonPrimary(WindowInfo(), state = NextButtonState(status), text = LocalizedText.Plain(status.name)) { clicked += status }
                }
            }
        }
        // Advancing the main looper 100 ms lets composition and the first layout run before the
        // tree is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The Compose host view inside the decor view implements ViewRootForTest, which exposes
        // the semanticsOwner.
        val root = activity.window.decorView.allViews.filterIsInstance<ViewRootForTest>().first()
        val clickable = root.semanticsOwner.unmergedRootSemanticsNode.all()
            .mapNotNull { it.config.getOrNull(SemanticsActions.OnClick)?.action }
        // The disabled button exposes no OnClick action, so only one action is found.
        assertEquals(1, clickable.size)
        clickable.single().invoke()
        assertEquals(listOf(ButtonStatus.ENABLED), clicked)
    }
}
