package composeresources

import pl.jalralin.moje.ui.compose.R

/** Layouts of the Compose screens. */
object ComposeLayouts {
    val fragment_compose_view = R.layout.fragment_compose_view
    val fragmentComposeView = R.layout.fragment_compose_view
}
