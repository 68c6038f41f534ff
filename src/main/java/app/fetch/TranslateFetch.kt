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

class TranslateFetch(
    private val repo: AppRepo,
    private val query: String,
    private val pairFrom: String,
    private val pairTo: String
) {
    suspend operator fun invoke(collector: FlowCollector<State>) = with(collector) {
        emit(StateFactory.empty())
        var txtToTranslate = query
        // The text goes into the URL unencoded, where "%" would start an escape and "#" a
        // fragment, so both are dropped.
        if (txtToTranslate.contains("%")) {
            txtToTranslate = txtToTranslate.replace("%", "")
        }
        if (txtToTranslate.contains("#")) {
            txtToTranslate = txtToTranslate.replace("#", "")
        }
        // "&" and the line break marker are masked so they survive the query string
        if (txtToTranslate.contains("&") || txtToTranslate.contains(TextMarkers.lineBreak)) {
            // Only the outer edges are trimmed, so "a & b" becomes "a ^~^ b".
            txtToTranslate = txtToTranslate.trim { it <= ' ' }.replace("&", "^~^")
                .trim { it <= ' ' }.replace(TextMarkers.lineBreak, "~~")
        }
        val urlStr = "https://translate.googleapis.com/translate_a/single?" +
                "client=gtx" +
                "&sl=" +
                pairFrom +
                "&tl=" +
                pairTo +
                "&dt=t&q=" +
                txtToTranslate.trim { it <= ' ' }.replace(" ", "%20") +
                "&ie=UTF-8&oe=UTF-8"
        var reader: BufferedReader? = null
        val urlCon: URLConnection
        val urlConnection: HttpURLConnection
        var result: String = ""
        try {
            urlCon = URL(urlStr).openConnection()
            urlConnection = urlCon as HttpURLConnection
            urlCon.setRequestProperty("User-Agent", "Mozilla/5.0")
            // Reading inputStream sends the request. An HTTP error status throws IOException,
            // which is caught below.
            reader = BufferedReader(InputStreamReader(urlConnection.inputStream))
            val outputString = StringBuilder()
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
                    // "~~" markers added before sending become platform line breaks again.
                    result = parsed.replace("~~", lineSep)

                } catch (e: Exception) {
                    result = parsed
                }
            }
        } catch (e: IOException) {
            // result stays empty and is reported as a failure below
        }
        // A blank result, from an I/O error or an empty parse, emits a failed state.
        if (result.trim().isNotEmpty()) {
            emit(SuccessState(result))
        } else {
            emit(StateFactory.failed("Something went wrong"))
        }

    }

}
