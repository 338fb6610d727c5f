/*
 * Shows a Compose contact screen inside a toolbar activity. onCreate sets the layout and reads
 * ContactArguments from the intent. If they are missing, it shows a retry dialog that closes the
 * activity and returns before screenType is set. Otherwise screenType decides both where back goes
 * and what the order-contact action opens.
 */
package pl.jalralin.moje.feature.contact

import android.os.Build
import android.os.Bundle
import navigation.NavigationType
import contact.contactScreen
import ui.dialog.DialogHelper
import app.arguments.ContactArguments
import app.arguments.HomeNavigationTarget
import org.koin.android.ext.android.inject
import pl.jalralin.moje.R
import pl.jalralin.moje.feature.contact.databinding.ActivityContactBinding
import pl.jalralin.moje.ui.standard.toolbar.PzuToolbar
import app.intent.IntentHelper
import theme.ThemeSurface
import app.toolbar.ToolbarActivity

class ContactActivity : ToolbarActivity() {

    private val binding by lazy { inflateBinding() }
    /**
     * Read lazily on first access in onCreate. It is null when the intent, the extra, or an extra
     * of the expected type is absent.
     */
    private val arguments by lazy { readArguments() }
    private val dialogHelper by inject<DialogHelper>()
    private val presenter by inject<IntentHelper>()

    /**
     * Assigned in onCreate only when arguments exist. openHome, navigateToCallback and setupViews
     * all read it.
     */
    private lateinit var screenType: HomeNavigationTarget

    /**
     * Back opens the dashboard for HOME; other targets close the screen.
     */
    private fun openHome() {
        when (screenType) {
            HomeNavigationTarget.HOME -> navigator.openDashboard(this, false)
            else -> finish()
        }
    }

    /**
     * For HOME the in-app callback screen opens. Any other target opens an external web page
     * through the intent helper.
     */
    private fun navigateToCallback() {
        when (screenType) {
            HomeNavigationTarget.HOME -> navigator.openCallback(this)
            else -> presenter.openWebsite("https://portal.example/callback", this)
        }
    }

    private fun setupTitle() {
        setToolbarTitle(getString(R.string.title))
        setToolbarState(NavigationType.BACK_TITLE)
    }

    private fun setupViews() {
        binding.composeView.setContent {
            ThemeSurface {
                contactScreen(
                    externalNavigator = presenter,
                    screenType = screenType,
                    onOrderContactClick = ::navigateToCallback,
                )
            }
        }
    }

    override val toolbar: PzuToolbar get() = binding.appBar.toolbar

    override fun onBackClick() = openHome()

    override fun onActionClick() {
    }

    /**
     * Any reported toolbar state closes the screen, whatever its value.
     */
    override fun onToolbarStateChanged(state: NavigationType) = finish()

    override fun onMenuClick() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        if (arguments == null) {
            dialogHelper.showRetryDialog(this) { finish() }
            return
        }

        // Arguments are known to be non-null here, so HOME is used only when their screenType is
        // null.
        screenType = arguments?.screenType ?: HomeNavigationTarget.HOME

        // Must run after screenType is assigned, because the composable receives it and the click
        // callback reads it later.
        setupViews()
        setupTitle()
    }

    private fun inflateBinding(): ActivityContactBinding = ActivityContactBinding.inflate(layoutInflater)

    private fun readArguments(): ContactArguments? {
        val intent = intent ?: return null
        // API 33 (TIRAMISU) adds the typed lookup. Older releases use the deprecated untyped call
        // with a safe cast, so an extra of another type yields null.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("contact_arguments", ContactArguments::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("contact_arguments") as? ContactArguments
        }
    }
}
