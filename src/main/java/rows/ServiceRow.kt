/*
 * Draws one horizontal row: a fixed-size leading image, the title filling the remaining width, and
 * a close icon that runs doAction when tapped. The caller's modifier gets vertical padding added.
 */
package rows

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

/** A chosen service: its icon, its name and a button that removes it. */
@Composable
fun ServiceRow(
    modifier: Modifier = Modifier,
    title: String,
    leadingIcon: Painter,
    trailingContentDescription: String,
    doAction: () -> Unit,
) {
    Row(modifier = modifier.padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        // The image has no content description, so accessibility services read only the title and
        // the close icon's trailingContentDescription.
        Image(painter = leadingIcon, contentDescription = null, modifier = Modifier.size(24.dp))
        // weight(1f) gives the title all width left after the two icons, which pushes the close
        // icon to the right edge.
        Text(text = title, modifier = Modifier.weight(1f).padding(horizontal = 8.dp))
        // Only the close icon is clickable, not the row as a whole.
        Icon(Icons.Filled.Close, contentDescription = trailingContentDescription, modifier = Modifier.clickable { doAction() })
    }
}
