/*
 * Lists a payment plan's instalments under a section title. The column is tagged for UI tests, and
 * each row has a weighted label and the formatted amount.
 */
package app.ui.list

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.theme.AppTypography
import app.theme.Dimens
import formatting.format
import pl.jalralin.moje.R
import pl.jalralin.moje.core.model.offer.paymentplan.BuyOfferPaymentPlanInstallment
import util.date.DateUtils

/** A payment plan's instalments, one row each: its number and due date, and its amount. */
@Composable
fun ListContent(items: List<BuyOfferPaymentPlanInstallment>) {
    Column(modifier = Modifier.padding(Dimens.spacingMedium).testTag("InstallmentsList")) {
        Text(stringResource(R.string.buyoffer_installments_title), style = AppTypography.sectionTitle)
        // Numbers start at 1: the first item has index 0 and is shown as 1.
        items.forEachIndexed { index, item ->
            Row(modifier = Modifier.fillMaxWidth().padding(vertical = Dimens.spacingSmall)) {
                // Formats the instalment's number and its due date in dotted form. A null due date
                // becomes an empty string, so the row still shows its number, and weight 1f gives
                // the label the width the amount leaves.
                Text(
                    stringResource(R.string.buyoffer_installment_row, index + 1, item.paymentDueDate?.let(DateUtils::formatDotted).orEmpty()),
                    style = AppTypography.body,
                    modifier = Modifier.weight(1f),
                )
                // Not weighted, so it keeps its own width after the label.
                Text(item.amount.format(), style = AppTypography.itemTitle)
            }
        }
    }
}
