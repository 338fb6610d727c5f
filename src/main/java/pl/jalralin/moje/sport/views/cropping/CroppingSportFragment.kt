/*
 * Shows a stored image in a crop view and lets the user crop it or cancel. The image comes from
 * the sport repository and is loaded once the activity is created. Pressing crop asks the view for
 * the cropped bitmap, and its completion listener hands that bitmap, with the optional subscriber
 * id, to the injected view model. Cancel goes to the same view model, and a Close event from it
 * pops the screen through the activity's back press.
 */
package pl.jalralin.moje.sport.views.cropping

import app.util3.observeNotNullCopy
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import databinding.CroppingSportBinding
import files.AttachmentFiles
import navigation.MenuType
import org.koin.android.ext.android.inject
import pl.jalralin.moje.R
import pl.jalralin.moje.views.home.HomeBaseFragment
import repository.SportRepository
import app.ui.ext.onClick

class CroppingSportFragment : HomeBaseFragment() {

    private val sportRepository by inject<SportRepository>()
    private val cropViewModel by inject<CroppingSportViewModel>()

    lateinit var binding: CroppingSportBinding

    // Non-positive ids stored in the arguments mean "no subscriber".
    private val subscriberId: Long? by lazy {
        arguments?.getLong(KEY_SUBSCRIBER_ID)?.takeIf { it > 0 }
    }

    companion object {
        private const val KEY_SUBSCRIBER_ID = "subscriber_id"

        fun newInstance(subscriberId: Long?): CroppingSportFragment {
            return CroppingSportFragment().apply {
                arguments = Bundle().apply {
                    // A null id is stored as -1 so that the lazy lookup reads it back as null;
                    // newInstance(0) also yields null because zero fails the positive check.
                    putLong(KEY_SUBSCRIBER_ID, subscriberId ?: -1L)
                }
            }
        }
    }

    override fun getMenuItemId() = R.id.sport

    override fun getTabState() = MenuType.BACK_ICONS

    override fun getScreenTitle() = null

    override fun shouldShowBottomBar() = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registered before the crop button is wired, so the result of getCroppedImageAsync has a
        // receiver by the time a tap can request it.
        binding.cropImageView.setOnCropImageCompleteListener { _, result ->
            cropViewModel.saveImage(result.bitmap, subscriberId)
        }
        binding.cropImageView.setImageUriAsync(
            AttachmentFiles.toUri(binding.cropImageView.context, sportRepository.getCroppingImage()),
        )
        binding.crop.onClick { binding.cropImageView.getCroppedImageAsync() }
        binding.cancelButton.onClick { cropViewModel.cancel() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CroppingSportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Events are bound to the view lifecycle, so they stop arriving once the view is
        // destroyed; every event other than Close is ignored.
        cropViewModel.events().observeNotNullCopy(viewLifecycleOwner) { event ->
            when (event) {
                is CroppingSportViewModel.CroppingEvent.Close -> {
                    requireActivity().onBackPressed()
                }
                else -> {

                }
            }
        }
    }
}
