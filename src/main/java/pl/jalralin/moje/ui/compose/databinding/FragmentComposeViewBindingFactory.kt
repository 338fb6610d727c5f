package pl.jalralin.moje.ui.compose.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.jalralin.moje.R

/** How a screen made of one ComposeView is inflated: its layout and its binding's inflate. */
object FragmentComposeViewBindingFactory {

    val layoutId: Int = R.layout.fragment_compose_view

    val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentComposeViewBinding =
        FragmentComposeViewBinding::inflate
}
