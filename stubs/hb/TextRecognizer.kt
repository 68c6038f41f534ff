// Stand-in for the text-recognition library (ML Kit style), which is not served here: it hands
// the image to Tesseract (Debian's tesseract-ocr, the `tesseract` command) to read its text.
package hb

import android.content.Context
import android.net.Uri
import java.io.File
import java.util.concurrent.TimeUnit

object TextRecognizer {
    /**
     * Reads the text of the image at uri (blocking; call it off the main thread). The command is
     * the system property "tesseract.command" (default "tesseract"), the language "tesseract.lang"
     * (default "eng").
     */
    @JvmStatic
    fun process(context: Context, uri: Uri): VisionResult {
        val image = File.createTempFile("ocr", ".img", context.cacheDir)
        try {
            context.contentResolver.openInputStream(uri)!!.use { input ->
                image.outputStream().use { input.copyTo(it) }
            }
            val builder = ProcessBuilder(
                System.getProperty("tesseract.command", "tesseract"), image.absolutePath, "stdout",
                "-l", System.getProperty("tesseract.lang", "eng")
            ).redirectError(ProcessBuilder.Redirect.DISCARD)
            // One thread: tesseract's OpenMP threads spin for minutes on a busy machine.
            builder.environment()["OMP_THREAD_LIMIT"] = "1"
            val process = builder.start()
            val text = process.inputStream.bufferedReader().readText()
            process.waitFor(60, TimeUnit.SECONDS)
            return VisionResult(text.trim())
        } finally {
            image.delete()
        }
    }
}
