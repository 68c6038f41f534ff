/*
 * Implements many unrelated roles in one class: camera2 capture-result reads and EXIF filling,
 * camera state publishing, session capture calls, a grouped LRU pool, per-work token bookkeeping,
 * cache-key digests, database preference access, and assorted SDK and future callbacks. The `kind`
 * field and the constructor used decide what `first` and `second` hold. Each method casts those
 * two fields to the types its role expects, so a method must only be called on an instance built
 * for that role. Otherwise the cast throws ClassCastException, or a `!!` throws
 * NullPointerException.
 */
package camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.os.Build
import android.os.Handler
import androidx.lifecycle.k0_2
import com.google.ads.mediation.ironsource.IronSourceMediationAdapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.sdk.controller.b0_2
import com.unity3d.ironsourceads.InitListener
import java.io.IOException
import java.io.InputStream
import java.nio.BufferUnderflowException
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import backend.Clock
import backend.CreationContextFactory
import bitmappool.BitmapRecycler
import bitmappool.ByteArrayPool
import bitmappool.PoolEntry
import bitmappool.PoolKey
import callbacks.CallbackAdapter
import camera2.BurstCaptureCallback
import camera2.EnumUtils
import camera2.ObserverSwapRunnable
import camera2.StateObserver
import cameracore.CameraStateError
import cameracore.PublicCameraState
import cameracore.SurfaceResult
import cameraimpl.AeState
import cameraimpl.AfState
import cameraimpl.AwbState
import cameraimpl.CameraCaptureResult
import cameraimpl.CameraInternalState
import cameraimpl.CameraRegistration
import cameraimpl.CameraStateRegistry
import cameraimpl.LiveDataObserverWrapper
import cameraimpl.TagBundle
import collection.ClassListMap
import compat.CaptureCallbackExecutorWrapper
import compat.SessionHandlerHolder
import coreutil.Checks
import coreutil.ContinuationTask
import coroutine.ContextKey
import database.Database
import database.InsertAdapter
import database.SqlQuery
import decode.BufferedStream
import decode.DecodeCallbacks
import digest.DigestContainer
import dispatch.FailureRunnable
import exif.ExifDataBuilder
import exif.LongRational
import flowcontext.ElementFolder
import flowcontext.ElementLookup
import fonts.FontResult
import fonts.TypefaceRunnable
import futures.ResultCallback
import glideutil.ClassTripleKey
import glideutil.HexChars
import glideutil.LruKeyCache
import glideutil.PassthroughStream
import imageload.CacheKey
import imageload.ImageHeaderParser
import imageload.OrientationReader
import inject.Provider
import playservices.InternalProvider
import poolfactory.PoolFactories
import pools.ObjectPool
import preview.SurfaceTextureCallback
import processing.ProcessingSurface
import reports.ReportController
import runtime.Factory
import sdkcallback.StringCallback
import services.ContextModule
import services.ServiceConfig
import services.ServiceFactory
import threading.ThreadChecks
import work.StartStopToken

