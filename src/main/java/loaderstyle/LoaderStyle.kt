package loaderstyle

import androidx.compose.ui.graphics.Color
import app.theme.AppColors

/** The colours of a full-screen loader: its background and its texts. */
data class LoaderStyle(val backgroundColor: Color, val contentColor: Color) {
    companion object {
        fun standard() = LoaderStyle(AppColors.background, AppColors.textPrimary)
    }
}
