/*
 * A screen with two buttons whose only job is to report a choice back to whoever launched it for a
 * result. Try again finishes with RESULT_OK and exit finishes with RESULT_CANCELED.
 */
package pl.jalralin.moje.feature.webview.pak

import android.os.Bundle
import app.ui2.BaseActivity
import app.ui.ext.onClick
import pl.jalralin.moje.databinding.ActivityInternetErrorBinding

class InternetErrorActivity : BaseActivity() {

    companion object

    private lateinit var binding: ActivityInternetErrorBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInternetErrorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The launching screen reads this result code to decide whether to try again.
        binding.tryAgain.onClick {
            setResult(RESULT_OK)
            finish()
        }
        binding.exit.onClick {
            setResult(RESULT_CANCELED)
            finish()
        }
    }
}
