// Stand-in for the PayCards scanner screen (cards.pay:paycardsrecognizer, not served by any registry): no camera preview, only the overlay, hint texts and progress bar that the app adjusts.
package cards.pay.paycardsrecognizer.sdk.ui

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import cards.pay.paycardsrecognizer.sdk.R

open class InitLibraryFragment : Fragment() {

    /** The screen's host: told when recognition can't start. */
    interface InteractionListener {
        fun onError(error: Throwable)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val mask = LinearLayout(context).apply {
            id = R.id.paycards_mask_container
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(TextView(context).apply { setText(R.string.paycards_scan_hint); setTextColor(Color.WHITE) })
            addView(TextView(context).apply { id = R.id.paycards_hidden_text; setText(R.string.paycards_card_holder_hint); setTextColor(Color.WHITE) })
        }
        return FrameLayout(context).apply {
            setBackgroundColor(Color.BLACK)
            addView(View(context).apply { id = R.id.paycards_background_overlay; setBackgroundColor(Color.DKGRAY) })
            addView(mask)
            addView(ProgressBar(context).apply { id = R.id.paycards_progress_bar; visibility = View.GONE },
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
    }
}
