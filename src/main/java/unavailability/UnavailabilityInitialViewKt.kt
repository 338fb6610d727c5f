/*
 * Composable that forwards its arguments to UnavailabilityView and adds the current window info
 * from rememberWindowInfo.
 */
package unavailability

import androidx.compose.runtime.Composable
import app.module.ModuleType
import app.storage.UserDataStorage
import feature.unavailability.view.UnavailabilityView
import java.time.LocalDateTime
import windowinfo.rememberWindowInfo

@Composable
fun UnavailabilityInitialView(
    userEncryptedDataHolder: UserDataStorage,
    type: ModuleType,
    time: LocalDateTime?,
    onContactButtonClick: () -> Unit,
    onSportCardsButtonClick: () -> Unit
) {
    // The sport-cards callback becomes the view's primary button handler. The possibly null time
    // is passed on as the failure date.
    UnavailabilityView(
        windowInfo = rememberWindowInfo(),
        userDataStorage = userEncryptedDataHolder,
        moduleType = type,
        failureDate = time,
        onContactButtonClick = onContactButtonClick,
        onPrimaryButtonClick = onSportCardsButtonClick
    )
}
