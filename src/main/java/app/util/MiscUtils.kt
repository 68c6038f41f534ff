/*
 * Groups unrelated static helpers, each exposed to Java through @JvmStatic: argument checks, XML
 * font-family parsing, stream copying, GL texture matrix changes, ad error building, and
 * Room-backed storage of billing product offers. Most methods hold no state and do not depend on
 * one another. isTraceEnabled caches a reflected method and tag in public fields, and
 * copyToClipboard caches the clipboard service on first use. parseFontFamily relies on skipElement
 * and loadBase64Arrays. processSkuOffers rebuilds a product's stored rows by deleting the old ones
 * before inserting the new ones through DaoCallable.
 */
package app.util

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.opengl.Matrix
import android.os.Parcel
import android.os.Parcelable
import android.os.Trace
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import android.util.Xml
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.billing.dao.InAppDao
import com.fast.billingclientkoin.database.entities.InAppOffers
import com.fast.billingclientkoin.database.entities.SkuDetail
import com.google.android.gms.ads.AdError
import ff.d0_2
import i1.d_2
import i1.e_2
import i1.f_2
import i1.g_2
import i1.h_2
import com.android.billingclient.api.ProductDetails
import androidx.room.CoroutinesRoom
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.regex.Pattern
import kotlin.math.max
import kotlin.math.min
import kotlin.reflect.KClass
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * A collection of public utility functions.
 */
object MiscUtils {

    /**
     * Domain set on each AdError built in this object, so these errors can be told apart from
     * other sources by their domain.
     */
    private const val ADAPTER_ERROR_DOMAIN = "com.google.ads.mediation.ironsource"

    /**
     * Throws an IllegalArgumentException if `expression` is false
     */
    @JvmStatic
    fun checkArgument(expression: Boolean) {
        if (!expression) {
            throw IllegalArgumentException()
        }
    }

    /**
     * Throws an IllegalArgumentException if `expression` is false
     */
    @JvmStatic
    fun checkArgument(expression: Boolean, message: String?) {
        // A null message becomes the text "null" through toString, whereas checkState passes its
        // message on unchanged.
        if (!expression) {
            throw IllegalArgumentException(message.toString())
        }
    }

    /**
     * Throws an IllegalStateException with the given error
     * message if `expression` is false
     */
    @JvmStatic
    fun checkState(message: String?, expression: Boolean) {
        if (!expression) {
            throw IllegalStateException(message)
        }
    }

    /** Throws a NullPointerException if `o` is null  */
    @JvmStatic
    fun checkNotNull(o: Any?, message: String?) {
        // As in checkArgument, a null message turns into the text "null".
        if (o == null) {
            throw NullPointerException(message.toString())
        }
    }

    /** Throws an IllegalArgumentException if `i` is negative  */
    @JvmStatic
    fun checkNonNegative(i: Int) {
        if (i < 0) {
            throw IllegalArgumentException()
        }
    }

    /** Throws an IllegalArgumentException if `i` is not between `min`
     * and `max`  */
    @JvmStatic
    fun checkInRange(i: Int, min: Int, max: Int, name: String?) {
        // Both bounds are inclusive. For i = 5 with min 0 and max 4, the second check fires with
        // "(too high)". Locale.US keeps the digits in the message ASCII whatever the device
        // locale.
        if (i < min) {
            throw IllegalArgumentException(
                String.format(
                    Locale.US,
                    "%s is out of range of [%d, %d] (too low)",
                    name,
                    min,
                    max
                )
            )
        }
        if (i > max) {
            throw IllegalArgumentException(
                String.format(
                    Locale.US,
                    "%s is out of range of [%d, %d] (too high)",
                    name,
                    min,
                    max
                )
            )
        }
    }

