/*
 * Drives the camera scan flow under Robolectric: a shutter photo or a gallery pick on
 * ScanCameraActivity starts PreviewImageActivity with the image Uri, and the preview's translate
 * button reads text from the image and starts TextTranslateActivity with that text and both
 * language ids. setUp grants the camera permission and sets the camera.image system property
 * before any activity is built. tearDown clears the property and stops Koin, so the next test
 * starts a new container. awaitStarted alternates looper idling with real sleeps, giving work
 * outside the main looper time to post the next screen.
 */
package dorrilor.livelocations.streetview.livcams.scan

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.camera.core.ImageCapture
import androidx.core.content.IntentCompat
import dorrilor.livelocations.streetview.livcams.R
import dorrilor.livelocations.streetview.livcams.view.activity.PreviewImageActivity
import dorrilor.livelocations.streetview.livcams.view.activity.ScanCameraActivity
import dorrilor.livelocations.streetview.livcams.view.activity.TextTranslateActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Camera scan -> preview -> text recognition (Tesseract) -> text screen. */
@RunWith(RobolectricTestRunner::class)
class ScanCameraTest {
    /**
     * Relative paths resolve against the working directory, so these files exist only when the
     * tests run from the module root.
     */
    private val textImage = File("src/test/resources/scan/text.png").absoluteFile
    private val blankImage = File("src/test/resources/scan/blank.png").absoluteFile

    @Before
    fun setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // The shutter test expects the captured temp.jpg to have exactly this file's length, so
        // this property decides which picture a capture produces.
        System.setProperty("camera.image", textImage.path)
    }

    @After
    fun tearDown() {
        System.clearProperty("camera.image")
        stopKoin()
    }

    /** Runs the main looper until started() gives an Intent. */
    private fun awaitStarted(activity: Activity): Intent {
        // Runs up to 300 rounds, each 50 ms of looper time plus a 50 ms real sleep, which comes to
        // about 15 s of each before it gives up.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // nextStartedActivity removes the intent from the shadow's queue, so each started
            // screen is returned once.
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no screen was started")
    }

    @Test
    fun shutterPhotoReachesThePreviewWhoseTextOpensTheTextScreen() {
        val scan = Robolectric.buildActivity(ScanCameraActivity::class.java).setup().get()
        scan.binding.btnShotPic.performClick()

        val toPreview = awaitStarted(scan)
        assertEquals(PreviewImageActivity::class.java.name, toPreview.component?.className)
        val image = IntentCompat.getParcelableExtra(toPreview, "image", Uri::class.java)!!
        // Comparing lengths checks that the capture wrote the chosen picture into the cache's
        // temp.jpg without reading both files byte by byte.
        assertEquals(File(scan.cacheDir, "temp.jpg").length(), textImage.length())
        // On the shutter path the preview gets the Uri of the activity's own tempFile.
        assertEquals(scan.tempFile.path, image.path)

        // The intent taken from the scan screen is replayed to build the preview, so the preview
        // sees exactly the extras the scan screen sent.
        val preview = Robolectric.buildActivity(PreviewImageActivity::class.java, toPreview).setup().get()
        preview.binding.btnTranslate.performClick()
        val toText = awaitStarted(preview)
        assertEquals(TextTranslateActivity::class.java.name, toText.component?.className)
        // The text read from text.png must be exactly Good morning, and the language ids must
        // reach the text screen unchanged from the scan screen.
        assertEquals("Good morning", toText.getStringExtra("extractedText"))
        assertEquals(scan.fromLanguage, toText.getIntExtra("from", -1))
        assertEquals(scan.toLanguage, toText.getIntExtra("to", -1))
    }

    @Test
    fun galleryPickReachesThePreview() {
        val scan = Robolectric.buildActivity(ScanCameraActivity::class.java).setup().get()
        scan.binding.btnGallery.performClick()

        // The picker request is taken from the for-result queue, because receiveResult below needs
        // that same intent to route the answer back.
        val pick = shadowOf(scan).nextStartedActivityForResult
        assertNotNull("the gallery button opens the picker", pick)
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val picked = Uri.fromFile(textImage)
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))

        val toPreview = awaitStarted(scan)
        assertEquals(PreviewImageActivity::class.java.name, toPreview.component?.className)
        // On the gallery path the picked Uri itself goes to the preview, with no temp file in
        // between.
        assertEquals(picked, IntentCompat.getParcelableExtra(toPreview, "image", Uri::class.java))
    }

    @Test
    fun flashCyclesAndTheLanguagesArePickedAndSwapped() {
        val scan = Robolectric.buildActivity(ScanCameraActivity::class.java).setup().get()
        // Idling first lets the work posted during creation run, so imageCapture is already
        // assigned when the !! reads it.
        shadowOf(Looper.getMainLooper()).idle()
        val capture = scan.imageCapture!!
        // Reads the mode after each of three clicks, so the expected list fixes the cycle: the
        // first click gives OFF, the second ON, the third AUTO.
        val modes = (1..3).map { scan.binding.btnFlash.performClick(); capture.flashMode }
        assertEquals(listOf(ImageCapture.FLASH_MODE_OFF, ImageCapture.FLASH_MODE_ON, ImageCapture.FLASH_MODE_AUTO), modes)

        scan.binding.txtCameraTo.performClick()
        val pick = shadowOf(scan).nextStartedActivityForResult
        assertEquals(scan.toLanguage, pick.intent.getIntExtra("model", -1))
        // Result code 100 with a language extra is the same answer shape that
        // LanguageSelectionTest expects the picker to return.
        shadowOf(scan).receiveResult(pick.intent, 100, Intent().putExtra("language", 19))
        assertEquals(19, scan.toLanguage)
        // The label shows the repository's name for id 19, not the raw number.
        assertEquals(scan.getRepository().repository.getLanguageNameById(19), scan.binding.txtCameraTo.text.toString())

        val from = scan.fromLanguage
        scan.binding.imgSwap.performClick()
        assertEquals(19, scan.fromLanguage)
        assertEquals(from, scan.toLanguage)
    }

    @Test
    fun anImageWithoutTextShowsNoTextFoundAndOpensNothing() {
        // Builds the preview directly with from 19, to 78 and the blank picture, without going
        // through the scan screen.
        val intent = Intent(RuntimeEnvironment.getApplication(), PreviewImageActivity::class.java)
            .putExtra("image", Uri.fromFile(blankImage)).putExtra("from", 19).putExtra("to", 78)
        val preview = Robolectric.buildActivity(PreviewImageActivity::class.java, intent).setup().get()
        preview.binding.btnTranslate.performClick()

        var waits = 0
        // The loop stops as soon as any toast appears, or after 300 rounds because waits counts 0
        // through 299.
        while (ShadowToast.getTextOfLatestToast() == null && waits++ < 300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        assertEquals("No text found", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(preview).nextStartedActivity)
        // After recognition finds nothing, the label must read the plain translate string and no
        // screen may have started.
        assertEquals(preview.getString(R.string.translate), preview.binding.translateLabel.text.toString())
    }
}
