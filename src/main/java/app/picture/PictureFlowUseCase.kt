/*
 * Exposes three picture tasks from PictureRepository as background launches. Two delete the camera
 * or gallery path that FileUriProvider gives for a context, and one saves a picture file to the
 * gallery. Each passes the repository's flow through drain inside BaseViewModel's
 * launchBackground.
 */
package app.picture

import android.content.Context
import app.dispatchers.CoroutinesDispatcherProvider
import app.files.FileUriProvider
import app.util3.drain
import app.viewmodel2.BaseViewModel
import java.io.File

/**
 * [PictureFlowUseCase] - Runs [PictureRepository] functions regarding pictures in the background
 */
class PictureFlowUseCase(
    private val fileRepository: PictureRepository,
    dispatcherProvider: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcherProvider) {

    //region Public functions
    fun observeCameraPictures(context: Context) = launchBackground { fileRepository.checkFileExists(FileUriProvider.cameraPath(context)).drain() }

    fun observeSavedPicture(pictureFile: File) = launchBackground { fileRepository.saveToGallery(pictureFile).drain() }

    fun observeGalleryPictures(context: Context) = launchBackground { fileRepository.checkFileExists(FileUriProvider.galleryPath(context)).drain() }
    //endregion
}
