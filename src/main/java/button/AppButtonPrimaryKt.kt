/*
 * Gives callers preset entry points to AppButton that fix the style and fill in defaults.
 * AppButtonPrimary and ButtonPrimary both give the primary style. ButtonPrimary maps text and
 * onClick onto label and onClickAction and leaves size at NORMAL. ButtonDark gives the secondary
 * style at normal size and has no default label.
 */
package button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import resources.StringResources
import text.LocalizedText
import window.WindowInfo

/**
 * Every argument except windowInfo has a default: a default NextButtonState, the shared default
 * label, NORMAL size and a click action that does nothing.
 */
@Composable
fun AppButtonPrimary(
    windowInfo: WindowInfo,
    modifier: Modifier = Modifier,
    state: NextButtonState = NextButtonState(),
    label: LocalizedText = LocalizedText.UiTextRef(StringResources.buttonDefaultLabel),
    size: ButtonSize = ButtonSize.NORMAL,
    onClickAction: () -> Unit = {},
) {
    // Only the style is fixed here; all other arguments pass through unchanged.
    AppButton(
        windowInfo = windowInfo,
        modifier = modifier,
        state = state,
        label = label,
        size = size,
        type = ButtonStyle.PRIMARY,
        onClickAction = onClickAction,
    )
}

/** The primary button under the name and argument names its other callers use. */
@Composable
fun ButtonPrimary(
    windowInfo: WindowInfo,
    modifier: Modifier = Modifier,
    state: NextButtonState = NextButtonState(),
    text: LocalizedText = LocalizedText.UiTextRef(StringResources.buttonDefaultLabel),
    onClick: () -> Unit,
) = AppButtonPrimary(windowInfo, modifier, state, text, onClickAction = onClick)

/** The button of dark surfaces: the light, secondary style. */
@Composable
fun ButtonDark(
    windowInfo: WindowInfo,
    modifier: Modifier = Modifier,
    state: NextButtonState = NextButtonState(),
    text: LocalizedText,
    onClick: () -> Unit,
) = AppButton(windowInfo, modifier, state, text, ButtonSize.NORMAL, ButtonStyle.SECONDARY, onClick)
