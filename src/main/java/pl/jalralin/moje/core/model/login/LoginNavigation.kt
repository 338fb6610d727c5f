package pl.jalralin.moje.core.model.login

import androidx.annotation.Keep

/**
 * An `enum` class representing the possible navigation destinations upon successful login.
 *
 * ### Possible values:
 * - **[DASHBOARD]** → Navigates user to the main dashboard screen.
 * - **[COOKIES]** → Navigates user to the cookies screen.
 */
@Keep
enum class LoginNavigation {
    DASHBOARD, COOKIES;
}
