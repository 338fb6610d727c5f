/*
 * Holds the two optional parts of the company screen; each null part is not shown.
 */
package quotation.company

import androidx.compose.ui.text.AnnotatedString
import pl.jalralin.moje.core.model.statement.ProcessStatement

data class QuotationCompanyViewData(
   val withdrawalStatement : ProcessStatement?,
   val companies : AnnotatedString?, // Dystrybutorzy ubezpieczenia
)
