/*
 * Shows the third-party libraries and their licenses as HTML in a Compose view, under a themed
 * toolbar. onCreate reads the launch arguments from the intent. If they are missing, it shows a
 * retry dialog whose callback finishes the activity. Otherwise it sets the screen type, and then
 * builds the content from a bundled JSON asset parsed into Library objects. A back click opens the
 * dashboard for the HOME screen type, and any toolbar state change finishes the activity.
 */
package pl.jalralin.moje.feature.licenses

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import app.arguments.LicensesArguments
import app.arguments.LicensesScreenType
import app.toolbar.ToolbarActivity
import ui.dialog.DialogHelper
import ui.dialog.StandardDialog
import json.JsonLoader
import moreinfo.MoreInformationView
import app.intent.IntentHelper
import org.koin.android.ext.android.inject
import pl.jalralin.moje.feature.licenses.databinding.ActivityLicensesBinding
import pl.jalralin.moje.feature.licenses.models.Library
import pl.jalralin.moje.feature.licenses.models.License
import pl.jalralin.moje.ui.standard.toolbar.PzuToolbar
import app.res.id.StyleIds
import theme.ThemeSurface
import navigation.NavigationType

class LicensesActivity : ToolbarActivity() {

    /**
     * Inflated on first access, which happens in setContentView before the views or toolbar are
     * set up.
     */
    private val binding: ActivityLicensesBinding by lazy { inflateBinding() }
    private val dialogHelper: DialogHelper by inject()
    private val jsonLoader: JsonLoader by inject()
    private val linkHandler: IntentHelper by inject()
    /**
     * Read once from the intent; it is null when the intent or the extra is absent or is not a
     * LicensesArguments, and onCreate treats that as an error.
     */
    private val arguments: LicensesArguments? by lazy { readArguments() }
    /**
     * Parsed once, on first use, when the HTML is built; if the loader returns null, the HTML is
     * an empty string.
     */
    private val libraries: List<Library>? by lazy { loadLibraries() }
    private lateinit var screenType: LicensesScreenType

    override val toolbar: PzuToolbar
        get() = binding.appBar.toolbar

    override fun onMenuClick() = Unit

    override fun onBackClick() {
        handleBackPress()
    }

    override fun onActionClick() = Unit

    override fun onToolbarStateChanged(state: NavigationType) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Returning here leaves screenType unassigned, and setupViews and setupToolbar do not run.
        if (arguments == null) {
            dialogHelper.showRetryDialog(this) { finishFromNavigation(it) }
            return
        }
        // Falls back to HOME when the arguments carry no screen type.
        screenType = arguments?.screenType ?: LicensesScreenType.HOME
        setupViews()
        setupToolbar()
    }

    private fun inflateBinding(): ActivityLicensesBinding {
        return ActivityLicensesBinding.inflate(layoutInflater)
    }

    // One heading per library with its first license, linked when that license has a URL.
    private fun buildLicensesHtml(): String {
        val html = StringBuilder()
        libraries?.forEach { library ->
            val licenses: List<License>? = library.licenses
            if (licenses.isNullOrEmpty()) {
                // A library whose license list is null or empty gets no heading at all.
                return@forEach
            }
            // Only the first license is shown. For example, a library with two licenses, whose
            // first has a blank URL, gets that license as plain text, and the second license is
            // dropped.
            if (licenses.first().licenseUrl.isNullOrBlank()) {
                html.append("<h2>${library.project}</h2>")
                    .append(licenses.first().license)
                    .append("<br><br>")
            } else {
                html.append("<h2>${library.project}</h2>")
                    .append("<a href=\"${licenses.first().licenseUrl}\">")
                    .append(licenses.first().license)
                    .append("</a>")
                    .append("<br><br>")
            }
        }
        return html.toString()
    }

    private fun handleBackPress() {
        when (screenType) {
            // For any other screen type, a back click does nothing here.
            LicensesScreenType.HOME -> navigator.openDashboard(this, false)
            else -> return
        }
    }

    private fun readArguments(): LicensesArguments? {
        val intent: Intent = intent ?: return null
        // The typed getParcelableExtra exists from Android 13. Older versions use the untyped call
        // with a safe cast, so an extra of the wrong type yields null instead of throwing.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                "licenses_arguments",
                LicensesArguments::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("licenses_arguments") as? LicensesArguments
        }
    }

    private fun loadLibraries(): List<Library>? {
        // Asks the loader for an array of Library and turns it into a list; a null result stays
        // null.
        val result: Array<Library>? = jsonLoader.load(
            "assets/licenses.json",
            Array<Library>::class.java
        )
        return result?.toList()
    }

    private fun finishFromNavigation(dialog: StandardDialog) {
        finish()
    }

    private fun setupToolbar() {
        setToolbarTitle(getString(StyleIds.DIALOG_STYLE))
        setToolbarState(NavigationType.BACK_TITLE)
    }

    private fun setupViews() {
        // The HTML is built inside the composable, and the lazy libraries list keeps the asset
        // from being parsed again if this content recomposes.
        binding.composeContent.setContent {
            ThemeSurface {
                // Clicked links are handed to the injected IntentHelper together with this
                // activity.
                MoreInformationView(
                    html = buildLicensesHtml(),
                    null,
                    onLinkClick = { url -> linkHandler.openWebsite(url, this) }
                )
            }
        }
    }
}
