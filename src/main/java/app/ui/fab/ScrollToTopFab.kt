package app.ui.fab

import E.g_2
import O.u_2
import O.x_2
import androidx.compose.animation.f_2
import androidx.compose.foundation.layout.s_2
import androidx.compose.runtime.Composable
import app.theme.AppColors
import app.theme.Dimens
import app.ui.alignment.i_2
import r.d_2
import s.j_2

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
    modifier: i_2 = i_2.a_5,
    visible: Boolean = false,
    onClick: () -> Unit = {}
) {
    // visible defaults to false and onClick to a no-op, so both must be passed for a working
    // button. The offset lambda ignores its Int argument and returns scrollThreshold truncated to
    // Int.
    d_2.f(
        visible,
        modifier,
        f_2.C(null, { _: Int -> Dimens.scrollThreshold.toInt() }, 1, null)
            .c(f_2.o(null, 0f, 3, null)),
        f_2.q(
            j_2.f {
                d(120)
            },
            0f,
            2,
            null
        )
    ) {
        // Both colour arguments use whiteColor, and the trailing content lambda is empty.
        x_2.a(
            { onClick() },
            s_2.i(i_2.a_5, Dimens.fabIconPadding),
            g_2.f(),
            AppColors.whiteColor,
            AppColors.whiteColor,
            u_2.a(Dimens.fabBorder)
        ) {}
    }
}
