/*
 * Implements about a dozen unrelated menu, camera, font, billing and config callbacks in one class
 * whose behaviour depends on an integer kind and an untyped target. Each method casts target to
 * the type its own code needs, so a caller must pair a constructor or kind with the methods that
 * match that target; a mismatch fails only when the method runs. The secondary constructors fix
 * both values, while the single-Int constructor derives its target through initialTarget. The
 * option methods all route through getConfig, which returns the target for kind 13 and
 * OptionsBundle.EMPTY otherwise. The cache helpers chain: writeTempFile names its file with
 * getCacheFileName and places it in the directory that networkCacheDir prepares.
 */
package app.adapters

import android.app.ActivityOptions
import android.content.ContentProviderClient
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.hardware.camera2.CameraAccessException
import android.net.Uri
import android.os.Build
import android.os.RemoteException
import android.os.ResultReceiver
import android.os.SystemClock
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowInsetsController
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.q0_2
import androidx.work.impl.WorkDatabase
import camera.ImageCapture
import camera.StateError
import camera.SurfaceOutput
import camera2.Camera2CameraImpl
import camera2.CameraEvent
import camera2.CaptureSession
import camera2.DependencyPair
import camera2.SessionOpener
import camera2.SessionStates
import camerautil.CameraUtils
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.internal.play_billing.zze
import com.ironsource.sdk.controller.b0_2
import compat.Api28Impl
import compat.BaseImpl
import concurrent.Completer
import concurrent.Resolver
import deps.Dependency
import emoji.FontProviderHelper
import fontprovider.ContentQueryWrapper
import fonts.FontRequest
import futures.FutureCallback
import futures.ListFuture
import impl.CameraEventListener
import impl.Config
import impl.ErrorListener
import impl.LockedState
import impl.Option
import impl.OptionPriority
import impl.OptionsBundle
import impl.Quirks
import impl.ReadableConfig
import impl.SessionConfig
import impl.SurfaceClosedException
import inject.Provider
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.ArrayDeque
import java.util.Collections
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeoutException
import lottie.NetworkCache
import menu.CascadingMenuInfo
import menu.CascadingMenuPopup
import menu.HoverRunnable
import menu.MenuBuilder
import menu.MenuBuilderCallback
import menu.MenuItemImpl
import processing.DefaultSurfaceProcessor
import provider.FontInfo
import quirks.CaptureQuirk
import quirks.DeviceQuirks
import quirks.SessionQuirk
import quirks.SurfaceQuirk
import result.ActivityResult
import result.ActivityResultCallback
import tasks.ArgumentRunnable
import tasks.TaskRunnable
import typeface.StyleExtractor
import utils.Preconditions
import v4.Instance
import v4.Source
import viewcompat.InsetsControllerApi20
import viewcompat.InsetsControllerApi30
import viewcompat.MenuProvider
import widget.MenuCallbacks
import widget.MenuItemHoverListener
import widget.ToolbarItemClickListener

/**
 * Shared implementation of many small callbacks; [kind] selects which behaviour
 * applies and [target] holds the object it works on.
 */
