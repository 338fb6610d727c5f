/*
 * Constrains a composable between the parent's top and the given button's top, spanning start to
 * end, so it fills the space above that button.
 */
package ui.errorview

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainTitleBlock(
    private val buttonRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override operator fun invoke(scope: ConstrainScope) {
        scope.run {
            top.linkTo(parent.top)
            // Linking the bottom to the button's top keeps the title from overlapping it.
            bottom.linkTo(buttonRef.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
