/*
 * Holds a required url with optional post data, close urls, toolbar title and two optional nested
 * values; Parcelize generates the parcel code.
 */
package app.arguments

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PzuWebViewArguments(
    val url: String,
    val postData: Map<String, String>? = null,
    val pakCustomProcess: WebViewSource? = null,
    val closeUrls: List<String> = emptyList(),
    val toolbarTitle: String? = null,
    val dashboardArguments: PzuWebViewDashboardArguments? = null
) : Parcelable
