/*
 * Adapts a nullable list of Notification rows for a RecyclerView and binds each row through
 * MessageCardBinding. Rows whose status is NEW get a different text style, and every row shows a
 * day.month date. Tapping a row passes its Notification to the supplied listener and then cancels
 * the matching system notification. setNotifications replaces the whole list and redraws every
 * row.
 */
package messages

import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.setOnClick
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.MessageCardBinding
import pl.jalralin.moje.storage.database.main.entity.Notification
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.text.SimpleDateFormat
import java.util.Locale
import notifications.NotificationHelper

class NotificationAdapter(
    private var notifications: List<Notification>?,
    private val notificationClickListener: (Notification) -> Unit
) :
    RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder>() {

    inner class NotificationViewHolder(val binding: MessageCardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(notification: Notification) {
            binding.notification = notification
            binding.executePendingBindings()
        }
    }

    /**
     * A null list is allowed and shows zero rows through getItemCount. notifyDataSetChanged
     * rebinds every visible row without change animations.
     */
    fun setNotifications(notifications: List<Notification>?) {
        this.notifications = notifications
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        val binding = MessageCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return NotificationViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        notifications?.get(position)?.let { notification ->
            holder.apply {
                bind(notification)
                // Status matching ignores case. The style is set in both branches because holders
                // are recycled, and a reused row would otherwise keep the NEW look.
                if (notification.status.equals("NEW", ignoreCase = true)) {
                    applyTextStyle(this, R.style.SubtitleTextStyle)
                } else {
                    applyTextStyle(this, R.style.SubtitleDarkTextStyle)
                }

                // Runs after bind, so this short date replaces whatever the layout binding put
                // into bodyView.
                binding.bodyView.text =
                    SimpleDateFormat("dd.MM", Locale.getDefault()).format(notification.date)
                binding.root.setOnClick {
                    openNotification(notification, holder, it)
                }
            }
        }
    }

    private fun applyTextStyle(holder: NotificationViewHolder, style: Int) {
        holder.binding.titleView.setTextAppearance(style)
        holder.binding.bodyView.setTextAppearance(style)
    }

    override fun getItemCount(): Int = notifications?.size ?: 0

    private fun openNotification(
        notification: Notification,
        holder: NotificationViewHolder,
        view: View?
    ) {
        // The listener runs first. Then the system notification with this id, converted by toInt,
        // is cancelled so the tray matches what was opened in the list.
        notificationClickListener.invoke(notification)
        NotificationHelper.cancelNotification(holder.itemView.context, notification.id.toInt())
    }
}
