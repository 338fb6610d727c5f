/*
 * Loads an image file into an ImageView through the shared Coil loader, cropped to a circle and
 * cached in memory under a key built from the file's path and modification time.
 */
package avatar2

import coil.Coil
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import android.widget.ImageView
import java.io.File

internal class AvatarLoader {

    fun loadAvatar(
        avatar: File,
        where: ImageView
    ) {
        val imageLoader = Coil
                .imageLoader(where.context)

        with(ImageRequest.Builder(where.context)) {
            data(avatar)
            target(where)

            // Including lastModified gives a file rewritten at the same path a new key, so a
            // cached bitmap of the old content is not reused.
            memoryCacheKey(
                avatar.absolutePath + ":" + avatar.lastModified()
            )

            transformations(
                CircleCropTransformation()
            )

            build()
        }
            .also(imageLoader::enqueue)
    }
}