open class AdapterDelegate(target: Any?, kind: Int) :
    MenuCallbacks,
    MenuItemHoverListener,
    MenuBuilderCallback,
    FutureCallback<Any?>,
    ReadableConfig,
    CameraEventListener,
    Resolver<Any?>,
    StyleExtractor<Any?>,
    ContentQueryWrapper,
    ActivityResultCallback<Any?>,
    Provider<Any> {

    /**
     * Selects the branch taken by the methods that switch on it. It is a public mutable field, so
     * changing it after construction changes the branch that later calls take, while target keeps
     * whatever type the constructor gave it.
     */
    @JvmField
    var kind: Int = kind

    /**
     * Methods cast this to the type they need at each use, so a wrong pairing with kind surfaces
     * as a ClassCastException at that call, not at construction.
     */
    @JvmField
    var target: Any? = target

    constructor(workDatabase: WorkDatabase) : this(workDatabase, 27)

    /**
     * Derives the target from kind through initialTarget; for example, kind 10 gets the device
     * SessionQuirk and an unmatched kind such as 3 gets an empty ArrayDeque.
     */
    constructor(kind: Int) : this(initialTarget(kind), kind)

    /**
     * The non-null cast throws if the Quirks lookup returns null or another type, so this
     * constructor fails when no SurfaceQuirk is registered.
     */
    constructor(quirks: Quirks) : this(quirks.get(SurfaceQuirk::class.java) as SurfaceQuirk, 11)

    /**
     * Wraps the view in the insets controller that insetsControllerFor picks for the running SDK,
     * under kind 22.
     */
    constructor(view: View) : this(insetsControllerFor(view), 22)

    /**
     * Builds an API 30 controller without a view and sets its insetsController field, so both kind
     * 22 constructors end with an insets-controller target.
     */
    constructor(windowInsetsController: WindowInsetsController) : this(
        InsetsControllerApi30(null).also {
            it.insetsController = windowInsetsController
        },
        22
    )

    /**
     * Chooses Api28Impl on SDK 28 and above and BaseImpl below, under kind 24.
     */
    constructor() : this(if (Build.VERSION.SDK_INT >= 28) Api28Impl() else BaseImpl(), 24)

    /**
     * The acquired client can be null when no provider matches the uri; query and close both
     * handle that case. The client stays held until close releases it.
     */
    constructor(context: Context, uri: Uri) : this(
        context.contentResolver.acquireUnstableContentProviderClient(uri),
        21
    )

    constructor(options: ActivityOptions) : this(options, 19)

    override fun attachCompleter(completer: Completer<Any?>): Any? {
        // The check runs before the assignment, so a second call fails instead of replacing the
        // completer that is already bound to the target ListFuture. The returned label is built
        // from this object's toString.
        Preconditions.checkState("The result can only set once!", (target as ListFuture).completer == null)
        (target as ListFuture).completer = completer
        return "ListFuture[$this]"
    }

    override fun getOptionPriority(option: Option<*>): OptionPriority {
        // Both branches forward to getConfig, so the result depends on kind only through which
        // Config getConfig returns; the sibling option methods below follow the same pattern.
        return when (kind) {
            13 -> getConfig().getOptionPriority(option)
            else -> getConfig().getOptionPriority(option)
        }
    }

    override fun retrieveOptionOrDefault(option: Option<*>, valueIfMissing: Any?): Any? {
        return when (kind) {
            13 -> getConfig().retrieveOptionOrDefault(option, valueIfMissing)
            else -> getConfig().retrieveOptionOrDefault(option, valueIfMissing)
        }
    }

    override fun containsOption(option: Option<*>): Boolean {
        return when (kind) {
            13 -> getConfig().containsOption(option)
            else -> getConfig().containsOption(option)
        }
    }

    override fun getWeight(info: Any?): Int {
        // Any info that is not a FontInfo throws on the cast.
        return (info as FontInfo).weight
    }

    override fun onMenuModeChange(menu: MenuBuilder) {
        when (kind) {
            5 -> {
                // Kind 5 forwards to the callback held in the ActionMenuView field x; when that
                // field is null the call does nothing.
                val callback = (target as ActionMenuView).x
                callback?.onMenuModeChange(menu)
                return
            }

            else -> {
                val presenter = (target as Toolbar).b.v
                // Other kinds treat target as a Toolbar, and providers are asked to prepare the
                // menu only when there is no presenter or its overflow menu is closed, so a menu
                // that is already open is left as it is.
                if (presenter == null || !presenter.isOverflowMenuShowing()) {
                    // Iterating a CopyOnWriteArrayList walks a snapshot, so providers added or
                    // removed during dispatch do not disturb the loop.
                    for (menuProvider in (target as Toolbar).I.menuProviders as CopyOnWriteArrayList<MenuProvider>) {
                        (menuProvider as q0_2).a.dispatchPrepareOptionsMenu(menu)
                    }
                }
                return
            }
        }
    }

    override fun retrieveOption(option: Option<*>): Any? {
        return when (kind) {
            13 -> getConfig().retrieveOption(option)
            else -> getConfig().retrieveOption(option)
        }
    }

    // Opens the submenu that follows the hovered menu after a short delay.
    override fun onItemHoverEnter(menu: MenuBuilder, item: MenuItemImpl) {
        val handler = (target as CascadingMenuPopup).subMenuHoverHandler
        val noInfo: CascadingMenuInfo? = null
        // A null token removes every pending callback on this handler, so an earlier hover queued
        // here cannot fire after this one.
        handler.removeCallbacksAndMessages(null)
        val size = (target as CascadingMenuPopup).showingMenus.size
        var index = 0
        // Searches showingMenus by identity for the hovered menu. For example, with two showing
        // menus and no match, the loop stops at index 2, which is then reset to -1.
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === ((target as CascadingMenuPopup).showingMenus[index] as CascadingMenuInfo).menu) {
                break
            }
            index++
        }
        // A hover over a menu that is no longer showing schedules nothing.
        if (index == -1) {
            return
        }
        // The entry after the hovered menu is passed on; hovering the last showing menu passes
        // null.
        index++
        val nextInfo = if (index < (target as CascadingMenuPopup).showingMenus.size) {
            (target as CascadingMenuPopup).showingMenus[index] as CascadingMenuInfo
        } else {
            noInfo
        }
        val runnable = HoverRunnable(this, nextInfo, item, menu, 0)
        // The runnable is posted with the menu as its token, 200 ms after now, so onItemHoverExit
        // can cancel exactly this menu's pending runnable through that token.
        val uptime = SystemClock.uptimeMillis() + 200L
        (target as CascadingMenuPopup).subMenuHoverHandler.postAtTime(runnable, menu, uptime)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun createFontRequest(info: ProviderInfo, manager: PackageManager): FontRequest {
        val authority = info.authority
        val packageName = info.packageName
        val signatures = (target as FontProviderHelper).getSignatures(manager, packageName)
        val list = ArrayList<ByteArray>()
        for (signature in signatures) {
            list.add(signature.toByteArray())
        }
        // The outer list is immutable and holds exactly one entry: the list of every signature
        // byte array of the package.
        val certificates = Collections.singletonList(list)
        return FontRequest(authority, certificates, packageName, "emojicompat-emoji-font")
    }

    fun onConfigured() {
        // Only kind 7 acts: it moves the camera to state 5 when the coordinator's operating mode
        // is 2 and the state is 4. Every other kind returns without effect.
        when (kind) {
            7 -> {
                val camera = target as Camera2CameraImpl
                if (camera.coordinator.operatingMode == 2 && camera.state == 4) {
                    (target as Camera2CameraImpl).setState(5)
                }
                return
            }

            else -> return
        }
    }

    fun networkCacheDir(): File {
        val cache = target as NetworkCache
        // A plain file that already has the directory's name is deleted first, so mkdirs can
        // create the directory in its place.
        val file = File(cache.context.cacheDir, "lottie_network_cache")
        if (file.isFile) {
            file.delete()
        }
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    fun unlockFlashMode() {
        val capture = target as ImageCapture
        val lock = capture.lockedFlashMode
        // The read-and-clear and the comparison happen under the monitor of the lock object, so
        // they run as one step with respect to other code that synchronises on it.
        synchronized(lock) {
            val locked = capture.lockedFlashMode.getAndSet(null) as Int?
            if (locked != null && locked != capture.getFlashMode()) {
                capture.applyFlashMode()
            }
        }
    }

    @Throws(IOException::class)
    fun writeTempFile(name: String, stream: InputStream, extension: FileExtension): File {
        // Passing true makes the name carry the .temp marker before the extension's suffix.
        val fileName = getCacheFileName(name, extension, true)
        val file = File(networkCacheDir(), fileName)
        // The nested finally blocks close the output first and then the input, and both run even
        // when a read or write throws; the IOException then propagates to the caller.
        try {
            val output: OutputStream = FileOutputStream(file)
            try {
                val buffer = ByteArray(1024)
                while (true) {
                    val read = stream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                output.flush()
            } finally {
                output.close()
            }
        } finally {
            stream.close()
        }
        return file
    }

    override fun getPriorities(option: Option<*>): Set<*> {
        return when (kind) {
            13 -> getConfig().getPriorities(option)
            else -> getConfig().getPriorities(option)
        }
    }

    override fun onActivityResult(result: Any?) {
        val activity = target as ProxyBillingActivityV2
        val activityResult = result as ActivityResult
        val data: Intent? = activityResult.data
        // The response code is field a of the value that zze.zzf reads from the result intent;
        // extras are sent only when an intent is present.
        val responseCode = zze.zzf(data, "ProxyBillingActivityV2").a
        val receiver: ResultReceiver? = activity.f
        receiver?.send(responseCode, data?.extras)
        val resultCode = activityResult.resultCode
        // A value of -1 is Activity.RESULT_OK, so a log entry is written unless the activity
        // succeeded and billing reported code 0.
        if (resultCode != -1 || responseCode != 0) {
            zze.zzl(
                "ProxyBillingActivityV2",
                String.format(
                    "External offer dialog finished with resultCode: %s and billing's responseCode: %s",
                    resultCode, responseCode
                )
            )
        }
        // The activity finishes in every case, after the receiver has been notified.
        activity.finish()
    }

    override fun close() {
        (target as ContentProviderClient?)?.release()
    }

    override fun getConfig(): Config {
        // Kind 13 requires the target to be a Config; every other kind reads from the shared
        // OptionsBundle.EMPTY.
        return when (kind) {
            13 -> target as Config
            else -> OptionsBundle.EMPTY
        }
    }

    override fun get(): Any {
        // Each call builds a new Instance from the pair's source and context; both casts fail if
        // the pair holds other types.
        val pair = target as DependencyPair
        return Instance(pair.source as Source, pair.context as Dependency)
    }

    override fun listOptions(): Set<*> {
        return when (kind) {
            13 -> getConfig().listOptions()
            else -> getConfig().listOptions()
        }
    }

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        val kind = this.kind
        var handled = false
        when (kind) {
            5 -> {
                val listener = (target as ActionMenuView).C
                if (listener != null) {
                    val toolbarListener = listener as ToolbarItemClickListener
                    if ((toolbarListener.toolbar as Toolbar).I.onMenuItemSelected(item)) {
                        handled = true
                    }
                }
                return handled
            }

            else -> {
                // The bare cast still throws when the target is not a Toolbar, even though the
                // result is always false.
                target as Toolbar
                return false
            }
        }
    }

    override fun onCameraEvent(event: CameraEvent) {
        val kind = this.kind
        // Passes this delegate and the event to b0_2.b without inspecting either of them.
        b0_2.b(this, event)
    }

    override fun onFailure(throwable: Throwable) {
        when (kind) {
            7 -> {
                // A closed surface is reported to the session that owns it instead of changing the
                // camera state.
                val closed = throwable is SurfaceClosedException
                var failedConfig: SessionConfig? = null
                if (closed) {
                    val camera = target as Camera2CameraImpl
                    val surface = (throwable as SurfaceClosedException).surface
                    // The first attached config whose surfaces include the closed surface is
                    // chosen; if none matches, nothing further happens.
                    for (config in camera.attachState.getAttachedSessionConfigs() as Collection<SessionConfig>) {
                        if (config.getSurfaces().contains(surface)) {
                            failedConfig = config
                            break
                        }
                    }
                    if (failedConfig != null) {
                        val owner = target as Camera2CameraImpl
                        val executor = CameraUtils.mainExecutor()
                        val listeners = failedConfig.errorListeners
                        // Only the first error listener is notified, and it runs on the main
                        // executor, not on the calling thread.
                        if (!listeners.isEmpty()) {
                            val listener = listeners[0] as ErrorListener
                            owner.debugLog("Posting surface closed", Throwable())
                            executor.execute(TaskRunnable(9, listener, failedConfig))
                            return
                        }
                    }
                    return
                }
                // Cancellation is logged only and leaves the camera state unchanged.
                if (throwable is CancellationException) {
                    (target as Camera2CameraImpl).debugLog("Unable to configure camera cancelled", null)
                } else {
                    // The error is recorded only while the camera is still in state 4, so a
                    // failure that arrives after the state has moved on does not overwrite it.
                    if ((target as Camera2CameraImpl).state == 4) {
                        (target as Camera2CameraImpl).updateState(4, StateError(4, throwable), true)
                    }
                    // Access and timeout failures are logged in different ways; other exception
                    // types produce no log beyond the state update.
                    if (throwable is CameraAccessException) {
                        (target as Camera2CameraImpl).debugLog(
                            "Unable to configure camera due to " + throwable.message, null
                        )
                    } else if (throwable is TimeoutException) {
                        CameraUtils.logError(
                            "Camera2CameraImpl",
                            "Unable to configure camera " + (target as Camera2CameraImpl).cameraInfo.cameraId + ", timeout!"
                        )
                    }
                }
                return
            }

            8 -> {
                // Under the session lock, the opener is stopped first. The session is then closed
                // only when its state ordinal is 3, 5 or 6 and the failure is not a cancellation;
                // a cancelled open just stops the opener.
                synchronized((target as CaptureSession).lock) {
                    ((target as CaptureSession).opener.impl as SessionOpener).stop()
                    val state = SessionStates.toOrdinal((target as CaptureSession).state)
                    if ((state == 3 || state == 5 || state == 6) && throwable !is CancellationException) {
                        CameraUtils.logFailure(
                            "CaptureSession",
                            "Opening session with fail " + SessionStates.toName((target as CaptureSession).state),
                            throwable
                        )
                        (target as CaptureSession).finishClose()
                    }
                }
                return
            }

            else -> {
                // All other kinds only log the failure from the downstream node.
                CameraUtils.logFailure("SurfaceProcessorNode", "Downstream node failed to provide Surface.", throwable)
                return
            }
        }
    }

    override fun onSuccess(result: Any?) {
        when (kind) {
            7 -> {
                onConfigured()
                return
            }

            8 -> {
                // For kind 8 this call does nothing, since onConfigured acts only for kind 7.
                onConfigured()
                return
            }

            else -> {
                val closeable: Closeable = result as SurfaceOutput
                val processor = (target as node.SurfaceProcessorNode).surfaceProcessor as DefaultSurfaceProcessor
                // The result must be a SurfaceOutput. If the processor is already released, the
                // output is closed at once; otherwise it is handed to the processor's executor
                // together with a second runnable that is also bound to the output.
                if (processor.released.get()) {
                    closeable.close()
                } else {
                    processor.executeSafely(TaskRunnable(25, processor, closeable), ArgumentRunnable(closeable, 13))
                }
                return
            }
        }
    }

    override fun query(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor? {
        val client = target as ContentProviderClient?
        if (client == null) {
            return null
        }
        try {
            // The selection binds the first selection argument to the column named query; the sort
            // order and cancellation signal are left null.
            return client.query(uri, projection, "query = ?", selectionArgs, null, null)
        } catch (e: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", e)
            return null
        }
    }

    override fun isItalic(info: Any?): Boolean {
        // Any info that is not a FontInfo throws on the cast.
        return (info as FontInfo).italic
    }

    override fun retrieveOptionWithPriority(option: Option<*>, priority: OptionPriority): Any? {
        return when (kind) {
            13 -> getConfig().retrieveOptionWithPriority(option, priority)
            else -> getConfig().retrieveOptionWithPriority(option, priority)
        }
    }

    /**
     * Cancels only the runnable that onItemHoverEnter posted with this menu as its token; pending
     * hovers of other menus stay queued.
     */
    override fun onItemHoverExit(menu: MenuBuilder, item: MenuItemImpl) {
        (target as CascadingMenuPopup).subMenuHoverHandler.removeCallbacksAndMessages(menu)
    }

    companion object {
        @JvmStatic
        fun getCacheFileName(name: String, extension: FileExtension, temp: Boolean): String {
            // The pattern strips every run of non-word characters; for example, the name
            // a-b/c.json becomes abcjson. With a suffix of .zip this gives
            // lottie_cache_abcjson.temp.zip when temp is true and lottie_cache_abcjson.zip when it
            // is false.
            val builder = StringBuilder("lottie_cache_").append(name.replace(Regex("\\W+"), ""))
            val suffix = extension.extension
            return builder.append(if (temp) ".temp$suffix" else suffix).toString()
        }

        private fun initialTarget(kind: Int): Any? {
            // For kinds 10 and 12, the non-null casts throw when the device lacks that quirk. Kind
            // 16 gets a LockedState over a new lock object, and every other kind gets an empty
            // ArrayDeque.
            return when (kind) {
                10 -> DeviceQuirks.QUIRKS.get(SessionQuirk::class.java) as SessionQuirk
                12 -> DeviceQuirks.QUIRKS.get(CaptureQuirk::class.java) as CaptureQuirk
                16 -> LockedState(Any())
                else -> ArrayDeque<Any?>()
            }
        }

        private fun insetsControllerFor(view: View): Any {
            // SDK 30 and above gets an InsetsControllerApi30 with its view field set, and older
            // releases get InsetsControllerApi20.
            return if (Build.VERSION.SDK_INT >= 30) {
                InsetsControllerApi30(view).also {
                    it.view = view
                }
            } else {
                InsetsControllerApi20(view)
            }
        }
    }
}
