/*
 * Lets the user attach files to a visit, either a photo taken into a prepared output Uri or a
 * document picked from storage. Limits from the health settings are checked against each result.
 * Accepted files are copied into a temp directory through AttachmentRepository, and oversized
 * images are resized on the way. The add button leads through permissionRequester,
 * launchAttachmentPicker and fileLauncher to handleFileResult, and each copy ends in
 * addAttachment. Attachment paths live in the activity-scoped VisitViewModel, while limits and the
 * pending camera Uri live in AttachmentState, which is saved across recreation.
 */
package pl.jalralin.moje.health.views.visit.attachment

import app.util3.observeNotNullCopy
import android.app.Activity.RESULT_OK
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.ext.setOnClick
import java.io.File
import pl.jalralin.moje.databinding.FragmentVisitAttachmentBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import visit.VisitViewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.ui.standard.edittext.PzuEditText
import pl.jalralin.moje.health.views.visit.confirmation.VisitConfirmationFragment
import app.fragment.base.BaseDashboardFragment
import app.error.ErrorHandler
import pv.AttachmentState
import navigation.MenuType
import rs.AttachmentFiles
import rs.AttachmentRepository
import rs.AttachmentValidator
import tr.UriHelper
import jq.MediaMetadataReader
import permissions.PermissionCallbacks
import permissions.PermissionRequester
import dr.PermissionType
import unnamed.viewBinding
import health.settings.HealthSettingsViewModel

class VisitAttachmentFragment : BaseDashboardFragment(R.layout.fragment_visit_attachment) {

    /**
     * Binds lazily to requireView(), so it can only be used once the view exists.
     */
    private val binding: FragmentVisitAttachmentBinding by viewBinding {
        FragmentVisitAttachmentBinding.bind(requireView())
    }

    /**
     * Both view models are activity-scoped, so the settings and the visit's attachment list
     * outlive this fragment and are shared with the following screens of the flow.
     */
    private val settingsViewModel: HealthSettingsViewModel by activityViewModel()
    private val visitViewModel: VisitViewModel by activityViewModel()
    /**
     * Fragment-scoped repository that copies, resizes and deletes files and publishes errors.
     */
    private val attachmentViewModel: AttachmentRepository by viewModel()
    private val errorHandler: ErrorHandler by inject()

    /**
     * Holds the limits and their display texts, plus the pending camera Uri; restoreState replaces
     * the whole object.
     */
    private var attachmentState = AttachmentState()

