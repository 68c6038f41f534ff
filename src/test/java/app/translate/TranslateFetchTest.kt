/*
 * Runs AppRepo.translateText against a local HTTP server from TranslateServer, found through the
 * translate.base.url system property: English to Spanish succeeds with special characters kept,
 * and a pair the server lacks ends in FailedState.
 */
package app.translate

import ads.FailedState
import ads.SuccessState
import com.sun.net.httpserver.HttpServer
import dorrilor.livelocations.streetview.livcams.repo.AppRepo
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import translateserver.TranslateServer

/** AppRepo.translateText through TranslateFetch against the apertium stand-in server. */
@RunWith(RobolectricTestRunner::class)
class TranslateFetchTest {

    private lateinit var server: HttpServer
    private val repo: AppRepo = GlobalContext.get().get()

    @Before
    fun startServer() {
        // Port 0 lets the system choose a free port, read back from the server's address to build
        // the URL.
        server = TranslateServer.start(0)
        System.setProperty("translate.base.url", "http://127.0.0.1:${server.address.port}/")
    }

    @After
    fun stopServer() {
        server.stop(0)
        // Cleared together with stopping the server and Koin, so no later test reads a URL to the
        // stopped server.
        System.clearProperty("translate.base.url")
        org.koin.core.context.stopKoin()
    }

    @Test
    fun translatesEnglishToSpanishWithAmpersandAndNonAsciiIntact() {
        // The text holds &, %, # and ü, all of which URL encoding must escape, and the result must
        // keep them unchanged.
        val states = runBlocking { repo.translateText("Good morning & Müller, 50% #1", "en", "es").toList() }
        val last = states.last()
        assertTrue("$last", last is SuccessState)
        val result = (last as SuccessState).data as String
        assertTrue(result, result.startsWith("Buenos días & Müller"))
        assertTrue(result, result.contains("50% #1"))
    }

    @Test
    fun aPairTheServerLacksEndsInTheFailedState() {
        val states = runBlocking { repo.translateText("Good morning", "en", "fr").toList() }
        assertEquals(FailedState("Something went wrong"), states.last())
    }
}
