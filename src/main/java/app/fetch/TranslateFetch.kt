/*
 * Translates the stored query from pairFrom to pairTo with one HTTP GET and reports on the
 * caller's FlowCollector. Line break markers are masked before sending and restored after
 * ResultParser extracts the text. A blank result, from an empty parse or an IOException, emits
 * failure.
 */
package app.fetch

import ads.StateFactory
import ads.SuccessState
import app.parsing.ResultParser
import app.text.TextMarkers
import kotlinx.coroutines.flow.FlowCollector
import dorrilor.livelocations.streetview.livcams.other.State
import dorrilor.livelocations.streetview.livcams.repo.AppRepo
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.net.URLEncoder

class TranslateFetch(
    private val repo: AppRepo,
    private val query: String,
    private val pairFrom: String,
    private val pairTo: String
) {
    suspend operator fun invoke(collector: FlowCollector<State>) = with(collector) {
        emit(StateFactory.empty())
        var txtToTranslate = query
        // The line break marker is masked as "~~"; the text is URL-encoded below, so every other
        // character reaches the server as typed.
        if (txtToTranslate.contains(TextMarkers.lineBreak)) {
            // This trim drops leading and trailing characters up to space, control characters
            // included; text without the marker is only trimmed just before encoding.
            txtToTranslate = txtToTranslate.trim { it <= ' ' }.replace(TextMarkers.lineBreak, "~~")
        }
        // The base URL is a setting (system property translate.base.url), default the web endpoint.
        val urlStr = System.getProperty("translate.base.url", "https://translate.googleapis.com/") + "translate_a/single?" +
                "client=gtx" +
                "&sl=" +
                pairFrom +
                "&tl=" +
                pairTo +
                "&dt=t&q=" +
                URLEncoder.encode(txtToTranslate.trim { it <= ' ' }, "UTF-8") +
                "&ie=UTF-8&oe=UTF-8"
        // For pairFrom "en" and pairTo "fr" the query reads client=gtx&sl=en&tl=fr&dt=t&q=<encoded
        // text>&ie=UTF-8&oe=UTF-8; the pair codes go in unencoded.
        var reader: BufferedReader? = null
        val urlCon: URLConnection
        val urlConnection: HttpURLConnection
        var result: String = ""
        try {
            urlCon = URL(urlStr).openConnection()
            urlConnection = urlCon as HttpURLConnection
            urlCon.setRequestProperty("User-Agent", "Mozilla/5.0")
            // getInputStream throws IOException for an error status, so such responses land in the
            // catch below.
            reader = BufferedReader(InputStreamReader(urlConnection.inputStream, Charsets.UTF_8))
            val outputString = StringBuilder()
            // Lines are joined with no separator, so line breaks in the response body are dropped
            // before parsing.
            var outputStr = reader.readLine()
            while (outputStr != null) {
                outputString.append(outputStr)
                outputStr = reader.readLine()
            }
            reader.close()
            val parsed = ResultParser.parseResult(outputString.toString())
            if (parsed.isNotEmpty()) {
                try {
                    val lineSep = System.lineSeparator()
                    // Restores masked breaks with the platform separator, so "a~~b" becomes a and
                    // b on two lines.
                    result = parsed.replace("~~", lineSep)

                } catch (e: Exception) {
                    result = parsed
                }
            }
        } catch (e: IOException) {
            // result stays empty and is reported as a failure below
        } finally {
            try {
                reader?.close()
            } catch (e: IOException) {
            }
        }
        // Exceptions other than IOException are not caught above and leave invoke without this
        // final emit.
        if (result.trim().isNotEmpty()) {
            emit(SuccessState(result))
        } else {
            emit(StateFactory.failed("Something went wrong"))
        }

    }

}
