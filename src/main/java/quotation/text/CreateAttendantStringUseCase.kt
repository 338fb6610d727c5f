/*
 * Turns nullable attendant data into one multi-line text through a cold flow that emits a single
 * value: null when the context or the data is missing, otherwise the formatted lines. Each
 * non-blank field, in the order person name, legal name, legal address and legal number, is
 * formatted with its own string resource and joined to the others by the system line separator.
 */
package quotation.text

import android.content.Context
import kotlinx.coroutines.flow.flow
import app.res.item.AttendantStrings
import pl.jalralin.moje.core.model.quotation.AttendantData

class CreateAttendantStringUseCase {
    fun buildAttendantFlow(
        attendantData: AttendantData?,
        context: Context?
    ) = flow<String?> {
        // A missing input gives one null emission rather than an empty string, so collectors can
        // tell absent data apart from data whose fields are all blank.
        if (context == null || attendantData == null) {
            emit(null)
        } else {
            val attendantStringBuilder = StringBuilder()

            if (!attendantData.personName.isNullOrBlank()) {
                attendantStringBuilder.append(
                    context.getString(
                        AttendantStrings.personNameRes,
                        attendantData.personName
                    )
                )
            }

            if (!attendantData.organizationLegalName.isNullOrBlank()) {
                // The separator is added only after earlier text, so the result never starts with
                // a newline; e.g. a blank person name with a legal name and number present gives
                // two lines, legal name then number.
                if (attendantStringBuilder.isNotBlank()) {
                    attendantStringBuilder.append(System.lineSeparator())
                }
                attendantStringBuilder.append(
                    context.getString(
                        AttendantStrings.legalNameRes,
                        attendantData.organizationLegalName
                    )
                )
            }

            if (!attendantData.organizationLegalAddress.isNullOrBlank()) {
                if (attendantStringBuilder.isNotBlank()) {
                    attendantStringBuilder.append(System.lineSeparator())
                }
                attendantStringBuilder.append(
                    context.getString(
                        AttendantStrings.legalAddressRes,
                        attendantData.organizationLegalAddress
                    )
                )
            }

            if (!attendantData.organizationLegalNumber.isNullOrBlank()) {
                if (attendantStringBuilder.isNotBlank()) {
                    attendantStringBuilder.append(System.lineSeparator())
                }
                attendantStringBuilder.append(
                    context.getString(
                        AttendantStrings.legalNumberRes,
                        attendantData.organizationLegalNumber
                    )
                )
            }

            // Emits an empty string, not null, when every field was null or blank.
            emit(attendantStringBuilder.toString())
        }
    }
}
