/*
 * Builds Android intents for common outbound actions and starts them from a caller-supplied
 * Context: picking or capturing images, dialling, email, SMS, calendar, maps, web pages, app
 * settings, the store listing and text sharing. Every launcher tolerates a null Context, either by
 * returning early or by using safe calls. Most launchers catch ActivityNotFoundException. Some do
 * this inline, logging through AppLogger and showing an ErrorCode toast. Others delegate to
 * startIntentSafely, which logs and returns false so the caller decides on the toast. The two
 * chooser builders only return an intent, and the caller must launch it and handle the result.
 */
package app.intent

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.Intent.ACTION_VIEW
import android.net.Uri
import android.provider.CalendarContract
import android.provider.MediaStore
import android.provider.Settings
import app.util3.toast
import logging.AppLogger
import errors.ErrorCode

class IntentHelper {

    companion object

    /**
     * EXTRA_OUTPUT tells the camera app where to write the full-size photo, so imageCaptureUri
     * must be writable by that app.
     */
    private fun createImageCaptureIntent(imageCaptureUri: Uri): Intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
        putExtra(MediaStore.EXTRA_OUTPUT, imageCaptureUri)
    }

    private fun createOpenDocumentIntent(): Intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
        addCategory(Intent.CATEGORY_OPENABLE)
        type = "*/*"
    }

    /**
     * Picks from the shared external images collection, with the type narrowing it to image MIME
     * types.
     */
    private fun createPickImageIntent(): Intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).apply {
        type = "image/*"
    }

    /**
     * The image picker is the chooser's main target, and EXTRA_INITIAL_INTENTS adds camera capture
     * as an extra entry. outputUri is used only by the capture path. A null title leaves the
     * system's default chooser title.
     */
    fun createImageChooser(outputUri: Uri): Intent =
        Intent.createChooser(
            createPickImageIntent(),
            null
        ).apply {
            putExtra(
                Intent.EXTRA_INITIAL_INTENTS,
                arrayOf(
                    createImageCaptureIntent(outputUri)
                )
            )
        }

    /**
     * Like createImageChooser, but it also offers the document picker, so the returned selection
     * may be a file of any MIME type.
     */
    fun createImageOrDocumentChooser(outputUri: Uri): Intent =
        Intent.createChooser(
            createPickImageIntent(),
            null
        ).apply {
            putExtra(
                Intent.EXTRA_INITIAL_INTENTS,
                arrayOf(
                    createImageCaptureIntent(outputUri),
                    createOpenDocumentIntent()
                )
            )
        }

    /**
     * A missing "tel:" prefix is added, and any letter case is accepted: "TEL:123" is dialled with a
     * lower-case scheme, and "123" becomes "tel:123". With a null context nothing happens and no toast is shown.
     */
    fun dialPhone(phoneNumber: String, context: Context?) {
        val url = if (phoneNumber.startsWith("tel:", true)) {
            phoneNumber
        } else {
            "tel:$phoneNumber"
        }

        val dial = Intent(Intent.ACTION_DIAL, Uri.parse(url).normalizeScheme())
        try {
            context?.startActivity(dial)
        } catch (e: ActivityNotFoundException) {
            // The intent is wrapped in a new exception so the log shows which intent failed to
            // resolve.
            AppLogger.logException(IllegalStateException("Could not resolve intent $dial"))
            context?.toast(ErrorCode.DIAL)
        }
    }

    fun sendEmail(mail: String, context: Context?) {
        // A bare address gets "mailto:" prepended. Unlike dialPhone, the scheme is not normalised,
        // so an upper-case "MAILTO:" prefix is passed on as written.
        val url = if (mail.startsWith("mailto:", true)) {
            mail
        } else {
            "mailto:$mail"
        }

        val dial = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        try {
            context?.startActivity(dial)
        } catch (e: ActivityNotFoundException) {
            AppLogger.logException(IllegalStateException("Could not resolve intent $dial"))
            context?.toast(ErrorCode.EMAIL)
        }
    }

    /**
     * Opens the calendar app
     */
    fun openCalendar(context: Context?) {
        // This is a calendar content Uri on the time path with no timestamp appended.
        val uri = Uri.parse("content://com.android.calendar/time/")
        val builder = Intent(ACTION_VIEW)
        builder.data = uri

        try {
            context?.startActivity(builder)
        } catch (e: ActivityNotFoundException) {
            AppLogger.logException(IllegalStateException("Could not resolve intent $builder"))
            context?.toast(ErrorCode.CALENDAR)
        }
    }

    /**
     * beginTime and endTime are epoch milliseconds, as the CalendarContract extras expect.
     */
    fun addCalendarEvent(context: Context?, title: String, beginTime: Long, endTime: Long? = null, description: String? = null, eventLocation: String? = null, allDay: Boolean = false) {
        val intent = Intent(Intent.ACTION_INSERT)
            .setData(CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, title)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime)
        // The end-time extra is added only when one is given. Description and location are put
        // even when null.
        if (endTime != null) {
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
        }
        intent.putExtra(CalendarContract.Events.DESCRIPTION, description)
            .putExtra(CalendarContract.Events.EVENT_LOCATION, eventLocation)
            .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, allDay)

        try {
            context?.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            AppLogger.logException(IllegalStateException("Could not resolve intent $intent"))
            context?.toast(ErrorCode.CALENDAR)
        }
    }

    fun openMap(context: Context?,
                lat: String, lon: String,
                name: String? = null,
                shouldHideLabel: Boolean = true) {
        if (context == null) return
        val geoUri = if (name.isNullOrBlank() || shouldHideLabel) {
            "geo:0,0?q=$lat,$lon"
        } else {
            val query = "${Uri.encode(name)}@$lat,$lon"
            "geo:0,0?q=$query"
        }

        val mapIntent = Intent(Intent.ACTION_VIEW).also {
            it.data = Uri.parse(geoUri)
        }

        // startIntentSafely already logs the failure, so only the toast is added here.
        val success = startIntentSafely(mapIntent, context)
        if (!success) {
            context.toast(ErrorCode.MAP)
        }
    }

    fun openIntentUri(intentString: String, context: Context?) {
        if (context == null) return
        if (intentString.isEmpty()) return;
        val newAddress = intentString.replace("intent://", "https://");
        val httpIntent = Intent(Intent.ACTION_VIEW).also {
            it.data = Uri.parse(newAddress)
        }
        val success = startIntentSafely(httpIntent, context)
        if(!success){
            context.toast(ErrorCode.MAP)
        }
    }

    fun openGeoUri(geoUriString: String, context: Context?) {
        if (context == null) return
        if (geoUriString.isEmpty()) return;
        val httpIntent = Intent(Intent.ACTION_VIEW).also {
            // The string is parsed as given, with no scheme check or prefix added.
            it.data = Uri.parse(geoUriString)
        }
        val success = startIntentSafely(httpIntent, context)
        if(!success){
            context.toast(ErrorCode.MAP)
        }
    }

    fun openUrl(urlString: String, context: Context?) {
        if (context == null) return
        if (urlString.isEmpty()) return;
        val httpIntent = Intent(Intent.ACTION_VIEW).also {
            // No scheme is added here, unlike openWebsite, so a string without one is passed
            // through as is.
            it.data = Uri.parse(urlString)
        }
        val success = startIntentSafely(httpIntent, context)
        if(!success){
            context.toast(ErrorCode.MAP)
        }
    }

    fun openAppSettings(context: Context?) {
        val localContext = context ?: return

        // Uri.fromParts yields "package:<this app's package>", which selects this app's details
        // screen. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", localContext.packageName, null))
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // The result is ignored, so a failure is only logged and no toast is shown.
        startIntentSafely(intent, context)
    }

    fun openUriString(uriString: String, context: Context?) {
        // Whitespace-only strings are skipped here too, whereas the other URL openers skip only
        // empty ones.
        if (uriString.isBlank()) return
        val builder = Intent(ACTION_VIEW)
        builder.data = Uri.parse(uriString)

        try {
            context?.startActivity(builder)
        } catch (e: ActivityNotFoundException) {
            AppLogger.logException(IllegalStateException("Could not resolve intent $builder"))
            context?.toast(ErrorCode.URI)
        }
    }

    fun sendSms(phone: String?, message: String, context: Context?) {
        val builder = Intent(ACTION_VIEW)
        // A null phone gives a bare "smsto:" with no recipient.
        builder.data = Uri.parse("smsto:" + (phone ?: ""))

        builder.putExtra(Intent.EXTRA_TEXT, message)

        // The same message is also put under the "sms_body" key, so a handler reading either key
        // receives the text.
        builder.putExtra("sms_body", message)

        try {
            context?.startActivity(builder)
        } catch (e: ActivityNotFoundException) {
            AppLogger.logException(IllegalStateException("Could not resolve intent $builder"))
            context?.toast(ErrorCode.SMS)
        }
    }


    fun openWebsite(url: String, context: Context?) {
        if (context == null) return

        var uri = Uri.parse(url)
        if (uri.scheme == null) {
            uri = Uri.parse("http://$url")
        }

        val intent = Intent(ACTION_VIEW, uri)
        val chooser = Intent.createChooser(intent, null)
        // One activity of this app, given by class name, is excluded so the chooser does not offer
        // it as a target.
        chooser.putExtra(
            Intent.EXTRA_EXCLUDE_COMPONENTS, arrayOf(
                ComponentName(
                    context,
                    "pl.jalralin.moje.feature.launcher.LauncherActivity"
                )
            )
        )
        try {
            context.startActivity(chooser)
        } catch (e: ActivityNotFoundException) {
            AppLogger.logException(IllegalStateException("Could not resolve intent $intent"))
            context.toast(ErrorCode.WEBSITE)
        }
    }

    /**
     * Returns false when there is no context or no activity can handle the market Uri. Otherwise
     * it returns true once the store listing is started.
     */
    fun openPlayStore(context: Context?): Boolean {
        if (context == null){
            return false
        }
        val uri = Uri.parse("market://details?id=com.example.app")
        val marketIntent = Intent(Intent.ACTION_VIEW, uri)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return startIntentSafely(marketIntent, context)
    }

    fun shareText(text: String, context: Context?) {
        context ?: return
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, text)
        // Plain text is shared through a chooser with the system's default title.
        context.startActivity(Intent.createChooser(intent, null))
    }

    /**
     * Returns true unless startActivity throws ActivityNotFoundException. Other exceptions
     * propagate to the caller, and only the intent's action is logged.
     */
    fun startIntentSafely(intent: Intent, context: Context?): Boolean {
        if (context == null) return false
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException){
            AppLogger.logException(IllegalStateException("Could not resolve intent for: " + intent.action), true)
            false
        }
    }
}
