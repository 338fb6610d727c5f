/*
 * Fills one list row for a health packet: bind writes the name, a status line, an optional number
 * and an optional validity period, and colours the four text views by whether the packet is
 * active. It also sets up the details button, which records an analytics label and opens the
 * packet-details link from the health settings with the packet id. The link opener is injected
 * lazily through Koin, built with the row's context.
 */
package pl.jalralin.moje.health.views.list

import android.content.Context
import android.view.View
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.EventLogger
import app.links.UrlOpener
import app.navigation.ActivePackageLabels
import app.navigation3.Screen
import app.ui.ext.setOnClick
import health2.HealthPacketStatus
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.ItemHealthPacketBinding
import pl.jalralin.moje.network.model.health.HealthPacket
import pl.jalralin.moje.network.model.settings.HealthSettingsResponse
import util.date.DateUtils

/**
 * RecyclerView reuses holders, so each bind call re-sets the text colours and shows or hides the
 * number and period rows. This keeps state from a previously bound packet from carrying over.
 */
@Keep
class HealthPacketViewHolder(val binding: ItemHealthPacketBinding) :
    RecyclerView.ViewHolder(binding.root), KoinComponent {

    /**
     * Uses the same four views as enableTexts; both lists must stay in step, or a reused row keeps
     * a stale colour.
     */
    private fun disableTexts(context: Context) {
        binding.textView3.setTextColor(context.getColor(R.color.label_disable))
        binding.textView1.setTextColor(context.getColor(R.color.label_disable))
        binding.textView5.setTextColor(context.getColor(R.color.label_disable))
        binding.textView4.setTextColor(context.getColor(R.color.label_disable))
    }

    private fun enableTexts(context: Context) {
        binding.textView3.setTextColor(context.getColor(R.color.text_primary))
        binding.textView1.setTextColor(context.getColor(R.color.text_primary))
        binding.textView5.setTextColor(context.getColor(R.color.text_primary))
        binding.textView4.setTextColor(context.getColor(R.color.text_primary))
    }

    // The navigator is resolved with the item's context as its parameter.
    private val urlNavigator: UrlOpener by inject {
        parametersOf(binding.root.context)
    }

    fun bind(healthPacket: HealthPacket, healthSettings: HealthSettingsResponse, analytics: EventLogger) {
        val context = binding.root.context

        binding.textView3.text = healthPacket.name

        // Only ACTIVE gets the primary colour; every other status is greyed.
        if (healthPacket.status == HealthPacketStatus.ACTIVE) {
            enableTexts(context)
        } else {
            disableTexts(context)
        }

        // The when has no else branch, so it compiles only while these two cases cover every
        // HealthPacketStatus value.
        val status = when (healthPacket.status) {
            HealthPacketStatus.ACTIVE -> context.getString(R.string.active)
            HealthPacketStatus.NOT_ACTIVE -> context.getString(R.string.non_active)
        }
        binding.textView5.text = context.getString(R.string.status, status)

        // A null, empty or whitespace-only number hides the row instead of showing an empty label.
        if (!healthPacket.number.isNullOrBlank()) {
            binding.textView4.visibility = View.VISIBLE
            binding.textView4.text = context.getString(R.string.package_number, healthPacket.number)
        } else {
            binding.textView4.visibility = View.GONE
        }

        // Both raw dates must be present; if either is missing, no half-filled period is shown.
        if (healthPacket.startDate.isNullOrBlank() || healthPacket.endDate.isNullOrBlank()) {
            binding.textView1.visibility = View.GONE
        } else {
            val startDate = DateUtils.formatDate(healthPacket.startDate)
            val endDate = DateUtils.formatDate(healthPacket.endDate)

            // A formatted value that comes back blank for either date also hides the row.
            if (!startDate.isBlank() && !endDate.isBlank()) {
                binding.textView1.text = context.getString(R.string.validity_period, startDate, endDate)
                binding.textView1.visibility = View.VISIBLE
            } else {
                binding.textView1.visibility = View.GONE
            }

        }

        // The listener is replaced on each bind, so a click always acts on the packet most
        // recently bound here.
        binding.packetDetailsButton.setOnClick {
            openPacketDetails(healthPacket, healthSettings, analytics)
        }

    }

    private fun openPacketDetails(healthPacket: HealthPacket, healthSettings: HealthSettingsResponse, analytics: EventLogger) {
        // The label is logged before the link lookup, so the click is recorded even when no link
        // is configured.
        analytics.setEventSink(ActivePackageLabels.INSTANCE.details)

        // If the settings have no MEDICAL_PACKAGE_DETAILS link, the click does nothing more.
        val linkItem = healthSettings.getLinkItem(Screen.MEDICAL_PACKAGE_DETAILS) ?: return

        // A null packetId is sent as an empty "id" value, not left out.
        val params = mutableMapOf(
            "id" to healthPacket.packetId.orEmpty()
        )
        urlNavigator.openLinkItem(linkItem, params = params)
    }
}
