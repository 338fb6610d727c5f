/*
 * Checks that FileDownloadService writes a file served by the StubBackend into the content uri it
 * is given, and reports the outcome on the default EventBus. The test instance subscribes to
 * FileDownloadEvent and gathers each result in results, which the helpers and tests read.
 * withBackend brackets every test with the backend's start and the bus registration. Robolectric's
 * shadow content resolver backs each target uri with an in-memory stream, so the written bytes can
 * be compared with what the backend served.
 */
package pl.jalralin.moje.feature.common.files.download

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import backend.StubBackend
import java.io.ByteArrayOutputStream
import java.net.URI
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import pl.jalralin.moje.BuildConfig

@RunWith(RobolectricTestRunner::class)
class FileDownloadServiceTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Filled by onDownload and emptied by download() after each read. A fresh test instance starts
     * it empty.
     */
    private val results = mutableListOf<FileDownloader.DownloadResult>()

    /**
     * EventBus calls this for every FileDownloadEvent posted while this instance is registered in
     * withBackend.
     */
    @Subscribe
    fun onDownload(event: FileDownloadEvent) {
        results += event.result
    }

    /** The place the user picked in the document picker, as its content uri. */
    private fun place(name: String, stream: ByteArrayOutputStream): Uri =
        Uri.parse("content://documents/$name").also { shadowOf(context.contentResolver).registerOutputStream(it, stream) }

    /** Starts the download as the screens do and runs the service until it posts its result. */
    private fun download(fileId: String, type: FileDownloadService.DownloadType, target: Uri): FileDownloader.DownloadResult {
        FileDownloadService.start(context, fileId, target, type)
        // Robolectric records the service start instead of running it; the recorded intent is
        // taken here and handed to buildService.
        val started = shadowOf(context as Application).nextStartedService
        // Creates the service and delivers the intent with flags 0 and start id 1.
        val service = Robolectric.buildService(FileDownloadService::class.java, started).create().startCommand(0, 1).get()
        // The service stopping itself marks the end of the download. single() then demands exactly
        // one event, and clear() keeps the next call from seeing this one. On a timeout, single()
        // fails on the empty list.
        idleUntil { shadowOf(service).isStoppedBySelf }
        return results.single().also { results.clear() }
    }

    /** Runs the main looper until done, for at most 30 s. */
    private fun idleUntil(done: () -> Boolean) {
        // The deadline uses wall time. Running out only ends the loop; the caller's own checks
        // then fail.
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            // The sleep gives the download's background work time to progress between runs of the
            // main looper.
            Thread.sleep(20)
        }
    }

    /** Runs block with the stand-in backend serving these documents and this test taking the results. */
    private fun withBackend(vararg documents: Pair<String, String>, block: () -> Unit) {
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()
        EventBus.getDefault().register(this)
        try {
            // documents maps each file id to the content the backend serves for it.
            backend.documents.putAll(documents)
            block()
        } finally {
            EventBus.getDefault().unregister(this)
            backend.stop()
        }
    }

    @Test
    fun documentsAndFilesAreWrittenToTheChosenPlaceAndAMissingOneEndsInAnError() {
        withBackend("OWU-1" to "%PDF-1.4 warunki", "F-2" to "%PDF-1.4 plik") {
            val doc = ByteArrayOutputStream()
            // A DOC download succeeds, and its stream holds exactly the served text.
            val docResult = download("OWU-1", FileDownloadService.DownloadType.DOC, place("owu.pdf", doc))
            assertTrue(docResult is FileDownloader.DownloadResult.Success)
            assertEquals("%PDF-1.4 warunki", doc.toString())
            val file = ByteArrayOutputStream()
            download("F-2", FileDownloadService.DownloadType.FILE, place("plik.pdf", file))
            assertEquals("%PDF-1.4 plik", file.toString())
            // An id the backend does not serve must end in an Error result.
            val missing = download("NONE", FileDownloadService.DownloadType.DOC, place("x.pdf", ByteArrayOutputStream()))
            assertTrue(missing is FileDownloader.DownloadResult.Error)
        }
    }

    /** Two documents asked for one right after the other each reach their own place. */
    @Test
    fun twoDownloadsStartedTogetherEachWriteTheirOwnDocument() {
        withBackend("OWU-1" to "%PDF-1.4 warunki", "OWU-2" to "%PDF-1.4 regulamin") {
            val first = ByteArrayOutputStream()
            val second = ByteArrayOutputStream()
            FileDownloadService.start(context, "OWU-1", place("owu.pdf", first), FileDownloadService.DownloadType.DOC)
            FileDownloadService.start(context, "OWU-2", place("regulamin.pdf", second), FileDownloadService.DownloadType.DOC)
            // Both starts are handled before the main thread runs what the first one launched.
            val application = shadowOf(context as Application)
            // Built with no intent and only created, so the test can deliver both recorded starts
            // itself.
            val service = Robolectric.buildService(FileDownloadService::class.java).create().get()
            // The two recorded intents are taken in the order they were started and delivered with
            // start ids 1 and 2 before the looper runs.
            service.onStartCommand(application.nextStartedService, 0, 1)
            service.onStartCommand(application.nextStartedService, 0, 2)
            // Waits for both events rather than the stop flag; the next line then requires that
            // the service has stopped itself.
            idleUntil { results.size >= 2 }
            assertTrue(shadowOf(service).isStoppedBySelf)
            // Each stream holds its own document, so each id stayed paired with its own target.
            assertEquals(listOf("%PDF-1.4 warunki", "%PDF-1.4 regulamin"), listOf(first.toString(), second.toString()))
        }
    }
}
