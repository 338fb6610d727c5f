package app.ui.fab

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppColors
import app.theme.Dimens

/**
 * Кнопка "Наверх" для возврата к началу списка.
 *
 * @param visible Управляет видимостью кнопки
 * @param onClick Обработчик нажатия
 * @param modifier Модификатор для размещения и стилизации
 */
@Suppress("ModifierParameter")
@Composable
fun ScrollToTopFabView(
    modifier: Modifier = Modifier,
    visible: Boolean = false,
    onClick: () -> Unit = {}
) {
    // visible defaults to false and onClick to a no-op, so both must be passed for a working
    // button. The offset lambda ignores its Int argument and returns scrollThreshold truncated to
    // Int.
    AnimatedVisibility(
        visible,
        modifier,
        slideInVertically(initialOffsetY = { _: Int -> Dimens.scrollThreshold.toInt() })
            .plus(fadeIn()),
        fadeOut(tween(120)),
    ) {
        // Both colour arguments use whiteColor; the arrow is drawn in the text colour so it shows.
        FloatingActionButton(
            { onClick() },
            Modifier.padding(Dimens.fabIconPadding),
            CircleShape,
            AppColors.whiteColor,
            AppColors.whiteColor,
            FloatingActionButtonDefaults.elevation(Dimens.fabBorder)
        ) { Icon(Icons.Filled.KeyboardArrowUp, contentDescription = null, tint = AppColors.textPrimary) }
    }
}
