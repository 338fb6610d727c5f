/*
 * Handles downloads started from a WebView, choosing a path by URL scheme and Android version.
 * blob: URLs go to an external viewer; https URLs go straight to downloadFile on Android 10 and
 * up, and pass a storage permission check first on older versions. downloadFile hands the URL to
 * the system DownloadManager when a content-disposition is known, and otherwise fetches it with
 * OkHttp so the name and type can be read from the response headers. resolveFileName,
 * parseFileName and appendExtension turn those headers into a bare file name, and the injected
 * NotificationHelper reports the OkHttp result.
 */
package app.web

import android.Manifest
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.WebView
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.files.DownloadFileUtils
import app.network.UserAgentProvider
import app.ui2.BaseActivity
import app.util3.findHostActivity
import app.util3.toast
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import notification.NotificationHelper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okio.buffer
import okio.sink
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import permission.PermissionDataRequest
import pl.jalralin.moje.PzuApplication
import pl.jalralin.moje.R
import java.io.File
import java.io.IOException
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.regex.Pattern

/**
 * A [DownloadListener] to handle file download in [WebView]. Below Android 10 it requires the storage permission.
 */
class PzuDownloadListener(private val webView: WebView) : DownloadListener, KoinComponent {
    private val userAgentProvider: UserAgentProvider by inject()

    private val cookieManager: CookieManager by inject()

    /**
     * Used for the completion and failure notifications of OkHttp downloads; DownloadManager
     * downloads show their own system notification.
     */
    private val downloadRepository: NotificationHelper by inject()