    /**
     * Consumes events up to and including the END_TAG that closes the current element, so it must
     * be called while the parser is on that element's START_TAG. depth counts open tags: for
     * <a><b/></a> starting at a, START b raises it to 2, END b drops it to 1 and END a drops it to
     * 0. Text and other events leave depth unchanged.
     */
    @JvmStatic
    @Throws(IOException::class, XmlPullParserException::class)
    fun skipElement(parser: XmlResourceParser) {
        var depth = 1
        while (depth > 0) {
            when (parser.next()) {
                XmlPullParser.END_TAG -> {
                    depth--
                }
                XmlPullParser.START_TAG -> {
                    depth++
                }
            }
        }
    }

    /**
     * Advances to the first element and reads the family attributes. If authority, query and
     * providerPackage are all present, it returns an h_2 built from them and the Base64 arrays
     * named by setsRes. Otherwise it collects each font child into a list. Throws
     * XmlPullParserException when the document holds no start tag.
     */
    @JvmStatic
    @Throws(IOException::class, XmlPullParserException::class)
    fun parseFontFamily(parser: XmlResourceParser, res: Resources): e_2? {
        var type: Int

        // Passes over document-start, whitespace and similar events until an element or the end of
        // the document is reached.
        do {
            type = parser.next()
        } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT)

        if (type != XmlPullParser.START_TAG) {
            throw XmlPullParserException("No start tag found")
        }

        parser.require(XmlPullParser.START_TAG, null, "font-family")

        if (parser.name != "font-family") {
            skipElement(parser)
            return null
        }
        val fontArgs = res.obtainAttributes(Xml.asAttributeSet(parser), f1.a_2.b)
        val authority = fontArgs.getString(0)
        val query = fontArgs.getString(4)
        val providerPackage = fontArgs.getString(5)
        val setsRes = fontArgs.getResourceId(1, 0)
        val fetchStragegy = fontArgs.getInteger(2, 1)
        val timeoutMs = fontArgs.getInteger(3, 500)
        val systemFontFamilyName = fontArgs.getString(6)
        // Every value is copied into locals before recycle, because the typed array must not be
        // read afterwards.
        fontArgs.recycle()

