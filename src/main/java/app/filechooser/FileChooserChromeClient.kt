/*
 * Connects a WebView's file-input requests to the camera-permission flow and a camera-or-document
 * chooser, then passes the picked or captured image back to the page. The host must call attach
 * first: it wires a permission request whose grant opens the chooser and whose denial cancels the
 * request and shows a settings dialog, and it registers the result launcher. onShowFileChooser
 * keeps the WebView callback in a field that the permission, launch and result paths read. Each of
 * those paths answers the callback once and then clears the field.
 */
package app.filechooser

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.ui2.BaseFragment
import app.picture.PictureFlowUseCase
import ui.dialog.DialogArguments
import ui.dialog.DialogHelper
import ui.dialog.StandardDialog
import app.intent.IntentHelper
import logging.AppLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import permission.PermissionChecker
import permission.PermissionCallback
import permission.PermissionRequest
import pl.jalralin.moje.R
import app.files.FileUriProvider
import java.io.File

/**
 * Resolves its helpers through Koin and keeps state for one file request at a time.
 */
class FileChooserChromeClient : WebChromeClient(), KoinComponent {

    private val dialogHelper: DialogHelper by inject()
    private val fileActions: IntentHelper by inject()
    private lateinit var fragment: BaseFragment
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private var cameraFile: File? = null
    private var permissionHelper: PermissionRequest? = null
    private var activityLauncher: ActivityResultLauncher<Intent>? = null
    private lateinit var fileViewModel: PictureFlowUseCase

    /**
     * Must run while the fragment can still register for activity results, because the Activity
     * Result API rejects late registration. Any exception here is only logged, which leaves the
     * permission helper or launcher null.
     */
    fun attach(fragment: BaseFragment, fileViewModel: PictureFlowUseCase) {
        this.fragment = fragment
        this.fileViewModel = fileViewModel
        try {
            permissionHelper = PermissionRequest(
                fragment,
                PermissionChecker.create(),
                listener = object : PermissionCallback {
                    override fun onGranted() {
                        openCamera()
                    }

                    override fun onDenied() {
                        // Cancel the pending chooser and offer the app settings
                        filePathCallback?.onReceiveValue(null)
                        filePathCallback = null
                        showImageSourceDialog()
                    }

                    override fun onShowRationale() = Unit
                }
            )
            // The lambda receives the fileViewModel passed to attach, not the field, though both
            // hold the same object.
            activityLauncher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                handleActivityResult(fileViewModel, result)
            }
        } catch (e: Exception) {
            AppLogger.logException(e, true)
        }
    }

    /**
     * Returning true tells the WebView the app will answer the callback, even when it is answered
     * at once with null.
     */
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        this.filePathCallback = filePathCallback
        // If attach never set up the permission helper, the request is cancelled with null right
        // away.
        permissionHelper?.request() ?: run {
            this.filePathCallback?.onReceiveValue(null)
            this.filePathCallback = null
        }
        return true
    }

    private fun createImageFile(): File {
        // Joins the camera directory and a generated name, so the target path differs with each
        // createFileName result.
        val filePath =
            FileUriProvider.cameraPath(fragment.requireContext()) + File.separator + FileUriProvider.createFileName()
        val file = File(filePath)
        // The parent directory may not exist yet, so it is created before the empty file.
        file.parentFile?.mkdirs()
        file.createNewFile()
        return file
    }

    private fun handleActivityResult(
        fileViewModel: PictureFlowUseCase,
        activityResult: ActivityResult
    ) {
        // A cancelled or failed activity answers the page with null.
        if (activityResult.resultCode != Activity.RESULT_OK) {
            filePathCallback?.onReceiveValue(null)
            filePathCallback = null
            return
        }
        var results: Array<Uri>? = null
        // A Uri in the returned intent means the user picked a document, and that Uri takes
        // priority over the camera file.
        if (activityResult.data?.data != null) {
            results = arrayOf(activityResult.data?.data!!)
        } else {
            // Nothing was picked, so use the photo taken with the camera
            if (cameraFile != null) {
                // A captured photo is handed to the use case before its file Uri goes to the
                // WebView.
                cameraFile?.let { fileViewModel.observeSavedPicture(it) }
                results = arrayOf(Uri.fromFile(cameraFile))
            }
        }
        // If there is neither picked data nor a camera file, results stays null.
        filePathCallback?.onReceiveValue(results)
        filePathCallback = null
    }

    private fun openCamera() {
        try {
            // The file is created before launch so the camera can write into the Uri built from
            // it.
            cameraFile = createImageFile()
            val intent = fileActions.createImageOrDocumentChooser(
                FileUriProvider.getUri(fragment.requireContext(), cameraFile!!)
            )
            // A null launcher means attach failed, so the request is cancelled.
            activityLauncher?.launch(intent) ?: run {
                filePathCallback?.onReceiveValue(null)
                filePathCallback = null
            }
        } catch (e: Exception) {
            // Any failure, such as the file not being created, is logged and answered with null.
            AppLogger.logException(e, true)
            filePathCallback?.onReceiveValue(null)
            filePathCallback = null
        }
    }

    private fun showImageSourceDialog() {
        // Stops quietly when the fragment is no longer attached to a context.
        val context = fragment.context ?: return
        val myDialog = dialogHelper.createDialog(
            context,
            DialogArguments(
                iconDrawableId = R.drawable.ic_take_photo,
                primaryButtonText = context.getString(R.string.file_chooser_camera_permission_dialog_positive),
                secondaryButtonText = context.getString(R.string.common_cancel),
                message = context.getString(R.string.file_chooser_camera_permission_dialog_description),
                primaryButtonAction = {
                    onDialogDismissed(context, it)
                },
            )
        )
        myDialog.show()
    }

    /**
     * Opens the system settings for this app and closes the dialog, letting the user grant the
     * camera permission there.
     */
    private fun onDialogDismissed(
        context: Context,
        it: StandardDialog
    ) {
        fileActions.openAppSettings(context)
        it.dismiss()
    }
}
