// Stand-in for the PayCards scanner activity (cards.pay:paycardsrecognizer, not served by any registry): when recognition can't start it closes with no card.
package cards.pay.paycardsrecognizer.sdk.ui

import android.app.Activity
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import kotlinx.parcelize.Parcelize

open class ScanCardActivity : AppCompatActivity(), InitLibraryFragment.InteractionListener {
    override fun onError(error: Throwable) {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
}

@Parcelize
class ScanCardRequest(private val scanCardholderName: Boolean) : Parcelable
