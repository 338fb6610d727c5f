/*
 * Activity for the forced-update screen. Its onCreate only calls super and sets MAIN_LAYOUT as the
 * content view.
 */
package pl.jalralin.moje.feature.forceUpdate

import android.os.Bundle
import app.ui2.BaseActivity
import app.res.layout.LayoutIds.MAIN_LAYOUT

class AppForceUpdateActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(MAIN_LAYOUT)
    }
}
