/*
 * Handles avatar file work in launchBackground jobs and reports completion through the result
 * LiveData. saveBitmap stores the cropped bitmap and observeCompletion deletes the temp avatar.
 * Each collects the store's flow and posts GoBack for every value it emits.
 */
package app.sport.cropping

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import app.avatar.AvatarFileStore
import app.dispatchers.CoroutinesDispatcherProvider
import app.viewmodel2.BaseViewModel
import kotlinx.coroutines.Job

class CroppingViewModel(
    private val avatarRepository: AvatarFileStore,
    dispatcher: CoroutinesDispatcherProvider,
) : BaseViewModel(dispatcher) {

    val result = MutableLiveData<CropResult>()

    fun saveBitmap(bitmap: Bitmap, subscriberId: Long?): Job {
        return launchBackground {
            avatarRepository.saveAvatar(bitmap, subscriberId)
                .collect { result.postValue(CropResult.GoBack) }
        }
    }


    fun observeCompletion(): Job {
        return launchBackground {
            avatarRepository.deleteTempAvatar()
                .collect { result.postValue(CropResult.GoBack) }
        }
    }

    /**
     * GoBack is the only result, so the fragment's when needs no other branch.
     */
    sealed class CropResult {
        data object GoBack : CropResult()
    }
}