    /**
     * Registered as a property initializer because result launchers must be registered before the
     * fragment is created.
     */
    private val fileLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleFileResult(it)
    }

    /**
     * The picker opens only after the permissions are granted; a plain denial does nothing, and a
     * permanent denial shows an info dialog.
     */
    private val permissionRequester = PermissionRequester(
        fragment = this,
        permissions = PermissionType.forAttachments(),
        callbacks = object : PermissionCallbacks {
            override fun onGranted() {
                launchAttachmentPicker()
            }

            override fun onDenied() {
            }

            override fun onPermanentlyDenied() {
                dialogHelper.showInfo(context, getString(R.string.add_file_permissions_denied))
            }
        }
    )

    override fun getSelectedItemId(): Int = R.id.nav_health

    override fun getScreenState(): MenuType = MenuType.BACK_TITLE

    override fun getTitle(): String = getString(R.string.health_visit_attachment_toolbar_title)

    override fun shouldShowLoader() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        syncNavigationState()
        // Restoring happens before the observers are attached, so settings values are written into
        // the restored object rather than into one that is replaced afterwards.
        restoreState(savedInstanceState)

        // Any repository error resets the bottom bar before it is handed to the error handler.
        attachmentViewModel.errors().observeNotNullCopy(viewLifecycleOwner) {
            resetBottomBar()
            errorHandler.handleError(it, context)
        }

        settingsViewModel.getSettings().observeNotNullCopy(viewLifecycleOwner) { settings ->
            settings.uploadFile?.supportedFileExtensions?.let { types ->
                attachmentState.allowedExtensions = types.split(",")
                // For example "pdf,jpg" gives allowedExtensions ["pdf", "jpg"] and the text "pdf,
                // jpg".
                attachmentState.extensionsText = types.replace(",", ", ")
            }
            settings.uploadFile?.maximumFileSize?.let { size ->
                attachmentState.maxFileSize = size.toLong()
                // This byte limit is compared with the sizes read from file metadata, and
                // handleFileResult divides it by 1024 to get the resize target.
                attachmentState.maxFileSizeText = AttachmentValidator.formatSize(attachmentState.maxFileSize)
            }
            // Enforced in launchAttachmentPicker before any picker is opened.
            settings.uploadFile?.maximumDocumentsCount?.let { count ->
                attachmentState.maxFileCount = count.toInt()
            }

            // Rebuilt on every settings emission; a field missing from the settings keeps its
            // earlier or restored value.
            binding.description.setText(
                getString(
                    R.string.health_visit_attachment_description,
                    attachmentState.extensionsText,
                    attachmentState.maxFileSizeText
                )
            )
            resetBottomBar()
        }

        binding.addFileButton.setOnClick {
            permissionRequester.request()
        }

        binding.nextButton.setOnClick {
            pushFragment(VisitConfirmationFragment.newInstance())
        }

        // Rows are rebuilt from the shared list, so after recreation or a return from the next
        // screen the attachments already added reappear.
        renderAttachments()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the limits and the pending camera Uri, so a result that arrives after process
        // recreation can still find the camera file.
        outState.putParcelable(FRAGMENT_STATE_EXTRA, attachmentState)
    }

    private fun restoreState(savedState: Bundle?) {
        savedState?.let {
            // API 33 offers a typed getParcelable, while older versions need an unchecked cast. A
            // missing or mismatched value leaves the current state unchanged.
            val restoredState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(FRAGMENT_STATE_EXTRA, AttachmentState::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable(FRAGMENT_STATE_EXTRA) as? AttachmentState
            }

            restoredState?.let { state ->
                attachmentState = state
            }
        }
    }

    private fun launchAttachmentPicker() {
        // Checked before createImageUri, so no empty file is created when the limit has already
        // been reached.
        if (visitViewModel.visitState.attachments.size >= attachmentState.maxFileCount) {
            showFileCountError()
            return
        }

        // The Uri is stored because a camera result carries no data Uri, and handleFileResult
        // reads it back from here.
        val currentUri = createImageUri().also { attachmentState.fileUri = it }
        val chooserIntent = UriHelper.createPickerIntent(
            outputUri = currentUri
        )

        fileLauncher.launch(chooserIntent)
    }

    private fun handleFileResult(result: ActivityResult) {
        // On cancel, fileUri stays set until the next launch overwrites it.
        if (result.resultCode != RESULT_OK) return

        val data = result.data
        val resultUri = data?.data

        // Camera Mode
        if (resultUri == null) {
            // A missing data Uri means the camera wrote into the output Uri prepared in
            // launchAttachmentPicker.
            val cameraUri = attachmentState.fileUri
            if (cameraUri != null) {
                // An unknown size counts as 0, so the file is copied without resizing.
                val size = MediaMetadataReader.read(cameraUri, requireContext().contentResolver).second ?: 0

                when {
                    size > attachmentState.maxFileSize -> {
                        // For example a limit of 5242880 bytes gives a target of 5120 KB.
                        val targetKb = (attachmentState.maxFileSize / 1024.0).toInt()
                        attachmentViewModel.copyResized(
                            uri = cameraUri,
                            outputDir = AttachmentFiles.getTempDirectory(context),
                            maxFileSizeKb = targetKb
                        ).observe(viewLifecycleOwner) { addAttachment(it.absolutePath) }
                    }
                    else -> {
                        attachmentViewModel.copyFile(cameraUri, AttachmentFiles.getTempDirectory(context))
                            .observe(viewLifecycleOwner) { addAttachment(it.absolutePath) }
                    }
                }
            }
            // Cleared whether or not a copy was started, so a stale Uri is never reused for a
            // later result.
            attachmentState.fileUri = null
        } else {
            // Storage Mode
            val resolver = requireContext().contentResolver
            val metadata = MediaMetadataReader.read(resultUri, resolver)
            val name = metadata.first
            val size = metadata.second

            // A result without a readable name or size is dropped silently.
            if (!name.isNullOrBlank() && size != null) {
                val extension = AttachmentValidator.extensionOf(name)

                // Extension is checked first. An oversized file is rejected only when it is not an
                // image; an oversized image falls through to be resized. A file within the limit
                // is copied unchanged.
                when {
                    extension !in attachmentState.allowedExtensions -> {
                        showExtensionError()
                    }
                    size > attachmentState.maxFileSize && !AttachmentValidator.isImage(name) -> {
                        showFileSizeError()
                    }
                    else -> {
                        when {
                            size > attachmentState.maxFileSize -> {
                                val targetKb = (attachmentState.maxFileSize / 1024.0).toInt()
                                attachmentViewModel.copyResized(
                                    uri = resultUri,
                                    outputDir = AttachmentFiles.getTempDirectory(context),
                                    maxFileSizeKb = targetKb,
                                ).observe(viewLifecycleOwner) { addAttachment(it.absolutePath) }
                            }
                            else -> {
                                attachmentViewModel.copyFile(resultUri, AttachmentFiles.getTempDirectory(context))
                                    .observe(viewLifecycleOwner) { addAttachment(it.absolutePath) }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each completed copy appends its temp path to the shared list and adds one row, which keeps
     * the list and the container in the same order.
     */
    private fun addAttachment(path: String) {
        hideError()
        visitViewModel.visitState.attachments.add(path)
        binding.attachmentsContainer.addView(createAttachmentView(path))
        updateNextButton()
    }

    private fun detachAttachment(path: String, view: PzuEditText) {
        hideError()
        // Deletes the temp copy before dropping the path, so no file is left behind that the list
        // no longer refers to.
        attachmentViewModel.deleteFile(path)
        visitViewModel.visitState.attachments.remove(path)
        binding.attachmentsContainer.removeView(view)
        updateNextButton()
    }

    private fun renderAttachments() {
        binding.attachmentsContainer.removeAllViews()
        visitViewModel.visitState.attachments.forEach { path ->
            binding.attachmentsContainer.addView(createAttachmentView(path))
        }
        updateNextButton()
    }

    private fun createAttachmentView(path: String) = PzuEditText(requireContext()).apply {
        val attachmentName = File(path).name
        // The view id is derived from the file name only.
        id = attachmentName.hashCode()
        setText(attachmentName)
        setBoldAppearance()
        setLeftIcon(R.drawable.ic_paper_clip)
        setRightTextView(R.string.delete)
        editTextState = PzuEditText.EditTextState.DISABLED_BLACK_TEXT
        // The click handler captures both the path and this row, so removing it updates the list
        // and the container together.
        setRightTextViewClickListener { detachAttachment(path, this) }

        setPadding(0, resources.getDimensionPixelSize(R.dimen.spacing_2x), 0, 0)
    }

    /**
     * Builds the camera's output file. The counter counts stored paths that begin with the base
     * name, ignoring case; for example two matches give baseName_2.jpg, and none gives
     * baseName.jpg.
     */
    private fun createImageUri(): Uri {
        val baseName = AttachmentFiles.createFileName()

        var collisionCounter = 0
        for (existingPath in visitViewModel.visitState.attachments) {
            if (existingPath.startsWith(baseName, ignoreCase = true)) {
                collisionCounter++
            }
        }

        val finalName = if (collisionCounter > 0) {
            "${baseName}_$collisionCounter.jpg"
        } else {
            "$baseName.jpg"
        }

        // The directory path is joined by plain concatenation, so it must end with a separator.
        return File(AttachmentFiles.getDirectoryPath(context) + finalName)
            .apply {
                parentFile?.mkdirs()
                // Creates an empty file that the camera fills; if the file already exists,
                // createNewFile returns false and leaves it in place.
                createNewFile()
            }
            .let { AttachmentFiles.getUri(requireContext(), it) }
    }

    /**
     * All three error helpers share one text view, so the latest message replaces the previous one
     * until hideError runs on the next add or remove.
     */
    private fun showExtensionError() {
        binding.errorMessage.text = getString(R.string.file_extension_not_supported_error, attachmentState.extensionsText)
        binding.errorMessage.visibility = View.VISIBLE
    }

    private fun showFileSizeError() {
        binding.errorMessage.text = getString(R.string.file_to_big_error, attachmentState.maxFileSizeText)
        binding.errorMessage.visibility = View.VISIBLE
    }

    private fun showFileCountError() {
        binding.errorMessage.text = getString(R.string.too_many_files_error, attachmentState.maxFileCount)
        binding.errorMessage.visibility = View.VISIBLE
    }

    private fun hideError() {
        binding.errorMessage.visibility = View.GONE
    }

    private fun updateNextButton() {
        // Next is enabled only while at least one attachment is stored.
        binding.nextButton.isEnabled = visitViewModel.visitState.attachments.size > 0
    }

    companion object {
        /**
         * Bundle key under which onSaveInstanceState stores AttachmentState and restoreState reads
         * it back.
         */
        private const val FRAGMENT_STATE_EXTRA = "fragment_state_extra"

        fun newInstance(): VisitAttachmentFragment = VisitAttachmentFragment()
    }
}
