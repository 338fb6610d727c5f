/*
 * Base activity that turns on edge-to-edge drawing and forces the app-wide night mode to "no" on
 * creation. Back navigation goes through one registered action that returns whether it handled the
 * press: on Android 13 and later it is wired as a platform OnBackInvokedCallback, earlier as an
 * androidx OnBackPressedCallback. When the action returns false, the androidx dispatcher's own
 * handling runs instead. The activity also wires keyboard visibility listeners and immersive mode,
 * and runs runtime permission requests, keeping one pending request whose callbacks fire from
 * onRequestPermissionsResult.
 */
package app.ui2

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.lifecycle.LifecycleOwner
import app.util3.WindowFullScreenUtil
import keyboard.KeyboardVisibilityInterface
import keyboard.observer.KeyboardListenerHandle
import keyboard.observer.KeyboardObserver
import logging.AppLogger
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import permission.PermissionChecker
import permission.PermissionDataRequest

abstract class BaseActivity : AppCompatActivity() {

    private var keyboardObserver: KeyboardListenerHandle? = null
    private var backInvokedCallback: OnBackInvokedCallback? = null
    private var backPressedCallback: OnBackPressedCallback? = null
    @OptIn(KoinInternalApi::class)
    private val permissionCheckerLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<PermissionChecker>(PermissionChecker::class, null, null)
    }
    private val permissionChecker: PermissionChecker by permissionCheckerLazy
    /**
     * Holds only the latest request, so a second request made before the first result arrives
     * replaces it, and the first request's callbacks never run.
     */
    private var pendingPermissionRequest: PermissionDataRequest? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

    fun registerBackAction(action: () -> Boolean) {
        // Clearing first keeps at most one back callback registered, whichever API path was used
        // before.
        if (backInvokedCallback != null || backPressedCallback != null)
            unregisterBackAction()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val activity = this
            backInvokedCallback = OnBackInvokedCallback { invokeBackAction(action, activity) }
            onBackInvokedDispatcher
                .registerOnBackInvokedCallback(
                    OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                    backInvokedCallback!!
                )
        } else {
            // The callback starts enabled and is added to the androidx dispatcher, so it takes
            // precedence over callbacks added before it.
            backPressedCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val handled = action.invoke()
                    if (!handled) {
                        // Disabling before re-dispatching lets onBackPressed fall through to the
                        // next callback or the default handling instead of re-entering this one.
                        // The callback then stays disabled until registerBackAction is called
                        // again.
                        isEnabled = false
                        onBackPressedDispatcher.onBackPressed()
                    }
                }
            }.also { onBackPressedDispatcher.addCallback(it) }
        }
    }

    fun unregisterBackAction() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            backInvokedCallback?.let(onBackInvokedDispatcher::unregisterOnBackInvokedCallback)
            backInvokedCallback = null
        }
        // The androidx callback is removed on any API level, so it is cleared even if it was
        // registered on an older device.
        backPressedCallback?.let {
            it.isEnabled = false
            it.remove()
            backPressedCallback = null
        }
    }

    /**
     * Runs the registered action exactly as a real back gesture would, so programmatic back
     * follows the same handled-or-fallback rule.
     */
    fun dispatchOnBackPressed() {
        when {
            backInvokedCallback != null -> {
                backInvokedCallback?.onBackInvoked()
            }

            backPressedCallback != null -> {
                backPressedCallback?.handleOnBackPressed()
            }

            else -> {
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    fun exitImmersiveMode() {
        WindowFullScreenUtil.showSystemBars(window)
    }

    fun enterImmersiveMode() {
        WindowFullScreenUtil.hideSystemBars(window)
    }

    fun observeKeyboardVisibility(
        keyboardVisibilityInterface: KeyboardVisibilityInterface,
        viewLifecycleOwner: LifecycleOwner
    ) {
        // No handle is kept here, so cancelKeyboardObserver does not affect this listener.
        KeyboardObserver.observe(this, viewLifecycleOwner) {
            keyboardVisibilityInterface.onVisibilityChanged(it)
        }
    }

    fun startKeyboardObserver(keyboardVisibilityInterface: KeyboardVisibilityInterface) {
        // Only the latest handle is kept; cancelKeyboardObserver unregisters that one.
        keyboardObserver = KeyboardObserver.register(this) {
            keyboardVisibilityInterface.onVisibilityChanged(it)
        }
    }

    fun cancelKeyboardObserver() {
        keyboardObserver?.unregister()
        keyboardObserver = null
    }

    internal fun requestPermissionsWithCallback(permission: Array<String>, permissionDataRequest: PermissionDataRequest) {
        // If every requested permission is already granted, success runs at once and nothing is
        // stored or requested.
        if (permissionChecker.areGranted(*permission)) {
            permissionDataRequest.successMethod.invoke()
            return
        }
        pendingPermissionRequest = permissionDataRequest
        ActivityCompat.requestPermissions(
            this,
            permission,
            permissionDataRequest.requestId
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val permissionRequest = pendingPermissionRequest ?: return

        if (requestCode == permissionRequest.requestId) {
            // Only the first result decides the outcome: for CAMERA granted and RECORD_AUDIO
            // denied, success runs. An empty array, as from an interrupted request, takes the
            // failure path.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    pendingPermissionRequest?.successMethod?.invoke()
                } catch (e: Exception) {
                    // An exception thrown by the success callback is logged and swallowed, while
                    // the failure callback below runs unguarded.
                    AppLogger.logException(IllegalStateException("Obtain permission Error. ${e.message}"))
                }
            } else {
                AppLogger.logInfo("Nie udzielono uprawnień do requestCode: $requestCode")
                pendingPermissionRequest?.failureMethod?.invoke()
            }
        }
    }

    private fun invokeBackAction(action: () -> Boolean, activity: BaseActivity) {
        val handled = action.invoke()
        if (!handled) {
            // This goes to the androidx dispatcher, not the platform dispatcher that holds the
            // callback, so the Android 13 path does not re-enter itself and needs no disabling.
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
