/*
 * The kinds of change an address update can declare; ADDRESS is the only one.
 */
package pl.jalralin.moje.feature.address.rest.model

import androidx.annotation.Keep

@Keep
enum class ChangeType { ADDRESS }
