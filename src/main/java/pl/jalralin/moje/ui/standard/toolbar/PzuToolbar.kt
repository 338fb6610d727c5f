/*
 * A Toolbar that inflates its own layout: logo, navigation icon, notifications, messages and wosp
 * icons, a title, a tab layout and a progress indicator. setState chooses which of these are
 * visible for a NavigationType and stores that type. The navigation click later sends the stored
 * type back to the caller. Most clicks log an analytics event and then call the optional CoOwner
 * listener, so clicks before setListener only log.
 */
package pl.jalralin.moje.ui.standard.toolbar

import app.analytics2.EventLogger
import analytics.ToolbarEvent
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.google.android.material.tabs.TabLayout
import util.date.DateUtils
import navigation.CoOwner
import navigation.NavigationType
import navigation.hasActionIcons
import navigation.hasPrimaryNavigationIcon
import navigation.hasSecondaryNavigationIcon
import navigation.hasTitle
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.jalralin.moje.ui.standard.databinding.ComponentPzuToolbarBinding
import resources.ButtonColors
import resources.ButtonDrawables
import app.ui.ext.setOnClick

class PzuToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : Toolbar(context, attrs, defStyle), KoinComponent {

    /**
     * The third argument true attaches the inflated views straight to this toolbar.
     */
    private val binding = ComponentPzuToolbarBinding.inflate(LayoutInflater.from(context), this, true)
    private val analytics: EventLogger by inject()

    private var listener: CoOwner? = null
    /**
     * The init block does not call setState, so until the first setState call the visibility comes
     * from the layout file, even though this field already holds HAMBURGER_ICONS.
     */
    private var state = NavigationType.HAMBURGER_ICONS

    /**
     * This is computed once, on the first setState that shows action icons, and cached for the
     * life of this view.
     */
    private val wospEnabled by lazy {
        // Check if the current date is before or on 2025-01-26
        !DateUtils.today().isAfter(DateUtils.parseAnyDate("2025-01-26")?.let { DateUtils.toLocalDate2(it) })
    }

    /**
     * This writes to the custom title view instead of the Toolbar's built-in title.
     */
    override fun setTitle(@StringRes titleRes: Int) {
        binding.toolbarTitleTextView.text = binding.toolbarTitleTextView.context.getString(titleRes)
    }

    fun setTitle(title: String) {
        binding.toolbarTitleTextView.text = title
    }

    /**
     * The binding is already set when this runs, because its declaration comes earlier in the
     * class.
     */
    init {
        setBackgroundColor(ContextCompat.getColor(context, ButtonColors.toolbarBackground))
        binding.logoPZU.setOnClick(::onLogoClicked)
        binding.notificationsImageView.setOnClick(::onNotificationsClicked)
        binding.messagesImageView.setOnClick(::onMessagesClicked)
        binding.wospImageView.setOnClick(::onWospClicked)
        binding.navigationImageView.setOnClick(::onNavigationClicked)
    }

    fun getTabLayout(): TabLayout = binding.tabLayout

    fun setMessagesDot(showDot: Boolean) = binding.messagesImageView.setDotVisible(showDot)

    fun setNotificationsDot(showDot: Boolean) = binding.notificationsImageView.setDotVisible(showDot)

    fun setProgress(progress: Int) {
        // Zero or a negative value hides the indicator. For example, 0 hides it and 40 shows it
        // and animates it to 40.
        binding.progressIndicatorView.isVisible = progress > 0
        binding.progressIndicatorView.setProgress(progress, true)
    }

    fun setState(state: NavigationType) {
        this.state = state
        with(binding) {
            // The primary icon is checked before the secondary one. isInvisible keeps the
            // navigation icon's space, unlike isVisible = false, so the other views do not shift.
            if (state.hasPrimaryNavigationIcon()) {
                navigationImageView.isVisible = true
                navigationImageView.setImageResource(ButtonDrawables.navigationPrimary)
            } else if (state.hasSecondaryNavigationIcon()) {
                navigationImageView.isVisible = true
                navigationImageView.setImageResource(ButtonDrawables.navigationSecondary)
            } else {
                navigationImageView.isInvisible = true
            }
            // Action icons take priority over the title, so a state that has both shows the icons
            // and hides the title.
            if (state.hasActionIcons()) {
                messagesImageView.isVisible = true
                notificationsImageView.isVisible = true
                wospImageView.isVisible = wospEnabled
                toolbarTitleTextView.isVisible = false
            } else if (state.hasTitle()) {
                messagesImageView.isVisible = false
                notificationsImageView.isVisible = false
                wospImageView.isVisible = false
                toolbarTitleTextView.isVisible = true
            } else {
                messagesImageView.isVisible = false
                notificationsImageView.isVisible = false
                wospImageView.isVisible = false
                toolbarTitleTextView.isVisible = false
            }
        }
    }

    fun setListener(listener: CoOwner) {
        this.listener = listener
    }

    private fun onLogoClicked(view: View?) {
        analytics.setEventSink(ToolbarEvent.logoClick())
        listener?.onLogoClick()
    }

    private fun onNotificationsClicked(view: View?) {
        analytics.setEventSink(ToolbarEvent.notificationsClick())
        listener?.onNotificationsClick()
    }

    private fun onMessagesClicked(view: View?) {
        analytics.setEventSink(ToolbarEvent.messagesClick())
        // The messages dot is cleared on this toolbar before the listener is called.
        setMessagesDot(false)
        listener?.onMessagesClick()
    }

    private fun onWospClicked(view: View?) {
        // This only logs an event; it does not call the listener.
        analytics.logAppEvent("wosp_toolbar_icon_click")
    }

    private fun onNavigationClicked(view: View?) {
        // This passes the state stored by the last setState, so the listener can act differently
        // for each navigation mode.
        listener?.onNavigationClick(state)
    }
}
