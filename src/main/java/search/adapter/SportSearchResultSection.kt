/*
 * Lists search results lazily, one clickable column per item followed by a divider, and passes the
 * tapped item to onItemClick.
 */
package search.adapter

import adapter.CompleteItemSearchResult
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The search results as rows (name, address, distance); a tap hands the row's item on. */
@Composable
fun SportSearchResultSection(
    items: List<CompleteItemSearchResult>,
    onItemClick: (CompleteItemSearchResult) -> Unit,
) {
    LazyColumn {
        // Rows are keyed by id, so ids must be unique within the list, as LazyColumn rejects
        // duplicate keys; the keys also keep each row's state with its item when the list changes.
        items(items, key = { it.id }) { item ->
            Column(
                Modifier
                    .fillMaxWidth()
                    .clickable { onItemClick(item) }
                    .padding(horizontal = 16.dp, vertical = 12.dp),
            ) {
                Text(item.title, style = MaterialTheme.typography.titleSmall)
                Text(item.subTitle, style = MaterialTheme.typography.bodySmall)
                // The third line shows only when detail is not null; title and subTitle always
                // show.
                item.detail?.let { Text(it, style = MaterialTheme.typography.labelSmall) }
            }
            HorizontalDivider()
        }
    }
}
