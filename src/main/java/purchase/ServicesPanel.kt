/*
 * Holds no state. The caller owns the selection and the dropdownVisible flag, and the panel only
 * reports taps. The link's label and its action both follow dropdownVisible: a tap calls onRemove
 * while the list is shown and onAdd while it is hidden. The label only changes once the caller
 * flips the flag.
 */
package purchase

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import pl.jalralin.moje.R
import pl.jalralin.moje.network.model.health.MedicalService

/** How many services are chosen, with a link that shows them (or hides them again). */
@Composable
fun ServicesPanel(
    modifier: Modifier = Modifier,
    onAdd: () -> Unit,
    onRemove: () -> Unit,
    selectedServices: List<MedicalService>,
    dropdownVisible: Boolean,
) {
    Card(modifier = modifier.fillMaxWidth()) {
        Row(modifier = Modifier.padding(16.dp)) {
            // The count is passed twice: once to pick the plural form and once as the format
            // argument. weight(1f) lets the count take the free width, which pushes the link to
            // the row's end.
            Text(
                text = pluralStringResource(R.plurals.health_selected_services_count, selectedServices.size, selectedServices.size),
                modifier = Modifier.weight(1f),
            )
            Text(
                text = stringResource(if (dropdownVisible) R.string.health_services_hide else R.string.health_services_show),
                fontWeight = FontWeight.Bold,
                modifier = Modifier.clickable { if (dropdownVisible) onRemove() else onAdd() },
            )
        }
    }
}
