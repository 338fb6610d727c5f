package app.ui2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import keyboard.KeyboardVisibilityInterface
import logging.AppLogger
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBindingFactory

/**
 * Bazowy fragment logujący zdarzenia cyklu życia.
 *
 * @see Fragment
 */
abstract class BaseFragment(
    @LayoutRes layoutRes: Int = 0
) : Fragment(layoutRes) {

    /** Builds the view when the screen names its binding's inflate instead of a layout. */
    private var bindingInflater: ((LayoutInflater, ViewGroup?, Boolean) -> ViewBinding)? = null

    /** A screen made of one ComposeView: the factory's layout. */
    constructor(factory: FragmentComposeViewBindingFactory) : this(factory.layoutId)

    /** A screen whose view its binding's inflate builds. */
    constructor(inflate: (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding) : this() {
        bindingInflater = inflate
    }

    /**
     * Every lifecycle callback logs the concrete subclass name, so each event can be traced to its
     * screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AppLogger.logLifecycle(this::class.java.simpleName, "onCreate()")
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AppLogger.logLifecycle(this::class.java.simpleName, "onCreateView()")
        return bindingInflater?.invoke(inflater, container, false)?.root
            ?: super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.logLifecycle(this::class.java.simpleName, "onViewCreated() | state = $savedInstanceState")
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
        setupListeners()
    }

    /** Hooks run once the view is created: the screen observes its state and sets its listeners. */
    open fun setupObservers() = Unit

    open fun setupListeners() = Unit

    override fun onStart() {
        AppLogger.logLifecycle(this::class.java.simpleName, "onStart()")
        super.onStart()
    }

    override fun onResume() {
        AppLogger.logLifecycle(this::class.java.simpleName, "onResume()")
        super.onResume()
    }

    override fun onPause() {
        AppLogger.logLifecycle(this::class.java.simpleName, "onPause()")
        super.onPause()
    }

    override fun onStop() {
        AppLogger.logLifecycle(this::class.java.simpleName, "onStop()")
        super.onStop()
    }

    override fun onDestroyView() {
        // This is the only callback that logs after super, so the entry appears once the view is
        // already torn down.
        super.onDestroyView()
        AppLogger.logLifecycle(this::class.java.simpleName, "onDestroyView()")
    }

    override fun onDestroy() {
        AppLogger.logLifecycle(this::class.java.simpleName, "onDestroy()")
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        AppLogger.logLifecycle(this::class.java.simpleName, "onSaveInstanceState()")
        super.onSaveInstanceState(outState)
    }

    /**
     * Przekierowuje wywołanie bieżącego kodu przycisku/gestu wstecz do [BaseActivity.dispatchOnBackPressed].
     */
    fun goBack() = this.hostActivity?.dispatchOnBackPressed()

    /**
     * Obserwuje zmianę widoczności klawiatury w cyklu życia widoku fragmentu.
     *
     * @param keyboardVisibilityInterface Interfejs do implementacji
     */
    fun setKeyboardVisibilityListener(keyboardVisibilityInterface: KeyboardVisibilityInterface) {
        // viewLifecycleOwner throws when the fragment has no view. Call this only between
        // onCreateView and onDestroyView.
        this.hostActivity?.observeKeyboardVisibility(
            keyboardVisibilityInterface = keyboardVisibilityInterface,
            viewLifecycleOwner = this.viewLifecycleOwner
        )
    }

    /**
     * Próbuje ukryć klawiaturę programowo
     */
    fun hideKeyboard(view: View) {
        // Does nothing when the fragment has no context.
        val imm = this.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Uruchamianie trybu pełnoekranowego (ukrywanie systemowych paneli)
     */
    fun enterImmersiveMode() = this.hostActivity?.enterImmersiveMode()

    /**
     * Zamykanie trybu pełnoekranowego (wyświetlanie systemowych paneli)
     */
    fun exitImmersiveMode() = this.hostActivity?.exitImmersiveMode()

    /**
     * Null when the fragment is detached or its host is not a BaseActivity. The delegating helpers
     * then do nothing and return null.
     */
    protected val hostActivity: BaseActivity?
        get() = activity as? BaseActivity
}
