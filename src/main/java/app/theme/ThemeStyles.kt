package app.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.RippleConfiguration
import androidx.compose.ui.graphics.Shape
import theme.SurfaceStyle

/**
 * The brushes read AppColors while this object initializes, so AppColors must be usable by
 * first access here.
 */
@OptIn(ExperimentalMaterial3Api::class)
object ThemeStyles {

  /**
   * primaryBrush and secondaryBrush share this one object, so changing it changes both.
   */
  private val rippleAlpha = RippleAlpha(0.08f, 0.12f, 0.04f, 0.12f)

  val primaryBrush = RippleConfiguration(AppColors.primaryColor, rippleAlpha)

  val secondaryBrush = RippleConfiguration(AppColors.whiteColor, rippleAlpha)

  val outlineBrush = RippleConfiguration(AppColors.disabledTextColor, RippleAlpha(0f, 0f, 0f, 0f))

  /** The fully rounded shape that clips icons. */
  val iconShape: Shape = RoundedCornerShape(100)

  fun primaryBrush(): RippleConfiguration = primaryBrush

  fun secondaryBrush(): RippleConfiguration = secondaryBrush

  /** The surfaces of screens and of bottom sheets. */
  val surface = SurfaceStyle(AppColors.surface)

  fun sheet(): SurfaceStyle = SurfaceStyle(AppColors.surface)
}