        if (authority != null && query != null && providerPackage != null) {
            // Children of a provider-backed family are not used. Each one is consumed so that the
            // parser ends on the family's END_TAG.
            while (parser.next() != XmlPullParser.END_TAG) {
                skipElement(parser)
            }
            val arrayResource = loadBase64Arrays(setsRes, res)
            return h_2(
                a0.a_2(authority, arrayResource, query, providerPackage),
                fetchStragegy,
                timeoutMs,
                systemFontFamilyName
            )
        } else {
            val fonts = mutableListOf<g_2>()
            while (parser.next() != XmlPullParser.END_TAG) {
                // Text and other non-start events between font tags are passed over.
                if (parser.eventType != XmlPullParser.START_TAG) {
                    continue
                }
                if (parser.name != "font") {
                    skipElement(parser)
                    continue
                }
                val fontAttr = res.obtainAttributes(Xml.asAttributeSet(parser), f1.a_2.c)
                // Each value is read from a preferred index when that index has a value, and
                // otherwise from a fallback index. For example, weight comes from index 8 if set,
                // else from index 1, else it defaults to 400.
                val weightIndex = if (fontAttr.hasValue(8)) { 8 } else { 1 }
                var weight = fontAttr.getInt(weightIndex, 400)
                val styleIndex = if (fontAttr.hasValue(6)) { 6 } else { 2 }
                // Italic only when the style integer is exactly 1. The default of 0 gives false.
                val isItalic = 1 == fontAttr.getInt(styleIndex, 0)
                val ttcIndex = if (fontAttr.hasValue(9)) { 9 } else { 3 }
                val varSettingsIndex = if (fontAttr.hasValue(7)) { 7 } else { 4 }
                val variationSettings = fontAttr.getString(varSettingsIndex)
                val ttcIndexValue = fontAttr.getInt(ttcIndex, 0)
                val resIndex = if (fontAttr.hasValue(5)) { 5 } else { 0 }
                val resourceId = fontAttr.getResourceId(resIndex, 0)
                // The same index supplies both the resource id and the filename string.
                val filename = fontAttr.getString(resIndex)
                fontAttr.recycle()
                // Consumes anything nested inside the font element, so the outer loop resumes
                // after its END_TAG.
                while (parser.next() != XmlPullParser.END_TAG) {
                    skipElement(parser)
                }
                fonts.add(g_2(filename, weight, variationSettings, ttcIndexValue, resourceId, isItalic))
            }
            // A family with no font children yields null rather than an empty result.
            return if (fonts.isNotEmpty()) {
                f_2(fonts.toTypedArray())
            } else {
                null
            }
        }
    }

    /**
     * A resId of 0, or an empty typed array, gives an empty list. If the first entry is a
     * reference, resId is treated as an array of string-array ids, each becoming one inner list,
     * and ids of 0 are skipped. Otherwise resId itself is read as one string array and produces a
     * single inner list. The finally block recycles the typed array on every path, including the
     * early empty return.
     */
    @JvmStatic
    fun loadBase64Arrays(resId: Int, resources: Resources): List<List<ByteArray>> {
        if (resId == 0) {
            return listOf()
        }
        val typedArray = resources.obtainTypedArray(resId)
        try {
            val count = typedArray.length()
            if (count == 0) {
                return listOf()
            }
            val result = mutableListOf<List<ByteArray>>()
            if (d_2.a(typedArray, 0) == TypedValue.TYPE_REFERENCE) {
                for (i in 0 until count) {
                    val itemId = typedArray.getResourceId(i, 0)
                    if (itemId == 0) {
                        continue
                    }
                    val stringArray = resources.getStringArray(itemId)
                    // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which
                    // ends the whole load.
                    result.add(stringArray.map { Base64.decode(it, Base64.DEFAULT) })
                }
            } else {
                val stringArray = resources.getStringArray(resId)
                result.add(stringArray.map { Base64.decode(it, Base64.DEFAULT) })
            }
            return result
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * While no reflected method is cached, it tries Trace.isEnabled first; the two catches fall
     * through on platforms lacking that method. The fallback reflects TRACE_TAG_APP and
     * isTagEnabled once and stores them in the fields below. Later calls then go straight to the
     * cached method. Any failure other than one thrown inside the invoked method is logged and
     * yields false.
     */
    @JvmStatic
    fun isTraceEnabled(): Boolean {
        try {
            if (isTagEnabledMethod == null) {
                return Trace.isEnabled()
            }

        } catch (e: NoSuchMethodError) {

        } catch (e: NoClassDefFoundError) {

        }

        var traceEnabled: Boolean = false
        try {
            if (isTagEnabledMethod == null) {
                traceTagApp = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                isTagEnabledMethod =
                    Trace::class.java.getMethod("isTagEnabled", java.lang.Long.TYPE)
            }
            traceEnabled = isTagEnabledMethod!!.invoke(null, traceTagApp) as Boolean
        } catch (e: Exception) {
            when (e) {
                is InvocationTargetException -> {
                    // An exception from inside isTagEnabled is unwrapped. Runtime exceptions are
                    // rethrown as they are, and anything else is wrapped in RuntimeException.
                    val cause = e.cause
                    if (cause is RuntimeException) {
                        throw cause
                    } else {
                        throw RuntimeException(cause)
                    }
                }

                else ->
                    Log.v("Trace", "Unable to call isTagEnabled via reflection", e)
            }
        }
        return traceEnabled
    }

    /**
     * Cache for the reflective path of isTraceEnabled. While it is null, that method tries
     * Trace.isEnabled first.
     */
    @JvmField
    var isTagEnabledMethod: Method? = null
    @JvmField
    var traceTagApp: Long = 0

    /**
     * Copies in chunks of up to 8192 bytes until read returns -1. Neither stream is closed or
     * flushed here, so the caller owns both.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun copyStream(input: InputStream, output: OutputStream) {
        val buffer = ByteArray(8192)
        var bytesRead: Int
        while (true) {
            bytesRead = input.read(buffer)
            if (bytesRead == -1) break
            output.write(buffer, 0, bytesRead)
        }
    }

    /**
     * Copies exactly byteCount bytes in chunks of at most 8192: for 10000 bytes it asks for 8192,
     * then 1808. A byteCount of 0 or less copies nothing.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun copyBytes(input: h2.b_2, output: OutputStream, byteCount: Int) {
        val BUFFER_SIZE = 8192
        val buffer = ByteArray(BUFFER_SIZE)
        var read: Int
        var bytesToRead = byteCount

        while (bytesToRead > 0) {
            val currentBufferSize = buffer.size.coerceAtMost(bytesToRead)
            read = input.read(buffer, 0, currentBufferSize)

            // A read returning fewer bytes than requested throws at once rather than reading
            // again. Bytes already written stay in output.
            if (read != currentBufferSize) {
                throw IOException("Failed to copy the given amount of bytes from the inputstream to the output stream.")
            }

            bytesToRead -= read
            output.write(buffer, 0, read)
        }
    }

    /**
     * Multiplies onto the matrix in place: translate, mirror, translate back. This mirrors y about
     * 0.5: y becomes y - 0.5, then -(y - 0.5), then 1 - y, so 0.25 maps to 0.75 and 0 maps to 1.
     * The matrix must hold 16 floats from offset 0.
     */
    @JvmStatic
    fun flipMatrixVertically(matrix: FloatArray) {
        Matrix.translateM(matrix, 0, 0f, 0.5f, 0f)
        Matrix.scaleM(matrix, 0, 1f, -1f, 1f)
        Matrix.translateM(matrix, 0, -0f, -0.5f, 0f)
    }

    /**
     * Composes a rotation by degrees about the z axis through (0.5, 0.5) onto the existing matrix,
     * without resetting it first. A 90 degree turn sends the corner (0, 0) to (1, 0).
     */
    @JvmStatic
    fun setRotationMatrix(matrix: FloatArray, degrees: Float) {
        Matrix.translateM(matrix, 0, 0.5f, 0.5f, 0f)
        Matrix.rotateM(matrix, 0, degrees, 0f, 0f, 1f)
        Matrix.translateM(matrix, 0, -0.5f, -0.5f, 0f)
    }

    /**
     * Uses the two-argument create and falls back when the factory raises AbstractMethodError. The
     * innermost fallback drops the extras and calls the one-argument create.
     */
    @JvmStatic
    fun createViewModelCompat(
        factory: ViewModelProvider.Factory,
        modelClass: KClass<out ViewModel>,
        extras: CreationExtras
    ): ViewModel {
        return try {
            factory.create(modelClass.java, extras)
        } catch (e: AbstractMethodError) {
            try {
                @Suppress("DEPRECATION")
                factory.create(modelClass.java, extras)
            } catch (e: AbstractMethodError) {
                @Suppress("DEPRECATION")
                factory.create(modelClass.java)
            }
        }
    }

    /**
     * Writes a presence marker first: 1 followed by the object's fields, or only 0 for null. A
     * reader must read the int before deciding whether to unparcel.
     */
    @JvmStatic
    fun writeNullableParcelable(parcel: Parcel, parcelable: Parcelable?) {
        if (parcelable != null) {
            parcel.writeInt(1)
            parcelable.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * Pool size is the processor count minus one, capped at 4 and raised to at least 2: 8 cores
     * give 4, 4 cores give 3, 2 cores give 2. The pool is fixed, so the caller must shut it down.
     */
    @JvmStatic
    fun createWorkerExecutor(daemonThreads: Boolean): ExecutorService {

        val threadFactory = androidx.work.b_2(daemonThreads)
        val availableProcessors = Runtime.getRuntime().availableProcessors()
        val optimalThreadCount = max(2, min(availableProcessors - 1, 4))

        return Executors.newFixedThreadPool(optimalThreadCount, threadFactory)
    }

    /**
     * Returns null unless v is a ViewGroup. findViewById on each direct child searches that child
     * and its descendants, so the first match in child order wins. v itself is never matched
     * against id.
     */
    @JvmStatic
    fun findViewByIdRecursive(id: Int, v: View?): View? {
        if (v !is ViewGroup) return null
        val vg: ViewGroup = v
        for (i in 0 until vg.childCount) {
            val child: View = vg.getChildAt(i)
            val vu: View? = child.findViewById(id)
            if (vu != null) {
                return vu
            }
        }
        return null
    }

    /**
     * Writes two lowercase hex digits per byte, and negative bytes format as unsigned, so [10, -1]
     * gives "0aff".
     */
    @JvmStatic
    fun bytesToHex(b: ByteArray): String {
        val sb = StringBuilder(b.size * 2)
        for (i in b.indices) {
            sb.append(String.format("%02x", b[i]))
        }
        return sb.toString()
    }

    @JvmStatic
    fun createAdError(code: Int, description: String?): AdError {
        return AdError(code, description, ADAPTER_ERROR_DOMAIN)
    }

    /**
     * Returns null when the request may proceed. The context check runs first, so a null or
     * non-Activity context yields code 102 even when instanceID is also missing. A null or empty
     * instanceID yields 101.
     */
    @JvmStatic
    fun validateIronSourceRequest(context: Context?, instanceID: String?): AdError? {
        if (context !is Activity) {
            return AdError(
                102,
                "IronSource requires an Activity context to load ads.",
                ADAPTER_ERROR_DOMAIN
            )
        }

        if (TextUtils.isEmpty(instanceID)) {
            return AdError(101, "Missing or invalid instance ID.", ADAPTER_ERROR_DOMAIN)
        }
        return null
    }

    @JvmStatic
    fun setDrawableTintColor(drawable: Drawable, color: Int) {
        k1.a_2.g(drawable, color)
    }

    @JvmStatic
    fun setDrawableTintList(drawable: Drawable?, colorStateList: ColorStateList?) {
        k1.a_2.h(drawable, colorStateList)
    }

    @JvmStatic
    fun setDrawableTintMode(drawable: Drawable, tintMode: PorterDuff.Mode?) {
        k1.a_2.i(drawable, tintMode)
    }

    /**
     * A null argument is a no-op. RuntimeExceptions from close propagate, while checked ones such
     * as IOException are swallowed.
     */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        if (closeable == null) {
            return
        }
        try {
            closeable.close()
        } catch (rethrown: RuntimeException) {
            throw rethrown
        } catch (ignored: Exception) {

        }
    }

    /**
     * An IntArray is widened element by element into a new array, so [1, -2] gives [1L, -2L]. A
     * LongArray is returned as the same instance. Any other value, including null, gives null.
     */
    @JvmStatic
    fun toLongArray(value: Serializable?): LongArray? {
        if (value is IntArray) {
            value.let { intArray ->
                val result = LongArray(value.size)
                for (i in intArray.indices) {
                    result[i] = intArray[i].toLong()
                }
                return result
            }
        } else if (value is LongArray) {
            value.let { longArray ->
                return longArray
            }
        } else {
            return null
        }
    }

    /** Joins the URL's path and, when present, its query. */
    @JvmStatic
    fun requestPath(url: d0_2): String {
        val path = url.b()
        val query = url.d()
        // A null query leaves the path unchanged, while an empty query still appends a trailing
        // "?".
        return if (query != null) path + "?" + query else path
    }

    /**
     * Filled by copyToClipboard on its first call and reused after that.
     */
    @JvmField
    var clipboardManager: ClipboardManager? = null

    @JvmStatic
    fun copyToClipboard(context: Context, text: String?) {
        // Only the first call's context is used to look up the service. Later contexts are ignored
        // for that lookup.
        if (clipboardManager == null) {
            val service = context.applicationContext
                .getSystemService(Context.CLIPBOARD_SERVICE)
            clipboardManager = service as ClipboardManager
        }
        val clip = ClipData.newPlainText("Copied Text", text)
        clipboardManager?.setPrimaryClip(clip)
    }

    /**
     * Rebuilds the stored rows for one product and returns the pair unchanged. For "subs"
     * products, each pricing phase of the first offer becomes one InAppOffers row; other product
     * types store only the SkuDetail. If a SkuDetail already exists for pair.first, its detail and
     * offer rows are deleted and its canPurchase flag is carried over. The new SkuDetail is
     * inserted next, then its offers.
     */
    @JvmStatic
    suspend fun processSkuOffers(
        inAppDao: InAppDao,
        pair: Pair<String, ProductDetails>,
    ): Pair<String, ProductDetails> {

        val oldSkuDetail: SkuDetail? = inAppDao.findSkuDetail(pair.first)
        val newSkuDetail = SkuDetail(pair.second, "")
        val newPurchaseOffers = arrayListOf<InAppOffers>()

        when (pair.second.productType) {
            "subs" -> {

                // Only the first offer is read.
                pair.second.subscriptionOfferDetails?.get(0)?.also { offerDetails ->

                    if (offerDetails.pricingPhases.pricingPhaseList.size == 1) {
                        // A trial is flagged below when any phase costs zero micros. If there are
                        // several phases and none is free, the flag keeps whatever value the
                        // SkuDetail constructor set.
                        newSkuDetail.haveTrialPeriod = false
                    }

                    offerDetails.pricingPhases.pricingPhaseList.withIndex()
                        .forEach { p ->
                            val pricingPhase = p.value

                            if (pricingPhase.priceAmountMicros == 0L) {
                                newSkuDetail.haveTrialPeriod = true
                            }

                            // All phases share the offer's token, so this assigns the same value
                            // on each pass.
                            newSkuDetail.offerToken = offerDetails.offerToken
                            val newInAppOffer = InAppOffers()
                            newInAppOffer.let {

                                // Ids join the product id and the phase index, so a product "gold"
                                // with two phases gives "gold_0" and "gold_1".
                                it.offersId = pair.second.productId + "_" + p.index
                                it.offerToken = offerDetails.offerToken
                                it.sku = pair.second.productId
                                it.billingPeriod = pricingPhase.billingPeriod
                                it.formattedPrice = pricingPhase.formattedPrice
                                it.priceCurrencyCode = pricingPhase.priceCurrencyCode
                                it.priceAmountMicros = pricingPhase.priceAmountMicros
                                it.billingCycleCount = pricingPhase.billingCycleCount
                                it.recurrenceMode = pricingPhase.recurrenceMode
                                // Converts micros to currency units: 4,990,000 becomes 4.99.
                                it.convertedBillingAmount =
                                    it.priceAmountMicros.toDouble().div(1_000_000)

                                var totalDays = 0

                                val duration = it.billingPeriod

                                // Counts 365 days per year and 7 per week: "P1Y" gives 365, "P2W"
                                // 14 and "P3D" 3. Months are not in the pattern, so "P1M" matches
                                // only "P" and gives 0. The ^ anchor lets find succeed at most
                                // once.
                                val billingRegex = "^P((\\d*)Y)?((\\d*)W)?((\\d*)D)?"
                                val pattern = Pattern.compile(billingRegex)
                                val m = pattern.matcher(duration)

                                while (m.find()) {

                                    if (m.group(1) != null) {

                                        totalDays += 365 * Integer.valueOf(m.group(2))

                                    }

                                    if (m.group(3) != null) {
                                        totalDays += Integer.valueOf(m.group(4)) * 7
                                    }

                                    if (m.group(5) != null) {
                                        totalDays += Integer.valueOf(m.group(6))
                                    }

                                }
                                it.readableDurationDay = totalDays
                            }

                            newPurchaseOffers.add(newInAppOffer)
                        }


                }
            }
        }

        // An already stored SKU is removed together with its offers, keeping its purchase flag.
        oldSkuDetail?.also {
            val database = inAppDao.database
            val sku = oldSkuDetail.sku
            // Each delete takes a statement from the DAO's shared pool and releases it in finally
            // so it can be reused. A null sku binds SQL NULL.
            database.assertNotSuspendingTransaction()
            val deleteSkuDetailStatement = inAppDao.deleteDetail
            val deleteSkuStatement = deleteSkuDetailStatement.acquire()
            if (sku == null) {
                deleteSkuStatement.bindNull(1)
            } else {
                deleteSkuStatement.bindString(1, sku)
            }
            try {
                database.beginTransaction()
                try {
                    deleteSkuStatement.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            } finally {
                deleteSkuDetailStatement.release(deleteSkuStatement)
            }

            // The offers delete runs in a separate transaction, so if it fails, the detail row
            // stays deleted.
            val offersSku = oldSkuDetail.sku
            database.assertNotSuspendingTransaction()
            val deleteOffersStatement = inAppDao.deleteOffers
            val deleteStatement = deleteOffersStatement.acquire()
            if (offersSku == null) {
                deleteStatement.bindNull(1)
            } else {
                deleteStatement.bindString(1, offersSku)
            }
            try {
                database.beginTransaction()
                try {
                    deleteStatement.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            } finally {
                deleteOffersStatement.release(deleteStatement)
            }

            // The new SkuDetail is built fresh from ProductDetails, so the stored purchase flag
            // has to be copied across.
            newSkuDetail.canPurchase = oldSkuDetail.canPurchase
            // The elvis branch runs only when no stored SkuDetail exists, because also returns its
            // non-null receiver. Both branches insert with code 3.
            CoroutinesRoom.execute(database, true, DaoCallable(3, inAppDao, newSkuDetail))
        } ?: CoroutinesRoom.execute(inAppDao.database, true, DaoCallable(3, inAppDao, newSkuDetail))

        // Each offer is inserted in its own CoroutinesRoom.execute call, which suspends until that
        // insert finishes.
        newPurchaseOffers.forEach { newInAppOffer ->
            CoroutinesRoom.execute(inAppDao.database, true, DaoCallable(4, inAppDao, newInAppOffer))
        }

        return pair
    }

    /**
     * Does nothing when no row exists for sku or its flag already equals state, so there is no
     * write in those cases. Otherwise it binds 1 or 0 and the sku into the shared update
     * statement, runs it in a transaction and releases the statement afterwards.
     */
    @JvmStatic
    fun updatePurchaseState(inAppDao: InAppDao, sku: String, state: Boolean) {
        inAppDao.findSkuDetail(sku)?.let {
            if (it.canPurchase != state) {
                val database = inAppDao.database
                database.assertNotSuspendingTransaction()
                val updateCanPurchaseStatement = inAppDao.updatePurchase
                val statement = updateCanPurchaseStatement.acquire()
                statement.bindLong(1, if (state) 1L else 0L)
                statement.bindString(2, sku)
                try {
                    database.beginTransaction()
                    try {
                        statement.executeUpdateDelete()
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                } finally {
                    updateCanPurchaseStatement.release(statement)
                }
            }
        }
    }

    @JvmStatic
    fun walkToTopParent(
        rootView: View,
        fieldEditorInfo: EditorInfo,
        fieldInputConnection: InputConnection?
    ) {

        // The climb happens only with a live connection and no hint text. The loop stops at the
        // first parent that is not a View, or at null.
        if (fieldInputConnection != null && fieldEditorInfo.hintText == null) {
            // Walks up the view hierarchy without acting on any parent.
            var focusTarget = rootView.parent

            while (focusTarget is View) {
                focusTarget = focusTarget.getParent()
            }

        }
    }
}