open class CameraAdapter : CameraCaptureResult, ResultCallback, OrientationReader, DecodeCallbacks, InitListener, Factory,
    InternalProvider, SuccessContinuation<Any?, Any?>, ElementFolder, StringCallback {
    /**
     * Role selector that callbacks such as onFailure, onSuccess and toString branch on. It is set
     * once by a constructor, for example 15 for the grouped pool or 10 for the work-token map.
     */
    @JvmField
    var kind: Int = 0
    /**
     * Primary role object. Depending on kind it is a lock object, the pool's sentinel head, a
     * Database, a session, a TagBundle, a completion source or a provider.
     */
    @JvmField
    var first: Any? = null
    /**
     * Secondary role object, usually the collection or helper that works with first. For example
     * it is the key-to-entry map of the pool, the token map guarded by first, or the
     * CaptureResult.
     */
    @JvmField
    var second: Any? = null

    /**
     * Kind 11 leaves both fields null, so only methods that never touch first or second are
     * usable.
     */
    constructor() {
        kind = 11
    }

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Same fields as the (kind, first, second) constructor, with the arguments taken in reverse
     * order.
     */
    constructor(second: Any?, first: Any?, kind: Int) {
        this.kind = kind
        this.second = second
        this.first = first
    }

    constructor(context: Context) {
        kind = 26
        first = context
        second = null
    }

    /**
     * Kind 2 backs updateState. The states holder is given PublicCameraState(5, null) at once, so
     * it never starts out empty.
     */
    constructor(registry: CameraStateRegistry) {
        kind = 2
        first = registry
        val states = k0_2<Any?>()
        second = states
        states.i(PublicCameraState(5, null))
    }

    /**
     * Kind 1 capture-result view: an empty TagBundle as first and the camera2 result as second,
     * read by every get*State method.
     */
    constructor(
        r1: CaptureResult,
    ) : this(1, TagBundle.empty, r1)

    constructor(
        session: CameraCaptureSession,
        holder: SessionHandlerHolder,
    ) {
        // Kind 3 backs setRepeatingRequest and captureBurst, which send callbacks through the
        // holder's handler.
        kind = 3
        first = session
        second = holder
    }

    constructor(
        db: Database,
        type: Int,
    ) {
        kind = type
        // Type 9 keeps the database with an identity-based set, so entries are compared by
        // reference, not equals. Any other type pairs it with an insert adapter that
        // runInTransaction uses.
        if (type != 9) {
            first = db
            second = DaoInsertAdapter(this, db, 1)
        } else {
            first = db
            val set = Collections.newSetFromMap(IdentityHashMap<Any?, Boolean>())
            second = set
        }
    }

    constructor(
        type: Int,
    ) {
        kind = type
        // Picks the collections each role needs. 10 is a lock plus a token map, 15 a sentinel head
        // plus key map for the grouped pool, 16 an LRU of 1000 plus a pool for digest work. 20 and
        // 21 leave both fields null.
        when (type) {
            10 -> {
                first = Any()
                second = LinkedHashMap<Any?, Any?>()
            }
            18 -> {
                first = AtomicReference<Any?>()
                second = ClassListMap()
            }
            23 -> {
                first = Rect()
                second = Rect()
            }
            20, 21 -> {
            }
            14 -> {
                first = HashMap<Any?, Any?>()
                second = HashMap<Any?, Any?>()
            }
            15 -> {
                first = PoolEntry(null)
                second = HashMap<Any?, Any?>()
            }
            16 -> {
                first = LruKeyCache(1000L)
                second = PoolFactories.create(10, CallbackAdapter(this, 25))
            }
            else -> {
                first = k0_2<Any?>()
                second = HashMap<Any?, Any?>()
            }
        }
    }

    /** Takes a value from the least recently used key, dropping keys that have no values left. */
    fun removeLast(): Any? {
        var last = (first as PoolEntry).prev
        while (true) {
            if (last == first) {
                return null
            }
            val size = last.values?.size ?: 0
            // Values leave from the end of the list, so the most recently added value of that key
            // comes out first.
            val removed = if (size > 0) last.values!!.removeAt(size - 1) else null
            if (removed != null) {
                return removed
            }
            // An entry with no values is unlinked, removed from the map and its key offered. The
            // loop then steps to the previous entry, since last.prev still points at it after
            // unlinking.
            val previous = last.prev
            previous.next = last.next
            last.next.prev = previous
            val key = last.key
            @Suppress("UNCHECKED_CAST")
            (second as MutableMap<Any?, Any?>).remove(key)
            (key as PoolKey).offer()
            last = last.prev
        }
    }

    /**
     * Wraps the callback so its events run on the given executor, while camera2 still delivers
     * them on the holder's handler. CameraAccessException from the session propagates unchanged,
     * and the return value is the session's sequence id.
     */
    @Throws(CameraAccessException::class)
    open fun setRepeatingRequest(
        request: CaptureRequest,
        executor: Executor,
        callback: CameraCaptureSession.CaptureCallback,
    ): Int {
        val wrapper = CaptureCallbackExecutorWrapper(executor, callback)
        val holder = second as SessionHandlerHolder
        return (first as CameraCaptureSession).setRepeatingRequest(request, wrapper, holder.handler)
    }

    /**
     * Returns the single token for an id, creating it on first request. Later calls with an equal
     * id get the same instance until removeTimer or removeAllWithWorkSpecId drops it.
     */
    fun tokenFor(id: WorkGenerationalId): StartStopToken {
        // The lock is first, not the map, and every token method synchronizes on that same object.
        synchronized(first!!) {
            @Suppress("UNCHECKED_CAST")
            val tokens = second as MutableMap<Any?, Any?>
            var token = tokens[id]
            if (token == null) {
                token = StartStopToken(id)
                tokens[id] = token
            }
            return token as StartStopToken
        }
    }

    fun updateState(internalState: CameraInternalState, error: CameraStateError?) {
        // Maps the internal state's ordinal to a public code: 1 to 2, 2 and 3 to 3, 4 and 6 to 4,
        // 5 and 7 to 5. An ordinal outside 0 to 7 throws.
        val publicState = when (internalState.ordinal) {
            0 -> {
                val registry = first as CameraStateRegistry
                var closing = false
                // Ordinal 0 consults the registry under its own lock. If any registered camera is
                // CLOSING the result is code 2, otherwise code 1.
                synchronized(registry.lock) {
                    val iterator = registry.registrations.entries.iterator()
                    while (iterator.hasNext()) {
                        if ((iterator.next().value as CameraRegistration).state == CameraInternalState.CLOSING) {
                            closing = true
                            break
                        }
                    }
                }
                if (closing) PublicCameraState(2, null) else PublicCameraState(1, null)
            }
            1 -> PublicCameraState(2, error)
            2, 3 -> PublicCameraState(3, error)
            4, 6 -> PublicCameraState(4, error)
            5, 7 -> PublicCameraState(5, error)
            else -> throw IllegalStateException("Unknown internal camera state: $internalState")
        }
        CoreUtils.logDebug("CameraStateMachine", "New public camera state $publicState from $internalState and $error")
        @Suppress("UNCHECKED_CAST")
        val states = second as k0_2<Any?>
        // Only a state unequal to the one returned by d is handed to i, so repeated identical
        // transitions are logged but not republished.
        if (states.d() as PublicCameraState? != publicState) {
            CoreUtils.logDebug("CameraStateMachine", "Publishing new public camera state $publicState")
            states.i(publicState)
        }
    }

    /**
     * Copies camera2 result fields into EXIF attributes. Any field that is absent from the result
     * is simply skipped.
     */
    final override fun populateExifData(builder: ExifDataBuilder) {
        b0_2.l(this, builder)
        val cropRegion = getCaptureResult().get(CaptureResult.SCALER_CROP_REGION)
        val attributes = builder.attributes
        if (cropRegion != null) {
            builder.setAttribute("ImageWidth", cropRegion.width().toString(), attributes)
            builder.setAttribute("ImageLength", cropRegion.height().toString(), attributes)
        }
        // A BufferUnderflowException while reading JPEG orientation is only logged, and the
        // remaining attributes are still written.
        try {
            val orientation = getCaptureResult().get(CaptureResult.JPEG_ORIENTATION)
            if (orientation != null) {
                builder.setOrientationDegrees(orientation)
            }
        } catch (e: BufferUnderflowException) {
            CoreUtils.logWarning("C2CameraCaptureResult", "Failed to get JPEG orientation.")
        }
        val exposureTimeNs = getCaptureResult().get(CaptureResult.SENSOR_EXPOSURE_TIME)
        if (exposureTimeNs != null) {
            // Converts nanoseconds to seconds. For example, 10,000,000 ns divided by 1,000,000,000
            // gives 0.01.
            val exposureTimeSeconds = exposureTimeNs.toDouble() / TimeUnit.SECONDS.toNanos(1L)
            builder.setAttribute("ExposureTime", exposureTimeSeconds.toString(), attributes)
        }
        val fNumber = getCaptureResult().get(CaptureResult.LENS_APERTURE)
        if (fNumber != null) {
            builder.setAttribute("FNumber", fNumber.toString(), attributes)
        }
        val sensitivity = getCaptureResult().get(CaptureResult.SENSOR_SENSITIVITY)
        if (sensitivity != null) {
            var iso: Int = sensitivity
            // From API 24 on, the post-RAW boost multiplies the ISO by boost/100 truncated to an
            // Int. For example, ISO 400 with a boost of 200 becomes 400 × 2 = 800.
            if (Build.VERSION.SDK_INT >= 24) {
                val isoBoost = getCaptureResult().get(CaptureResult.CONTROL_POST_RAW_SENSITIVITY_BOOST)
                if (isoBoost != null) {
                    iso *= (isoBoost / 100.0f).toInt()
                }
            }
            builder.setAttribute("SensitivityType", 3.toString(), attributes)
            // The ISO written is capped at 65535.
            builder.setAttribute("PhotographicSensitivity", kotlin.math.min(65535, iso).toString(), attributes)
        }
        val focalLength = getCaptureResult().get(CaptureResult.LENS_FOCAL_LENGTH)
        if (focalLength != null) {
            // Focal length is stored as a rational over 1000. For example, 4.38f becomes
            // 4380/1000, with the float-to-long conversion dropping any further digits.
            builder.setAttribute("FocalLength", LongRational((focalLength * 1000.0f).toLong(), 1000L, 0).toString(), attributes)
        }
        val whiteBalance = getCaptureResult().get(CaptureResult.CONTROL_AWB_MODE)
        if (whiteBalance != null) {
            // An AWB mode of 0 selects 2 and every other mode selects 1 before EnumUtils.ordinal.
            // Only results 0 and 1 write a value; anything else writes null.
            val whiteBalanceValue = EnumUtils.ordinal(if (whiteBalance == 0) 2 else 1)
            builder.setAttribute("WhiteBalance", when (whiteBalanceValue) {
                0 -> 0.toString()
                1 -> 1.toString()
                else -> null
            }, attributes)
        }
    }

    final override fun getTagBundle(): TagBundle {
        return first as TagBundle
    }

    final override fun getTimestamp(): Long {
        // Returns -1 when the result carries no sensor timestamp.
        return getCaptureResult().get(CaptureResult.SENSOR_TIMESTAMP) ?: -1L
    }

    @Throws(IOException::class)
    final override fun getOrientation(parser: ImageHeaderParser): Int {
        try {
            return parser.getOrientation(first as InputStream, second as ByteArrayPool)
        } finally {
            (first as InputStream).reset()
        }
    }

    final override fun getFlashState(): Int {
        // A missing flash state gives 1. Camera2 values 0 and 1 map to 2, value 2 to 3, and values
        // 3 and 4 to 4. Any other value is logged and also gives 1.
        val flashState = getCaptureResult().get(CaptureResult.FLASH_STATE) ?: return 1
        return when (flashState) {
            0, 1 -> 2
            2 -> 3
            3, 4 -> 4
            else -> {
                CoreUtils.logError("C2CameraCaptureResult", "Undefined flash state: $flashState")
                1
            }
        }
    }

    /**
     * If the wrapped stream recorded an exception during decoding, the decoded bitmap is handed
     * back to the recycler before the exception is rethrown.
     */
    final override fun onDecodeComplete(bitmap: Bitmap?, bitmapPool: BitmapRecycler) {
        val exception = (second as PassthroughStream).exception
        if (exception != null) {
            if (bitmap != null) {
                bitmapPool.put(bitmap)
            }
            throw exception
        }
    }

    /** Registers the observer, deactivating the wrapper previously registered for it. */
    fun addListener(executor: Executor, listener: StateObserver) {
        // The lock is the observer map itself, so a replacement and its swap runnable are queued
        // in call order.
        synchronized(second!!) {
            @Suppress("UNCHECKED_CAST")
            val observers = second as MutableMap<Any?, Any?>
            val existingCallbackToNotify = observers[listener] as LiveDataObserverWrapper?
            if (existingCallbackToNotify != null) {
                // Clearing the old wrapper's active flag happens before the new one is stored. The
                // swap runnable on the main thread then receives the old wrapper, possibly null,
                // and the new one.
                existingCallbackToNotify.active.set(false)
            }
            val callbackToNotify = LiveDataObserverWrapper(executor, listener)
            observers[listener] = callbackToNotify
            CoreUtils.mainThreadExecutor().execute(ObserverSwapRunnable(this, existingCallbackToNotify, callbackToNotify, 3))
        }
    }

    /**
     * Both providers are asked on every call, so each call builds a fresh CreationContextFactory.
     */
    final override fun get(): Any {
        val context = (first as Provider).get() as Context
        val clock = (second as Provider).get()
        return CreationContextFactory(context, clock as Clock)
    }

    /**
     * Produces a lowercase-independent hex string of the key's digest, two characters per byte.
     * The digest container is borrowed from the pool and returned in finally, even if hashing
     * throws.
     */
    fun calculateHexStringDigest(key: CacheKey): String {
        val acquired = (second as ObjectPool).acquire()
        com.bumptech.glide.c_2.c(acquired)
        val container = acquired as DigestContainer
        val hex: String
        try {
            key.updateDiskCacheKey(container.messageDigest)
            val bytes = container.messageDigest.digest()
            val chars = HexChars.sha256Chars
            // The character buffer is shared, so filling it and copying it into a String happen
            // under its lock.
            hex = synchronized(chars) {
                for (i in bytes.indices) {
                    val value = bytes[i].toInt()
                    val index = i * 2
                    val digits = HexChars.hexDigits
                    // Each byte splits into its high and low nibbles. For example, byte 0xAB (-85
                    // as an Int) gives (0xAB ushr 4) = 10 and (0xAB and 0xf) = 11 as indexes into
                    // hexDigits.
                    chars[index] = digits[(value and 0xff) ushr 4]
                    chars[index + 1] = digits[value and 0xf]
                }
                String(chars)
            }
        } finally {
            (second as ObjectPool).release(container)
        }
        return hex
    }

    final override fun getCaptureResult(): CaptureResult {
        return second as CaptureResult
    }

    /**
     * Counts keys that the lookup cannot find: the accumulator grows by one only when find returns
     * null.
     */
    final override fun fold(key: ContextKey, prev: Any?, acc: Any?): Any {
        val count = acc as Int
        return if ((first as ElementLookup).find(key) == null) count + 1 else count
    }

    final override fun getAfState(): AfState {
        // A missing AF state gives UNKNOWN. Camera2 values 1 and 3 both count as SCANNING, and
        // values beyond 6 are logged and also give UNKNOWN.
        val afState = getCaptureResult().get(CaptureResult.CONTROL_AF_STATE)
            ?: return AfState.UNKNOWN

        return when (afState) {
            0 -> AfState.INACTIVE
            1, 3 -> AfState.SCANNING
            2 -> AfState.PASSIVE_FOCUSED
            4 -> AfState.LOCKED_FOCUSED
            5 -> AfState.LOCKED_NOT_FOCUSED
            6 -> AfState.PASSIVE_NOT_FOCUSED
            else -> {
                CoreUtils.logError("C2CameraCaptureResult", "Undefined af state: $afState")
                AfState.UNKNOWN
            }
        }
    }

    final override fun getAwbState(): AwbState {
        // A missing AWB state gives UNKNOWN, and only camera2 values 0 to 3 are recognised.
        val awbState = getCaptureResult().get(CaptureResult.CONTROL_AWB_STATE)
            ?: return AwbState.UNKNOWN

        return when (awbState) {
            0 -> AwbState.INACTIVE
            1 -> AwbState.METERING
            2 -> AwbState.CONVERGED
            3 -> AwbState.LOCKED
            else -> {
                CoreUtils.logError("C2CameraCaptureResult", "Undefined awb state: $awbState")
                AwbState.UNKNOWN
            }
        }
    }

    /**
     * Under the stream's lock, the mark limit is raised to the current buffer size, so a reset
     * stays possible for everything buffered so far.
     */
    final override fun onObtainBounds() {
        val stream = first as BufferedStream
        synchronized(stream) {
            stream.markLimit = stream.buffer.size
        }
    }

    final override fun getAeState(): AeState {
        // A missing AE state gives UNKNOWN. Camera2 values 1 and 5 both count as SEARCHING.
        val aeState = getCaptureResult().get(CaptureResult.CONTROL_AE_STATE)
            ?: return AeState.UNKNOWN

        return when (aeState) {
            0 -> AeState.INACTIVE
            1, 5 -> AeState.SEARCHING
            2 -> AeState.CONVERGED
            3 -> AeState.LOCKED
            4 -> AeState.FLASH_REQUIRED
            else -> {
                CoreUtils.logError("C2CameraCaptureResult", "Undefined ae state: $aeState")
                AeState.UNKNOWN
            }
        }
    }

    @Throws(CameraAccessException::class)
    open fun captureBurst(requests: ArrayList<CaptureRequest>, executor: Executor, callback: BurstCaptureCallback): Int {
        val wrapper = CaptureCallbackExecutorWrapper(executor, callback)
        val holder = second as SessionHandlerHolder
        return (first as CameraCaptureSession).captureBurst(requests, wrapper, holder.handler)
    }

    /**
     * Fails the completion source with the message. Like onSuccess(String), this may only happen
     * once, since Task completion sources reject a second result.
     */
    final override fun onError(message: String?) {
        (first as TaskCompletionSource<*>).setException(Exception(message))
    }

    final override fun onFailure(t: Throwable) {
        // Kind 4 ignores failures. Kind 5 must run on the main thread. Every other kind rethrows
        // as IllegalStateException carrying the original cause.
        when (kind) {
            4 -> {
            }
            5 -> {
                ThreadChecks.checkMainThread()
                val surface = first as ProcessingSurface
                val tracker = second as SurfaceTracker
                // Only clears the tracker when it still points at this surface, so a surface set
                // later is left in place.
                if (surface === tracker.activeSurface as ProcessingSurface?) {
                    tracker.activeSurface = null
                }
            }
            else -> throw IllegalStateException("SurfaceReleaseFuture did not complete nicely.", t)
        }
    }

    final override fun onInitFailed(error: IronSourceError) {
        (first as InitializationCompleteCallback).onInitializationFailed(error.errorMessage)
    }

    final override fun onInitSuccess() {
        // The shared flag is set before the callback runs, so code reacting to success already
        // sees it.
        IronSourceMediationAdapter.b.set(true)
        (first as InitializationCompleteCallback).onInitializationSucceeded()
    }

    final override fun onSuccess(result: Any?) {
        // Kind 4 runs its stored runnable and kind 5 does nothing. Other kinds check that the
        // surface result code is not 3, then release the texture and clear the owner's pending
        // texture.
        when (kind) {
            4 -> (first as Runnable).run()
            5 -> Unit
            else -> {
                Checks.checkState("Unexpected result from SurfaceRequest. Surface was provided twice.",
                    (result as SurfaceResult).code != 3)
                CoreUtils.logDebug("TextureViewImpl", "SurfaceTexture about to manually be destroyed")
                (first as SurfaceTexture).release()
                val implementation = (second as SurfaceTextureCallback).owner
                if (implementation.pendingSurfaceTexture != null) {
                    implementation.pendingSurfaceTexture = null
                }
            }
        }
    }

    final override fun onSuccess(result: String?) {
        @Suppress("UNCHECKED_CAST")
        (first as TaskCompletionSource<String?>).setResult(result)
    }

    fun contains(id: WorkGenerationalId): Boolean {
        // Uses the same first lock as tokenFor and removeTimer.
        return synchronized(first!!) {
            (second as Map<*, *>).containsKey(id)
        }
    }

    /** Moves the key's entry to the front and takes its most recently added value. */
    fun poll(key: PoolKey): Any? {
        @Suppress("UNCHECKED_CAST")
        val entries = second as MutableMap<Any?, Any?>
        var entry = entries[key] as PoolEntry?
        if (entry == null) {
            entry = PoolEntry(key)
            entries[key] = entry
        } else {
            key.offer()
        }
        // Unlinks the entry and reinserts it right after the sentinel, so removeLast, which starts
        // from the sentinel's prev, reaches it last.
        val previous = entry.prev
        previous.next = entry.next
        entry.next.prev = previous
        val head = first as PoolEntry
        entry.prev = head
        entry.next = head.next
        entry.next.prev = entry
        entry.prev.next = entry
        val size = entry.values?.size ?: 0
        return if (size > 0) entry.values!!.removeAt(size - 1) else null
    }

    fun getAfMode(): Int {
        // A missing AF mode gives 1. Camera2 modes 0 and 5 map to 2, 1 and 2 to 3, and 3 and 4 to
        // 4. Any other mode is logged and gives 1.
        val afMode = getCaptureResult().get(CaptureResult.CONTROL_AF_MODE) ?: return 1
        return when (afMode) {
            0, 5 -> 2
            1, 2 -> 3
            3, 4 -> 4
            else -> {
                CoreUtils.logError("C2CameraCaptureResult", "Undefined af mode: $afMode")
                1
            }
        }
    }

    fun getLongValue(key: String?): Long? {
        // Binds the key as the single parameter.
        val query = SqlQuery.acquire(1, "SELECT long_value FROM Preference where `key`=?")
        query.bindString(1, key)
        (first as Database).assertNotSuspendingTransaction()
        val cursor = com.bumptech.glide.c_2.q(first as Database, query)
        try {
            // Returns null both when no row matches and when long_value is SQL NULL. The cursor
            // and the query are released in finally either way.
            return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * Reuses a cached digest for the key, computing one only on a miss. The lock is held just
     * around get and put, so the digest is computed outside it.
     */
    fun getSafeKey(key: CacheKey): String {
        val cache = first as LruKeyCache
        var safeKey = synchronized(cache) {
            cache.get(key) as String?
        }
        if (safeKey == null) {
            safeKey = calculateHexStringDigest(key)
        }
        // The put runs on hits too, which refreshes the key's place in the LRU cache.
        synchronized(cache) {
            cache.put(key, safeKey)
        }
        return safeKey
    }

    /**
     * Hands the incoming Boolean, possibly null, to a kind-7 ContinuationTask on the report
     * controller's worker and returns the task it yields.
     */
    final override fun then(task: Any?): Task<Any?> {
        val ttl = task as Boolean?

        @Suppress("UNCHECKED_CAST")
        return (second as ReportController).worker.submit(ContinuationTask(7, this, ttl)) as Task<Any?>
    }

    final override fun toString(): String {
        // Only kind 15 prints its pool as "{key:count}" pairs in order from the sentinel's next.
        // For example, two entries give "GroupedLinkedMap( {a:2}, {b:0} )", with the trailing ", "
        // removed.
        if (kind == 15) {
            val sb = StringBuilder("GroupedLinkedMap( ")
            var hasAtLeastOneItem = false
            var current = (first as PoolEntry).next

            while (current != first) {
                sb.append('{')
                sb.append(current.key)
                sb.append(':')
                val arrayLen = current.values?.size ?: 0
                sb.append(arrayLen)
                sb.append("}, ")
                current = current.next
                hasAtLeastOneItem = true
            }
            if (hasAtLeastOneItem) {
                sb.delete(sb.length - 2, sb.length)
            }
            return sb.append(" )").toString()
        } else {
            return super.toString()
        }
    }

    /**
     * Inserts inside a transaction. If insert throws, endTransaction runs without the success
     * mark, so the transaction is not committed.
     */
    fun runInTransaction(preference: Preference) {
        (first as Database).assertNotSuspendingTransaction()
        (first as Database).beginTransaction()
        try {
            (second as InsertAdapter).insert(preference)
            (first as Database).setTransactionSuccessful()
        } finally {
            (first as Database).endTransaction()
        }
    }

    /**
     * Result code 0 posts the typeface to the callback through the handler. Any other code posts a
     * failure carrying that code.
     */
    fun add(r: FontResult) {
        val type = r.resultCode
        if (type == 0) {
            val callback = first as CallbackAdapter
            (second as Handler).post(TypefaceRunnable(this, callback, r.typeface, 0))
        } else {
            val callback = first as CallbackAdapter
            (second as Handler).post(FailureRunnable(this, callback, type, 4))
        }
    }

    /**
     * Stores the list under a key made from the three classes, holding the map's lock.
     */
    fun beginSection(firstClass: Class<*>?, secondClass: Class<*>?, thirdClass: Class<*>?, list: List<*>?) {
        synchronized(second!!) {
            (second as ClassListMap).put(ClassTripleKey(firstClass, secondClass, thirdClass), list)
        }
    }

    /**
     * New keys are linked just before the sentinel, the least recently used end. For example, on
     * an empty pool the new entry becomes both the sentinel's next and its prev.
     */
    fun put(key: PoolKey, value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val entries = second as MutableMap<Any?, Any?>
        var entry = entries[key] as PoolEntry?
        if (entry == null) {
            val created = PoolEntry(key)
            created.next = created
            created.prev = created
            with(first as PoolEntry) {
                created.prev = prev
                created.next = this
                prev = created
            }
            created.prev.next = created

            entries[key] = created
            entry = created
        } else {
            // As in poll, an existing entry keeps its stored key, so the incoming key is offered.
            key.offer()
        }
        // The value list is created lazily. Values are appended, so poll and removeLast take the
        // newest one first.
        if (entry.values == null) {
            entry.values = ArrayList()
        }
        entry.values!!.add(value)
    }

    /**
     * Matches are collected first and removed afterwards, so the map is not changed while it is
     * being iterated. The tokens come back in map iteration order.
     */
    fun removeAllWithWorkSpecId(workSpecId: String): List<Any?> {
        synchronized(first!!) {
            @Suppress("UNCHECKED_CAST")
            val tokens = second as MutableMap<Any?, Any?>
            val matching = LinkedHashMap<Any?, Any?>()
            for (entry in tokens.entries) {
                if ((entry.key as WorkGenerationalId).workSpecId == workSpecId) {
                    matching[entry.key] = entry.value
                }
            }
            for (id in matching.keys) {
                tokens.remove(id as WorkGenerationalId)
            }
            return matching.values.toList()
        }
    }

    /**
     * Returns null when no token exists for the id.
     */
    fun removeTimer(id: WorkGenerationalId): StartStopToken? {
        return synchronized(first!!) {
            @Suppress("UNCHECKED_CAST")
            (second as MutableMap<Any?, Any?>).remove(id) as StartStopToken?
        }
    }

    /**
     * A null context from the module fails with NullPointerException instead of building the
     * factory.
     */
    final override fun provide(): Any {
        val context = (first as ContextModule).holder.context
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        val config = (second as InternalProvider).provide()
        return ServiceFactory(context, config as ServiceConfig)
    }
}
