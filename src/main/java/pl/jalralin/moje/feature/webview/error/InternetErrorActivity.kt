/*
 * Shows an error layout with two buttons and closes itself, reporting the user's choice to the
 * caller as a result code: try again gives RESULT_OK and exit gives RESULT_CANCELED.
 */
package pl.jalralin.moje.feature.webview.error

import android.os.Bundle
import app.ui.ext.setOnClick
import pl.jalralin.moje.databinding.ActivityInternetErrorBinding
import app.activity.BaseSessionActivity

internal class InternetErrorActivity : BaseSessionActivity() {

    private lateinit var binding: ActivityInternetErrorBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInternetErrorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        with(binding) {
            tryAgain.setOnClick { finishWithResultOk() }
            exit.setOnClick { finishWithResultCanceled() }
        }
    }

    private fun finishWithResultOk() {
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Leaving through system back also yields RESULT_CANCELED, because that is the default result
     * when none is set.
     */
    private fun finishWithResultCanceled() {
        setResult(RESULT_CANCELED)
        finish()
    }
}
