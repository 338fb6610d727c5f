/*
 * Shows the stored messages in a vertical list on the home screen, with back icons, no title, no
 * menu item and the bottom bar hidden. The view model supplies the messages: the adapter is first
 * built from the value they hold when the view is created, then refilled by an observer each time
 * they change, which also shows the empty view when no items remain. Tapping a message asks the
 * hosting DashboardActivity to open its details screen, marked as coming from the application.
 */
package pl.jalralin.moje.views.messages

import app.util3.observeNotNullCopy
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import databinding.MessagesListBinding
import logging.AppLogger
import navigation.MenuType
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.models.Notification
import pl.jalralin.moje.feature.dashboard.DashboardActivity
import pl.jalralin.moje.views.home.HomeBaseFragment

class MessagesListFragment : HomeBaseFragment() {

    lateinit var binding: MessagesListBinding
    private val viewModel: MessageRepository by viewModel()

    override fun getMenuItemId(): Int? = null

    override fun getTabState() = MenuType.BACK_ICONS

    override fun getScreenTitle(): String? = null

    override fun shouldShowBottomBar(): Boolean? = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_messages_list, container, false)
        binding.messagesList.isFocusable = false

        // Binding expressions that read observable data only update while a lifecycle owner is
        // set.
        binding.lifecycleOwner = this
        initData()
        return binding.root
    }

    private fun initData() {
        val layoutManager = LinearLayoutManager(context)
        binding.messagesList.let {
            it.setHasFixedSize(true)
            it.layoutManager = layoutManager
            // The adapter starts with whatever the messages hold right now, and the observer below
            // replaces these items on each change. The click handler casts the host to
            // DashboardActivity, so this fragment must be shown inside that activity.
            val messageAdapter = MessagesAdapter(
                viewModel.messages().value
            ) { notification: Notification ->
                (activity as DashboardActivity).showFragment(
                    MessagesDetailsFragment.create(
                        notification,
                        MessageSource.APPLICATION
                    )
                )
            }
            it.adapter = messageAdapter
        }
        // Refresh the list and toggle the empty view whenever the stored messages change
        viewModel.messages().observeNotNullCopy(viewLifecycleOwner) { res ->
            AppLogger.debug("Baza sie zmienila: $res")
            (binding.messagesList.adapter as MessagesAdapter).updateItems(viewModel.messages().value)
            // This count is taken after updateItems, so the empty view follows the adapter's new
            // contents.
            if ((binding.messagesList.adapter as MessagesAdapter).itemCount == 0) {
                binding.emptyView.visibility = View.VISIBLE
            } else binding.emptyView.visibility = View.GONE
        }
    }
}
