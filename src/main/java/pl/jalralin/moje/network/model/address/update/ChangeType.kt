/*
 * Enum whose one value, ADDRESS, is the default in both request classes.
 */
package pl.jalralin.moje.network.model.address.update

import androidx.annotation.Keep

@Keep
enum class ChangeType { ADDRESS }
