package app.toolbar

import android.os.Bundle
import androidx.annotation.StringRes
import app.activity.BaseSessionActivity
import app.model.CoOwner
import app.model.PaymentPlanData
import pl.jalralin.moje.ui.standard.toolbar.PzuToolbar

/**
 * Pls use this Activity as base for activities with toolbar.
 *
 * It does some minor setup (i.e. listener).
 */
abstract class ToolbarActivity : BaseSessionActivity() {
    abstract fun getToolbar(): PzuToolbar

    abstract fun onBackClick()
    abstract fun onMenuClick()
    abstract fun onActionClick()

    /**
     * Takes a nullable state, though the listener below always passes one.
     */
    abstract fun onToolbarStateChanged(state: PaymentPlanData?)

    fun setToolbarState(state: PaymentPlanData) {
        getToolbar().setState(state)
    }

    fun setToolbarTitle(@StringRes titleRes: Int) {
        getToolbar().setTitle(titleRes)
    }

    fun setToolbarProgress(progress: Int) {
        getToolbar().setProgress(progress)
    }

    fun setToolbarTitle(title: String) {
        getToolbar().setTitle(title)
    }

    /**
     * getToolbar() runs here, before a subclass's own onCreate body, so it must already return a
     * toolbar.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getToolbar().setListener(
            object : CoOwner {
                override fun onBackClicked() {
                    onBackClick()
                }

                override fun onMenuClicked() {
                    onMenuClick()
                }

                override fun onActionClicked() {
                    onActionClick()
                }

                override fun onStateChanged(state: PaymentPlanData) {
                    onToolbarStateChanged(state)
                }
            }
        )
    }
}
