/*
 * Wraps the Material 3 Switch with fixed colours, passing checked state, callback, modifier and
 * enabled flag straight through.
 */
package controls

import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppColors

/** The app's switch: the brand colour when on, grey when off. */
@Composable
fun AppSwitch(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    // Only the checked track and the unchecked track and thumb are set; all other colours,
    // disabled ones included, keep SwitchDefaults values.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled,
        colors = SwitchDefaults.colors(
            checkedTrackColor = AppColors.primary,
            uncheckedTrackColor = AppColors.disabled,
            uncheckedThumbColor = AppColors.white,
        ),
    )
}
