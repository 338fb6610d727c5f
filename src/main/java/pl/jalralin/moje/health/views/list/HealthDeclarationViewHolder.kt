/*
 * Fills one health-declaration row from a HealthDeclarationListItem. It sets the patient,
 * request-number and registration-date texts, plus a status label whose value also decides the
 * text colour. A details button opens a link taken from the shared HealthSettingsResponse, chosen
 * by refund type. The UrlOpener that opens it comes from Koin, built with the row's context.
 */
package pl.jalralin.moje.health.views.list

import android.content.Context
import android.view.View
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import app.links.UrlOpener
import app.navigation3.Screen
import app.ui.ext.setOnClick
import health.HealthDeclarationListItem
import health2.RefundStatus
import health2.RefundType
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.ItemHealthDeclarationBinding
import pl.jalralin.moje.network.model.settings.HealthSettingsResponse
import util.date.DateUtils

@Keep
class HealthDeclarationViewHolder(private val binding: ItemHealthDeclarationBinding) :
  RecyclerView.ViewHolder(binding.root), KoinComponent {
  /**
   * Resolved lazily on first use, with the root view's context passed as the Koin parameter.
   */
  private val urlNavigator: UrlOpener by inject<UrlOpener> { parametersOf(binding.root.context) }

  /**
   * Sets the four status-dependent texts to the muted accent colour; enableTexts sets the same
   * four to the dark colour, and every status branch in bind calls exactly one of them.
   */
  private fun disableTexts(context: Context) {
    binding.thirdText.setTextColor(context.getColor(R.color.mojePzuBrandAccent80))
    binding.firstText.setTextColor(context.getColor(R.color.mojePzuBrandAccent80))
    binding.fourthText.setTextColor(context.getColor(R.color.mojePzuBrandAccent80))
    binding.fifthText.setTextColor(context.getColor(R.color.mojePzuBrandAccent80))
  }

  private fun enableTexts(context: Context) {
    binding.thirdText.setTextColor(context.getColor(R.color.blackOlive))
    binding.firstText.setTextColor(context.getColor(R.color.blackOlive))
    binding.fourthText.setTextColor(context.getColor(R.color.blackOlive))
    binding.fifthText.setTextColor(context.getColor(R.color.blackOlive))
  }

  fun bind(model: HealthDeclarationListItem, healthSettings: HealthSettingsResponse) {
    val context = binding.root.context
    model.healthRefund.let {
      // A blank patient hides the fifth text; otherwise the name is put into the format string.
      // Visibility is set in both branches because holders are reused.
      if (model.healthRefund.patient.isBlank()) {
        binding.fifthText.visibility = View.GONE
      } else {
        binding.fifthText.text =
          context.getString(R.string.health_declaration_patient_format).format(it.patient)
        binding.fifthText.visibility = View.VISIBLE
      }
      binding.thirdText.text =
        context.getString(R.string.health_declaration_low_refund_number).format(it.refundRequestNumber)
      val date = DateUtils.formatDate(it.registerDate)
      // When the formatted registration date is blank, the date line is hidden instead of showing
      // an empty format.
      if (!date.isBlank()) {
        binding.firstText.text = context.getString(R.string.health_declaration_date).format(date)
        binding.firstText.visibility = View.VISIBLE
      } else {
        binding.firstText.visibility = View.GONE
      }

      when (it.status) {
        RefundStatus.PROCESSED -> {
          disableTexts(context)
          binding.fourthText.text = context.getString(R.string.health_declaration_processed)
          binding.fourthText.visibility = View.VISIBLE
        }

        RefundStatus.REGISTERED -> {
          enableTexts(context)
          binding.fourthText.text = context.getString(R.string.health_declaration_registered)
          binding.fourthText.visibility = View.VISIBLE
        }

        RefundStatus.IN_PROGRESS -> {
          enableTexts(context)
          binding.fourthText.text = context.getString(R.string.health_declaration_in_progress)
          binding.fourthText.visibility = View.VISIBLE
        }

        else -> {
          // Any other status greys the texts and hides the status label.
          disableTexts(context)
          binding.fourthText.visibility = View.GONE
        }
      }

      // The listener is replaced on every bind, so it always uses the current model. The refund
      // type picks the screen whose link item is read from the settings.
      binding.declarationDetailsButton.setOnClick {
        healthSettings.run {
          when(model.healthRefund.refundType) {
            RefundType.REFUND -> urlNavigator.openLinkItem(getLinkItem(Screen.REFUND_DETAILS))
            RefundType.REPAYMENT -> urlNavigator.openLinkItem(getLinkItem(Screen.REPAYMENT_DETAILS))
          }
        }
      }
    }
  }
}
