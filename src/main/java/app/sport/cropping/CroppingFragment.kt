/*
 * Shows a temporary avatar image in a crop view, crops it on request and leaves the screen once
 * the view model reports completion. The fragment reads the temp file from AvatarFileStore and
 * loads it into CropImageView through a Uri from FileUriProvider. On crop completion it passes the
 * bitmap and the optional subscriber id to CroppingViewModel.saveBitmap. Cancel instead asks the
 * view model to delete the temp file. Both paths end with GoBack posted to the view model's result
 * LiveData, which this fragment observes and turns into goBack().
 */
package app.sport.cropping

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.avatar.AvatarFileStore
import app.fragment.base.BaseDashboardFragment
import app.ui.ext.setOnClick
import app.util3.observeNotNullCopy
import com.canhub.cropper.CropImageView
import app.files.FileUriProvider
import navigation.NavigationType
import org.koin.android.ext.android.inject
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.FragmentSportCroppingBinding

class CroppingFragment : BaseDashboardFragment() {
    companion object {
        private const val SUBSCRIBER_ID = "subscriber_id"

        fun newInstance(subscriberId: Long?): app.sport.cropping.CroppingFragment {
            return CroppingFragment().apply {
                // A Bundle long cannot hold null, so a null id is stored as -1 and mapped back by
                // subscriberId.
                arguments = Bundle().apply { putLong(SUBSCRIBER_ID, subscriberId ?: -1L) }
            }
        }
    }

    private val avatarRepository: AvatarFileStore by inject()
    private val viewModel: CroppingViewModel by inject()

    private val subscriberId: Long? by lazy {
        // A missing key reads as 0 and a null id was stored as -1, so takeIf turns both into null.
        // For example, -1 fails it > 0 and yields null, and any id of 0 or less is treated as
        // absent.
        arguments?.getLong(SUBSCRIBER_ID)?.takeIf { it > 0 }
    }

    lateinit var binding: FragmentSportCroppingBinding

    override fun getTitle(): String? {
        return null
    }

    override fun getSelectedItemId(): Int? {
        return R.id.overViewFragment
    }

    override fun getScreenState() = NavigationType.BACK_ICONS

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSportCroppingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.result.observeNotNullCopy(viewLifecycleOwner) { onResult(it) }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Crop results arrive in onCropComplete only after croppedImageAsync runs from the crop
        // button, so the listener must be set here first.
        binding.cropImage.setOnCropImageCompleteListener(::onCropComplete)
        setInitialImage()

        binding.crop.setOnClick {
            binding.cropImage.croppedImageAsync()
        }

        binding.cancelButton.setOnClick {
            viewModel.observeCompletion()
        }
    }

    private fun onCropComplete(view: CropImageView, result: CropImageView.CropResult) {
        // If the result has no bitmap, nothing is saved and no GoBack follows, so the screen stays
        // open.
        result.bitmap?.run { viewModel.saveBitmap(this, subscriberId) }
    }

    private fun setInitialImage() {
        val context = binding.cropImage.context
        val file = avatarRepository.tempAvatarFile()
        val uri = FileUriProvider.getUri(context, file)
        binding.cropImage.setImageUriAsync(uri)
    }

    override fun shouldShowLoader(): Boolean? {
        return false
    }

    private fun onResult(result: CroppingViewModel.CropResult) {
        when (result) {
            is CroppingViewModel.CropResult.GoBack -> goBack()
        }
    }
}
