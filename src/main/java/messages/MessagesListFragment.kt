/*
 * Shows the active notifications from MessagesViewModel in a vertical list and opens a detail
 * screen when one is tapped. onCreateView inflates the layout and attaches a NotificationAdapter
 * seeded with the list the view model holds at that moment. It then subscribes to the messages
 * LiveData, and each update is passed to onMessagesChanged, which refreshes the adapter and shows
 * the empty view when it holds no items. Taps go through DashboardActivity, so the fragment must
 * be hosted by that activity.
 */
package messages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.fragment.base.BaseDashboardFragment
import app.util3.observeNotNullCopy
import navigation.NavigationType
import logging.AppLogger
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.FragmentMessagesListBinding
import pl.jalralin.moje.feature.dashboard.DashboardActivity
import pl.jalralin.moje.storage.database.main.entity.Notification
import messaging.MessageSource

class MessagesListFragment : BaseDashboardFragment() {
    lateinit var binding: FragmentMessagesListBinding

    private val viewModel: MessagesViewModel by viewModel()

    private fun onNotificationClicked(notification: Notification) {
        (activity as DashboardActivity).showFragment(MessageDetailsFragment.newInstance(notification, MessageSource.APPLICATION))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_messages_list, container, false)
        binding.list.isFocusable = false
        binding.lifecycleOwner = this
        val manager = LinearLayoutManager(context)

        with(binding.list) {
            setHasFixedSize(true)
            layoutManager = manager
            // The initial value can still be unset here; later contents arrive through the
            // observer below.
            adapter = NotificationAdapter(viewModel.messages.value) { onNotificationClicked(it) }
        }

        // Observing with viewLifecycleOwner rather than the fragment stops updates once the view
        // is destroyed, so the binding is not touched after that.
        viewModel.messages.observeNotNullCopy(viewLifecycleOwner) { onMessagesChanged(it) }

        return binding.root
    }

    override fun shouldShowLoader() = false

    override fun getScreenState() = NavigationType.BACK_ICONS

    override fun getTitle(): String? = null

    override fun getSelectedItemId(): Int? = null

    private fun onMessagesChanged(list: List<Notification>) {
        AppLogger.logVerbose("Baza sie zmienila: $list")
        (binding.list.adapter as NotificationAdapter).setNotifications(viewModel.messages.value)
        // The empty view is toggled on the adapter's count after the update, so it follows
        // whatever setNotifications stored.
        if ((binding.list.adapter as NotificationAdapter).itemCount == 0) {
            binding.emptyView.visibility = View.VISIBLE
        }
        else binding.emptyView.visibility = View.GONE
    }
}
