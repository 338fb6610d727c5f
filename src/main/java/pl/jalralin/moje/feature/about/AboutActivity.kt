/*
 * Shows the about screen: it reads AboutArguments from the launching intent, then renders
 * AboutView in a Compose host with version details and click callbacks. Each callback routes
 * through navigator to another screen, except unpair, which asks for confirmation in a dialog and
 * then runs the logout flow before opening the launcher. The view, the licenses screen and back
 * handling all share screenType, which comes from the arguments, so onCreate must set it before
 * setupViews runs.
 */
package pl.jalralin.moje.feature.about

import aboutresources.R
import about.view.AboutView
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import app.util5.AppPackageInfo
import app.arguments.AboutArguments
import app.arguments.LicensesArguments
import app.arguments.LicensesScreenType
import resources.ButtonDrawables
import resources.StringResources
import ui.dialog.DialogArguments
import ui.dialog.DialogHelper
import ui.dialog.StandardDialog
import app.util3.collectWith
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import logout.LogoutUseCase
import app.intent.IntentHelper
import org.koin.android.ext.android.inject
import pl.jalralin.moje.feature.about.databinding.ActivityAboutBinding
import theme.AppTheme
import app.toolbar.ToolbarActivity
import navigation.NavigationType

class AboutActivity : ToolbarActivity() {

    private val binding by lazy { ActivityAboutBinding.inflate(layoutInflater) }
    /**
     * Resolved once, on first access in onCreate; it is null when the intent lacks a usable
     * AboutArguments extra.
     */
    private val arguments by lazy(::loadArguments)
    private lateinit var screenType: LicensesScreenType
    private val dialogs: DialogHelper by inject()
    private val analytics: AppPackageInfo by inject()
    private val settings: LogoutUseCase by inject()
    private val viewModel: IntentHelper by inject()

    override val toolbar get() = binding.appBarLayout.toolbar

    override fun onBackClick() = navigateBackHome()

    override fun onActionClick() = Unit

    /**
     * Any toolbar state change closes this screen.
     */
    override fun onToolbarStateChanged(navigationType: NavigationType) {
        finish()
    }

    override fun onMenuClick() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Handle missing arguments
        if (arguments == null) {
            // Without arguments screenType is never set, so onCreate returns before building
            // views; the dialog's callback closes the activity.
            dialogs.showRetryDialog(this) { finish() }
            return
        }

        // arguments is non-null here, so only a null screenType inside it falls back to HOME.
        screenType = (arguments?.screenType ?: LicensesScreenType.HOME)

        setupViews()
        setupTitle()
    }

    private fun loadArguments(): AboutArguments? {
        return intent?.let {
            // From API 33 the typed getParcelableExtra is used; older versions read an untyped
            // Parcelable, and a failed cast also yields null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelableExtra(
                "about_arguments", AboutArguments::class.java
            )
            else it.getParcelableExtra<Parcelable>("about_arguments") as? AboutArguments
        }
    }

    private fun setupTitle() {
        setToolbarTitle(getString(R.string.about_title))
        setToolbarState(NavigationType.BACK_TITLE)
    }

    private fun setupViews() {
        binding.composeView.setContent {
            AppTheme {
                AboutView(
                    externalNavigator = viewModel,
                    screenType = screenType,
                    versionName = analytics.versionName,
                    versionCode = analytics.versionCodeString,
                    onPrivacySettingsClick = ::handlePrivacySettingsClick,
                    onLicensesClick = ::handleLicensesClick,
                    onRateUsClick = ::handleRateUsClick,
                    onUnpairClick = ::handleUnpairClick,
                )
            }
        }
    }

    private fun handleRateUsClick() = navigator.openRateApp(this)

    private fun handleUnpairClick() {
        dialogs.createDialog(
            this,
            DialogArguments(
                iconDrawableId = ButtonDrawables.unpairIcon,
                title = getString(R.string.unpair_title),
                message = getString(StringResources.unpairMessage),
                primaryButtonText = getString(StringResources.unpairConfirm),
                primaryButtonAction = ::onUnpairConfirmed,
                isCancelable = true,
            ),
        ).show()
    }

    /**
     * Primary-button action of the unpair dialog; it receives the dialog so its button can be
     * reset before logout starts.
     */
    private fun onUnpairConfirmed(dialog: StandardDialog) {
        enterImmersiveMode()
        dialog.resetPrimaryButton()
        // Logout runs upstream on the IO dispatcher through flowOn, while collection and the
        // launcher navigation happen on Main.
        CoroutineScope(Dispatchers.Main).launch {
            settings.logout().flowOn(Dispatchers.IO).collectWith {
                navigator.openLauncher(this@AboutActivity)
            }
        }
    }

    private fun handleLicensesClick() {
        navigator.openLicenses(this, LicensesArguments(screenType))
    }

    private fun navigateBackHome() {
        // Back goes to the dashboard only when the screen was opened with the HOME type; for any
        // other type a back click does nothing here.
        if (screenType != LicensesScreenType.HOME) return
        navigator.openDashboard(this, false)
    }

    private fun handlePrivacySettingsClick() {
        navigator.openCookies(this)
    }
}
