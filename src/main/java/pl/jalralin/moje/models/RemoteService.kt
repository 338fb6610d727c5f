/*
 * Lists the remote services; PAK_SERVICE is the only constant.
 */
package pl.jalralin.moje.models

import androidx.annotation.Keep

@Keep
enum class RemoteService {
    PAK_SERVICE
}
