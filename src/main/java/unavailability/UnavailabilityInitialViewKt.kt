package unavailability

import androidx.compose.runtime.Composable
import app.module.ModuleType
import app.storage.UserDataStorage
import feature.unavailability.view.UnavailabilityView
import java.time.LocalDateTime
import ui.window.windowInfo

/**
 * Thin wrapper that supplies the current window info and passes every other argument unchanged to
 * UnavailabilityView.
 */
@Composable
fun UnavailabilityInitialView(
    userEncryptedDataHolder: UserDataStorage,
    type: ModuleType,
    time: LocalDateTime?,
    onContactButtonClick: () -> Unit,
    onQuataDorButtonClick: () -> Unit
) {
    UnavailabilityView(
        windowInfo = windowInfo(),
        userDataStorage = userEncryptedDataHolder,
        moduleType = type,
        time = time,
        onContactButtonClick = onContactButtonClick,
        onQuataDorButtonClick = onQuataDorButtonClick
    )
}
