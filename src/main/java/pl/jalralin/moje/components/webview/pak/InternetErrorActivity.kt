/*
 * Error screen whose two buttons each finish it with a result: tryAgain returns RESULT_OK and exit
 * returns RESULT_CANCELED, so the launching screen decides whether to retry.
 */
package pl.jalralin.moje.components.webview.pak

import android.os.Bundle
import app.ui2.BaseActivity
import pl.jalralin.moje.databinding.ActivityInternetErrorBinding
import app.ui.ext.onClick

class InternetErrorActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any click handler can use it.
     */
    private lateinit var binding: ActivityInternetErrorBinding

    companion object

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityInternetErrorBinding.inflate(layoutInflater)
        setContentView(binding.root)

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
