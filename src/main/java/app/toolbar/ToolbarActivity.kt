package app.toolbar

import android.os.Bundle
import androidx.annotation.StringRes
import app.activity.BaseSessionActivity
import navigation.CoOwner
import navigation.NavigationType
import pl.jalralin.moje.ui.standard.toolbar.PzuToolbar

/**
 * Pls use this Activity as base for activities with toolbar.
 *
 * It does some minor setup (i.e. listener).
 */
abstract class ToolbarActivity : BaseSessionActivity() {
    abstract val toolbar: PzuToolbar

    abstract fun onBackClick()
    abstract fun onMenuClick()
    abstract fun onActionClick()

    /**
     * A tap on the toolbar's navigation icon, with the state the toolbar shows.
     */
    abstract fun onToolbarStateChanged(state: NavigationType)

    private var toolbarState: NavigationType? = null

    fun setToolbarState(state: NavigationType) {
        toolbarState = state
        toolbar.setState(state)
    }

    /** Shows the state last set again. */
    fun refreshToolbar() {
        toolbarState?.let(toolbar::setState)
    }

    fun setToolbarTitle(@StringRes titleRes: Int) {
        toolbar.setTitle(titleRes)
    }

    fun setToolbarProgress(progress: Int) {
        toolbar.setProgress(progress)
    }

    fun setToolbarTitle(title: String) {
        toolbar.setTitle(title)
    }

    /**
     * toolbar is read here, before a subclass's own onCreate body, so it must already return a
     * toolbar. The logo leaves the screen (onBackClick), the notifications icon is its action and the
     * messages icon its menu.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbar.setListener(
            object : CoOwner {
                override fun onLogoClick() {
                    onBackClick()
                }

                override fun onMessagesClick() {
                    onMenuClick()
                }

                override fun onNotificationsClick() {
                    onActionClick()
                }

                override fun onNavigationClick(state: NavigationType) {
                    onToolbarStateChanged(state)
                }
            }
        )
    }
}
