/*
 * Calls the dispatch classes with their kind numbers, plus MiscUtils, checking each effect: a
 * language click reaches the adapter's callback, emitted states reach TranslateViewModel,
 * dictionary errors become failure messages, copying fills the clipboard, and denied permissions
 * run a callback and show a toast. Koin is stopped after each test.
 */
package app.hubs

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import ads.FailedState
import ads.SuccessState
import app.constraints.ErrorRecoveryFlow
import app.core.StateHandler
import app.dispatch.ClickDispatcher
import app.translate.TranslateViewModel
import app.translation2.LanguageAdapter2
import app.util.MiscUtils
import callbacks.LambdaCallback
import dorrilor.livelocations.streetview.livcams.model.LanguageModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import javax.net.ssl.SSLHandshakeException

/** The kind-switch rules the screens' jobs run through. */
@RunWith(RobolectricTestRunner::class)
class HubRulesTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun stopKoin() = org.koin.core.context.stopKoin()

    @Test
    fun languagePickClickGoesToTheAdapterCallback() {
        var picked: LanguageModel? = null
        val model = LanguageModel(3, "Spanish", "Spain", "es-ES", "es", "es")
        // Kind 8 with a LanguageAdapter2 and a model; assertSame requires the very instance to
        // reach the callback.
        ClickDispatcher(8, LanguageAdapter2 { picked = it }, model).onClick(View(context))
        assertSame(model, picked)
    }

    @Test
    fun translationStatesReachTheViewModel() = runBlocking {
        val viewModel: TranslateViewModel = GlobalContext.get().get()
        // Each emit is followed by draining the main looper before state.value is read, and the
        // later failure replaces the success.
        StateHandler(viewModel, 6).emit(SuccessState("hola"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SuccessState("hola"), viewModel.state.value)
        StateHandler(viewModel, 6).emit(FailedState("Something went wrong"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(FailedState("Something went wrong"), viewModel.state.value)
    }

    @Test
    fun dictionaryFailuresBecomeMessages() = runBlocking {
        val emitted = ArrayList<Any?>()
        val collector = FlowCollector<Any?> { emitted.add(it) }
        // The flow is invoked as a function of collector and error; the two exceptions must yield
        // two messages in call order, so emitted is compared exactly.
        ErrorRecoveryFlow(5)(collector, SSLHandshakeException("Chain validation failed"))
        ErrorRecoveryFlow(5)(collector, java.io.IOException("404"))
        assertEquals(listOf(FailedState("Please correct your date"), FailedState("No definition found")), emitted)
    }

    @Test
    fun copyPutsTheTextOnTheClipboard() {
        MiscUtils.copyToClipboard(context, "bonjour")
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Reads back the first item of the system clipboard's primary clip.
        assertEquals("bonjour", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun deniedPermissionsRunTheCallbackAndToast() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        var calls = 0
        // Invoked with a one-item list of denied permissions; the callback must run exactly once
        // and the latest toast must carry the message.
        LambdaCallback(6, activity, { calls += 1 })(listOf("android.permission.CAMERA"))
        assertEquals(1, calls)
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast())
    }
}
