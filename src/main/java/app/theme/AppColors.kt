/*
 * The colours of Compose screens as 0xAARRGGBB values. A few private palette entries feed many
 * public role names, so most roles are aliases, and changing a palette entry recolours every role
 * built on it. A few colours stand alone outside the palette. Two functions return existing
 * properties for callers that want a call rather than a property read.
 */
package app.theme

import androidx.compose.ui.graphics.Color

/**
 * The app's colours for Compose screens. Several names stand for one colour: the screens name a
 * colour by its role, and roles share the brand palette below.
 */
object AppColors {
    /**
     * Private, so screens reach these colours only through the role names below.
     */
    private val brandBlue = Color(0xFF009DDE)
    private val navy = Color(0xFF122D54)
    private val grey = Color(0xFF545C68)
    private val lightGrey = Color(0xFF9DAABD)

    val white = Color(0xFFFFFFFF)
    val whiteColor = white
    /**
     * The getters of whiteColor and WhiteColor would both be getWhiteColor on the JVM, so this
     * gives the second getter another name.
     */
    @get:JvmName("getWhiteColorCaps")
    val WhiteColor = white
    val primary = brandBlue
    val primaryColor = brandBlue
    val accent = brandBlue
    val accentColor = brandBlue
    val actionColor = brandBlue
    val indicatorColor = brandBlue
    val checkedFill = brandBlue
    val checkedFillColor = brandBlue
    val selectedColor = brandBlue
    val selectedOptionColor = brandBlue
    val highlightColor = Color(0xFF84D0F0)
    val cardBadge = brandBlue
    val cardTypeText = navy
    val primaryVariantColor = Color(0xFFEAF2FA)
    val onPrimaryColor = white
    val secondary = white
    /** A selected card's or row's fill (light, so that navy text on it stays readable). */
    val secondaryColor = Color(0xFFE5F5FC)
    val textPrimary = navy
    val textPrimaryColor = navy
    val textColor = navy
    val primaryText = navy
    val titleText = navy
    val headerText = navy
    val header = navy
    val headlineColor = navy
    val bodyText = navy
    val onSurface = navy
    val iconTintColor = navy
    val textSecondary = grey
    val textSecondaryColor = grey
    val secondaryText = grey
    val secondaryTextColor = grey
    val placeholderColor = lightGrey
    val unselectedColor = lightGrey
    val unselectedOptionColor = lightGrey
    val disabled = lightGrey
    val disabledTextColor = lightGrey
    val checkBoxDisabled = Color(0xFFD8DDE4)
    val border = lightGrey
    val scrollbar = lightGrey
    val scrollbarColor = lightGrey
    val textInverse = white
    val background = white
    val backgroundColor = white
    val surface = white
    val surfaceColor = white
    val backgroundAlternate = Color(0xFFF7F7F5)
    /**
     * Alpha 0x29 makes this a translucent black.
     */
    val shadowColor = Color(0x29000000)
    val toolbar = navy
    val navigation = navy
    val navigationBarColor = Color(0xFFFCFCFC)
    val successColor = Color(0xFF368234)
    val errorColor = Color(0xFFC50011)

    /**
     * Renamed for the JVM because the function would clash with the getPrimaryVariantColor getter
     * of primaryVariantColor.
     */
    @JvmName("primaryVariant")
    fun getPrimaryVariantColor(): Color = primaryVariantColor

    /**
     * Returns background, which is white.
     */
    fun screenBackground(): Color = background
}
