/*
 * Wraps content in a box that carries a context menu and shows the menu popup only while its state
 * is open, building a manager from the open position.
 */
package app.ui.theme

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.round

@Composable
fun ContextMenuArea(
    state: ContextMenuState,
    onDismiss: () -> Unit,
    onItemClick: (item: ContextMenuItem) -> Unit,
    modifier: Modifier = Modifier.Companion,
    enabled: Boolean = true,
    content: @Composable () -> Unit
) {
    // When disabled, the caller's modifier passes through without the context menu modifier.
    var mod = modifier
    if (enabled) {
        mod = modifier.contextMenuFor(state)
    }
    Box(
        modifier = mod,
        contentAlignment = Alignment.TopStart,
        propagateMinConstraints = true
    ) {
        content()
        ContextMenu(state, onDismiss, onItemClick = onItemClick)
    }
}

@Composable
fun ContextMenu(
    state: ContextMenuState,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier.Companion,
    onItemClick: (item: ContextMenuItem) -> Unit
) {
    val status = state.status
    if (status !is ContextMenuState.Status.Open) return
    val key = status
    // Keyed on the Open status, so a new status replaces the manager; the offset is rounded to
    // whole pixels.
    val manager = remember(key) { ContextMenuManager(status.offset.round()) }
    ContextMenuPopup(manager, onDismiss, modifier, onItemClick)
}