    /**
     * By the DownloadListener parameter order the third argument is the content-disposition;
     * length is not used.
     */
    override fun onDownloadStart(url: String?, userAgent: String?, content: String?, mimetype: String?, length: Long) {
        if (null == url) {
            return
        }
        // A blob: URL exists only inside the page, so neither DownloadManager nor OkHttp can fetch
        // it, and it is offered to another app instead.
        if (url.startsWith("blob:")) {
            openBlobIntent(url, mimetype)
            return
        }

        val downloadManager = PzuApplication.appContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?
        val uri = Uri.parse(url)
        val scheme = uri.scheme
        // Only https URLs are downloaded; http, data or scheme-less URLs are logged as an
        // exception and dropped, as they are when there is no DownloadManager.
        if (null == downloadManager || null == scheme || scheme != "https") {
            AppLogger.logException(IllegalStateException("Ignore download. Cant not download file by wrong schema uri."), true)
        } else {
            // Below Android 10, writing to the public Downloads directory needs
            // WRITE_EXTERNAL_STORAGE.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                checkStoragePermissionAndDownload(content, mimetype, url, downloadManager)
            } else {
                downloadFile(content, mimetype, url, downloadManager)
            }
        }
    }


    private fun downloadFile(content: String?, mimetype: String?, url: String, downloadManager: DownloadManager) {
        val fpath = resolveFileName(content, mimetype)

        // Without a content-disposition the name can only come from the server's response, so the
        // OkHttp path is used instead of DownloadManager.
        if (content == null || content.isEmpty()) {
            downloadViaHttp(url)
            return
        } else {

            // The toast is skipped when the host activity is gone or finishing.
            val activity = webView.context.findHostActivity()
            if (activity != null && !activity.isFinishing) {
                webView.context.toast(R.string.msg_download_started)
            }

            // The request is built and enqueued on the IO dispatcher; being in GlobalScope, it is
            // not cancelled with the WebView or its activity.
            GlobalScope.launch {
                withContext(Dispatchers.IO) {
                    val request = DownloadManager.Request(Uri.parse(url))
                    // WebView cookies are copied so the server sees the same session as the page.
                    val cookies = cookieManager.getCookie(url)
                    if (cookies != null && cookies.isNotEmpty()) {
                        request.addRequestHeader("cookie", cookies)
                    }
                    request.allowScanningByMediaScanner()
                    request.setDescription(PzuApplication.appContext().getString(R.string.download_notification_description))
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    // Unlike the OkHttp path, this saves into the shared public Downloads
                    // directory, which is why older versions check the permission first.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fpath)
                    request.addRequestHeader("User-Agent", userAgentProvider.getUserAgent())
                    downloadManager.enqueue(request)
                }
            }
        }

    }


    private fun downloadViaHttp(url: String) {
        // A new client is built for each download.
        val client = OkHttpClient.Builder().build()
        val builder: Request.Builder = Request.Builder()
            .method("GET", null)
            .url(url)

        // Cookies are read for a fixed portal address rather than for the download URL.
        val cookies = cookieManager.getCookie("https://portal.example/")
        builder.addHeader("User-Agent", userAgentProvider.getUserAgent())
        if (cookies != null) builder.addHeader("Cookie", cookies)

        val call: Call = client.newCall(builder.build())
        // These callbacks run on an OkHttp worker thread, not the main thread.
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                cancelDownload()
            }

            override fun onResponse(call: Call, resp: Response) {

                if (resp.isSuccessful) {
                    val disposition = resp.header("content-disposition")
                    val ctype = resp.header("content-type")
                    // Name and type come from the response here, e.g. a content-type with no
                    // disposition gives "document" plus the extension for that type.
                    val fpath = resolveFileName(disposition, ctype)

                    // Saves into the app-specific external Downloads directory, which needs no
                    // storage permission; null when that storage is unavailable.
                    val outf = getDownloadFile(webView.context, fpath)

                    resp.body?.byteStream()

                    val outs = outf?.sink()?.buffer()

                    val src = resp.body?.source()

                    // use closes both the body source and the file sink, even when writeAll
                    // throws.
                    src.use { source ->
                        outs.use { sink ->
                            if (source != null && sink != null) {
                                sink.writeAll(source)
                            }
                            downloadRepository.showDownloadedFile(fpath, "$outf", ctype ?: "*/*")

                        }
                    }
                } else {
                    // Closed explicitly because the body is not read on this path.
                    resp.close()
                    cancelDownload()
                }

            }
        })

    }

    private fun checkStoragePermissionAndDownload(
        content: String?,
        mimetype: String?,
        url: String,
        downloadManager: DownloadManager
    ) {
        val hasStoragePermission =
            ContextCompat.checkSelfPermission(webView.context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (hasStoragePermission == PackageManager.PERMISSION_GRANTED) {
            downloadFile(content, mimetype, url, downloadManager)
        } else {
            AppLogger.logWarning("No permission to write external storage")
            val activity = webView.context.findHostActivity()
            if (activity != null && !activity.isFinishing) {
                Toast.makeText(webView.context, webView.context.getString(R.string.msg_no_permissions), Toast.LENGTH_SHORT).show()
            }
            // The permission request is only made when the host is a BaseActivity; other hosts
            // only get the toast.
            val appActivity: BaseActivity? = webView.context.findHostActivity() as? BaseActivity
            appActivity?.requestPermissionsWithCallback(
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                PermissionDataRequest(1017,
                    { },
                    { })
            )
        }
    }

    /**
     * Called from the OkHttp callback thread when a fetch fails or returns a non-success status.
     */
    fun cancelDownload() {
        downloadRepository.showDoneNotification()
    }


    /**
     * Extracts original file name from HTTP content disposition.
     */
    private fun parseFileName(disposition: String?): String {
        // A null disposition becomes the text "null", which has no filename parameter, so the
        // result is "document".
        var sp = disposition
            .toString()

        // Strips the charset and language of an encoded value: filename*=UTF-8''report%20Q1.pdf
        // becomes filename*=report%20Q1.pdf, which the match below decodes to "report Q1.pdf".
        sp = sp.replace("=.*''".toRegex(), "=")

        // Captures the value after filename= or filename*=, with or without quotes, so
        // filename="a.pdf" gives a.pdf.
        val m = Pattern.compile(".*filename\\*?=['\"]?([^'\"]+)['\"]?").matcher(sp)
        return if (m.find()) {
            URLDecoder.decode(m.group(1), StandardCharsets.UTF_8.name())
        } else {
            "document"
        }
    }


    private fun openBlobIntent(url: String, mimetype: String?) {

        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(Uri.parse(url), mimetype)
        // NEW_TASK is needed because the activity is started from the application context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            PzuApplication.appContext().startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            AppLogger.logErrorWithParams(IllegalStateException("Could not resolve PAK blob intent"),
                mapOf(
                    "intent" to intent.toString()
                ), true
            )
        }

    }


    /**
     * Returns true when the name already has an extension, e.g. "a.pdf", and false for "report".
     */
    private fun isEmptyFile(path: String): Boolean {
        val f = File(path).extension
        return f.length > 0
    }


    fun getDownloadFile(context: Context, fileName: String): File? {

        // getExternalFilesDir returns null when shared storage is not available, and then no file
        // is returned.
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath ?: return null

        return DownloadFileUtils.resolveFile(dir, fileName)
    }


    private fun appendExtension(fpath: String, ext: String?): String {
        if (ext == null) return fpath
        // A dot is added only when the name doesn't already end in one, so "report" and "report."
        // both become "report.pdf" for the extension "pdf"; a null extension leaves the name
        // unchanged.
        var sp = if (fpath.takeLast(1) != ".") "$fpath." else fpath

        sp += ext

        return sp
    }

    fun resolveFileName(content: String?, mimetype: String?): String {
        var fpath = parseFileName(content)

        // The extension for the MIME type is appended only when the parsed name has none.
        if (mimetype != null && !mimetype.isEmpty() && !this.isEmptyFile(fpath)) {
            fpath = appendExtension(fpath, DownloadFileUtils.extensionForMimeType(mimetype))
        }
        // Decoded once more; if a malformed % sequence makes the decoder throw, the name is kept
        // as it was. Runs of dots collapse to one, so "a..pdf" becomes "a.pdf".
        fpath = runCatching { URLDecoder.decode(fpath, StandardCharsets.UTF_8.name()) }.getOrDefault(fpath).replace("\\.+".toRegex(), ".")
        // Keeps only the last path segment for either separator, so "dir\sub/report.pdf" becomes
        // "report.pdf".
        fpath = fpath.substringAfterLast('/').substringAfterLast('\\')
        // A name left empty, e.g. by a trailing slash, falls back to "document".
        if (fpath.isBlank() || fpath == ".") {
            fpath = "document"
        }

        return fpath
    }

    companion object


}
