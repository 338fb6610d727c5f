/*
 * Shows a full-width dialog whose content is inflated from a view binding, with system bars left
 * visible from construction.
 */
package app.blik

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.choosedialog.FullWidthDialogFragment
import pl.jalralin.moje.feature.paywall.databinding.DialogBlikPendingBinding

internal class BlikPendingDialogFragment : FullWidthDialogFragment() {

    init {
        setSystemBarsHidden(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogBlikPendingBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Set in onCreateView; reading it before then throws because it is lateinit.
     */
    private lateinit var binding: DialogBlikPendingBinding
}
