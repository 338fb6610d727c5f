package app.ui.click

import android.view.View

/** A View.OnClickListener that calls a Kotlin function with the clicked view. */
class ClickListenerAdapter(private val listener: (View?) -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) = listener(v)
}
