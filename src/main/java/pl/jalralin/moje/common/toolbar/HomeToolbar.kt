/*
 * A dashboard toolbar whose navigation icon, action icons and title change with a MenuType state,
 * and whose clicks are tracked through an injected Analytics before reaching a MenuListener.
 * setState stores the state read by the navigation click handler, sets icon and title visibility,
 * and starts observing the unread notification count that drives the notifications dot. The
 * messages dot is set only from outside through setMessagesDotVisible and is cleared when the
 * messages icon is clicked. The view must be created with a DashboardActivity context, since the
 * navigation click casts to it.
 */
package pl.jalralin.moje.common.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.tabs.TabLayout
import app.ui.ext.setOnClick
import iy.observeIn
import ls.HomeToolbarBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.jalralin.moje.R
import pl.jalralin.moje.feature.dashboard.DashboardActivity
import ps.HomeAnalyticsEvents
import app.notification.storage.NotificationDao
import rq.MenuListener
import navigation.MenuType
import rq.isBack
import rq.isHamburger
import rq.showsActionIcons
import rq.showsTitle
import analytics.Analytics

class HomeToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : Toolbar(context, attrs, defStyle), KoinComponent {

    /**
     * Null until setListener is called; clicks before that are still tracked but reach no
     * listener.
     */
    private var listener: MenuListener? = null
    private val binding = HomeToolbarBinding.inflate(LayoutInflater.from(context), this, true)
    private val analytics: Analytics by inject()
    private val notificationDao: NotificationDao by inject()
    /**
     * Default read by the navigation click handler until setState replaces it.
     */
    private var state: MenuType = MenuType.HAMBURGER_ICONS

    init {
        // Construction fails outside DashboardActivity, because the navigation click handler casts
        // context to DashboardActivity.
        if (context !is DashboardActivity) {
            error("PzuToolbar can only be used in DashboardActivity")
        }
    }

    val tabLayout: TabLayout get() = binding.tabLayout

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))

        binding.logoPZU.setOnClick {
            analytics.track(HomeAnalyticsEvents.logo())
            listener?.onLogoClick()
        }
        binding.notificationsImageView.setOnClick {
            analytics.track(HomeAnalyticsEvents.notifications())
            listener?.onNotificationsClick()
        }
        binding.messagesImageView.setOnClick {
            analytics.track(HomeAnalyticsEvents.messages())
            setMessagesDotVisible(false)
            listener?.onMessagesClick()
        }
        // The state is read at click time, so a state that is neither hamburger nor back makes
        // this click do nothing.
        binding.navigationImageView.setOnClick {
            when {
                state.isHamburger() -> {
                    analytics.track(HomeAnalyticsEvents.navigation())
                    (context as DashboardActivity).openDrawer()
                }
                state.isBack() -> (context as DashboardActivity).onBackPressed()
            }
        }
    }

    fun setState(state: MenuType, viewLifecycleOwner: LifecycleOwner) {
        this.state = state

        when {
            state.isHamburger() -> {
                binding.navigationImageView.visibility = View.VISIBLE
                binding.navigationImageView.setImageResource(R.drawable.ic_hamburger)
            }
            state.isBack() -> {
                binding.navigationImageView.visibility = View.VISIBLE
                binding.navigationImageView.setImageResource(R.drawable.ic_wstecz)
            }
            else -> binding.navigationImageView.visibility = View.INVISIBLE
        }

        when {
            // When a state matches neither this nor the next branch, messages, notifications and
            // title keep whatever visibility they had before.
            state.showsActionIcons() -> {
                binding.messagesImageView.visibility = View.VISIBLE
                binding.notificationsImageView.visibility = View.VISIBLE
                binding.titleView.visibility = View.GONE
            }
            state.showsTitle() -> {
                binding.messagesImageView.visibility = View.GONE
                binding.notificationsImageView.visibility = View.GONE
                binding.titleView.visibility = View.VISIBLE
            }
        }

        // Each setState call subscribes again with the given owner, and the count query is built
        // with the time of this call.
        observeNotificationCount(viewLifecycleOwner)
    }

    fun setListener(listener: MenuListener) {
        this.listener = listener
    }

    fun setTitle(title: String) {
        binding.titleView.text = title
    }

    fun setMessagesDotVisible(visible: Boolean) {
        binding.messagesImageView.setDotVisible(visible)
    }

    private fun observeNotificationCount(owner: LifecycleOwner) {
        // Unread notifications are counted against the current time in milliseconds, taken once
        // when the query is created; any positive count shows the dot and zero hides it.
        notificationDao.countUnread(System.currentTimeMillis())
            .observeIn(owner) { count ->
                setNotificationDotVisible(count > 0)
            }
    }

    private fun setNotificationDotVisible(visible: Boolean) {
        binding.notificationsImageView.setDotVisible(visible)
    }
}
