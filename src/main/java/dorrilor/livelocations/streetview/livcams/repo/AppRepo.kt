/*
 * Acts as the app's single data hub: network lookups from the parser are wrapped as flows on the
 * IO dispatcher, translation and language rows go through DAO calls, small values and JSON blobs
 * are stored through the preferences wrapper, and speech goes to the text-to-speech helper. It
 * also holds in-memory state that several screens share, as LiveData holders and plain flags with
 * getters and setters. Ad settings start as a default RemoteConfigModel and are replaced only
 * after getAllRemoteValues finishes its fetch. Native ad loads happen only when the preferences
 * wrapper allows ads.
 */
package dorrilor.livelocations.streetview.livcams.repo

import ads.ViewUtils
import android.app.Application
import android.util.Log
import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.parsing.ResultParser
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.tasks.Task
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import ads.LanguageCatalog
import ads.NetworkPrefs
import ads.TextToSpeechHelper
import items.LanguageItem
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import dorrilor.livelocations.streetview.livcams.R
import dorrilor.livelocations.streetview.livcams.db.AppDatabase
import dorrilor.livelocations.streetview.livcams.model.LanguageModel
import dorrilor.livelocations.streetview.livcams.model.RemoteConfigModel
import dorrilor.livelocations.streetview.livcams.model.TranslateModel
import dorrilor.livelocations.streetview.livcams.model.WordModel
import dorrilor.livelocations.streetview.livcams.network.RetrofitApi

/**
 * One instance is meant to be shared, because the LiveData holders and flags below are the state
 * that callers exchange through it. Every language lookup by id, position or code reads the
 * LanguageCatalog again on each call, so results follow whatever that catalog returns at the time.
 */
@Keep
class AppRepo(
    val networkApi: ResultParser,
    private val appDatabase: AppDatabase,
    private val tinyDB: NetworkPrefs,
    private val textToSpeechHelper: TextToSpeechHelper,
    private val remoteConfigUtil: FirebaseRemoteConfig,
    val retrofitApi: RetrofitApi,
    val context: Application,
    private val languageData: LanguageCatalog
) {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this assignment
     * happens before the fields declared below are created. Keep the parser's handling of this
     * reference free of reads of those fields during construction.
     */
    init {
        networkApi.repo = this
    }

    /**
     * Filled by loadMainNativeAd through postValue and cleared by setMainNativeAdNull.
     * getMainNativeAd1 hands out this same instance.
     */
    var mainNativeAd = MutableLiveData<NativeAd?>()
    var cameraNativeAd = MutableLiveData<NativeAd?>()

    /**
     * textFromLanguage, textToLanguage, translationInt, cameraTranslationInt and translationCount
     * are only handed out by their getters and are never written in this class. Whatever they hold
     * is posted by callers, which share values through the same instance.
     */
    private val textFromLanguage = MutableLiveData<Any?>()
    private val textToLanguage = MutableLiveData<Any?>()
    /**
     * Written only through setLanguageNative. Both getLanguageNativeAd and getLanguageNative
     * return this one holder.
     */
    private val languageNative = MutableLiveData<NativeAd?>()
    private val translationInt = MutableLiveData<Any?>()
    private val cameraTranslationInt = MutableLiveData<Any?>()
    /**
     * Posted by setCameraIntAd. Because postValue is used, a read made right after the setter may
     * still see the previous ad.
     */
    private var mCameraIntAd: MutableLiveData<InterstitialAd?> = MutableLiveData<InterstitialAd?>()
    private val translationCount = MutableLiveData<Any?>()

    /**
     * Plain in-memory flags with getters and setters. This class never reads them itself, so their
     * meaning depends on how callers set and check them.
     */
    private var langaugeNativeLoading = false
    private var textIntLoading = false

    private var isLoadingAlready = false

    private var isFailed = false

    /**
     * Holds the default RemoteConfigModel until onRemoteValuesFetched replaces it with the parsed
     * remote value.
     */
    private var adsSettings: RemoteConfigModel = RemoteConfigModel()

    private var exitNativeAd: NativeAd? = null

    private var currentTranslatedModel: TranslateModel? = null

    private var isOpenAdsCreated = false
    /**
     * Stays null until remote config has been parsed. isAppOpenEnable() treats null as enabled.
     */
    private var isAppOpenEnable: Boolean? = null
    private var observePremium: MutableLiveData<Boolean>? = null
    /**
     * A plain field, not LiveData, so nobody is notified when it changes. Readers get the current
     * ad only when they call the getter.
     */
    private var interstitialBackAd: InterstitialAd? = null
    fun checkGrammar(text: String): Flow<Any> {

        // The parser's flow is collected on IO because flowOn sits upstream of catch. The catch
        // block runs in the collector's context, logs the message, then rethrows, so the collector
        // still receives the failure.
        return flow { emitAll(networkApi.checkGrammarError(text)) }.flowOn(Dispatchers.IO).catch {
            Log.d("checkGrammar", "checkGrammar: ${it.message}")
            throw it
        }
    }

    fun translateText(
        text: String, inoutCode: String, outPutLanguage: String
    ): Flow<Any> {

        // Same shape as checkGrammar but without logging. Because the catch only rethrows, an
        // error reaches the collector exactly as it would without it.
        return flow { emitAll(networkApi.translateLanguage(text, inoutCode, outPutLanguage)) }
            .flowOn(Dispatchers.IO).catch {
                throw it
            }
    }


    fun checkSpelling(text: String): Flow<Any> {

        return flow { emitAll(networkApi.checkWordSpelling(text)) }.flowOn(Dispatchers.IO).catch {
            throw it
        }
    }


    fun getWordOfDay(): Flow<Any> {

        // catch is placed before flowOn here, so unlike the sibling methods it also runs on the IO
        // dispatcher. The outcome is the same: the exception is rethrown to the collector.
        return flow { emitAll(networkApi.getWordOfDay()) }.catch {
            throw it
        }.flowOn(Dispatchers.IO)
    }

    fun getWordDetail(url: String): Flow<Any> {

        return flow { emitAll(networkApi.getWordDetail(url)) }.flowOn(Dispatchers.IO).catch {
            throw it
        }
    }

    fun getImages(url: String): Flow<Any> {

        return flow { emitAll(networkApi.getImages(url)) }.flowOn(Dispatchers.IO).catch {
            throw it
        }
    }

    /**
     * Calls the DAO directly on the caller's thread. There is no dispatcher switch or executor
     * here, unlike getAllTranslations.
     */
    fun getChatTranslationsWihtoutobserver(): List<TranslateModel> {

        return appDatabase.translationTblDao().getChatTranslationsWithoutObserver()
    }

    fun getChatTranslations(): LiveData<List<TranslateModel>> {

        return appDatabase.translationTblDao().getChatTranslations()
    }

    suspend fun getTranslation(id: Long): TranslateModel? {

        return appDatabase.translationTblDao().getTranslationById(id)
    }


    /**
     * Runs the query on a new single-thread executor, then blocks in future.get until it finishes.
     * The work runs off the calling thread, but the caller still waits. shutdown lets the
     * submitted task finish and then ends the thread. A failure inside the query comes back from
     * get wrapped in an ExecutionException.
     */
    fun getAllTranslations(): List<TranslateModel>? {

        val executor = Executors.newSingleThreadExecutor()
        val future: Future<List<TranslateModel>>? = executor.submit(Callable {

            appDatabase.translationTblDao().getHistoryTranslations()
        })
        executor.shutdown()

        return future?.get()
    }


    /**
     * Uses the same executor-then-block pattern as getAllTranslations, but for the favourites
     * query.
     */
    fun getFavTranslations(): List<TranslateModel>? {

        val executor = Executors.newSingleThreadExecutor()
        val future: Future<List<TranslateModel>>? = executor.submit(Callable {

            appDatabase.translationTblDao().getFavTranslations()
        })
        executor.shutdown()

        return future?.get()
    }


    /**
     * Returns the Long the DAO insert gives back. getTranslation takes a Long id, while
     * setFavorite and setHistory take Int ids.
     */
    suspend fun insertTranslation(translateModel: TranslateModel): Long {

        return appDatabase.translationTblDao().insert(translateModel)
    }

    suspend fun insertLanguage(languageModel: LanguageModel) {

        appDatabase.languageDao().insert(languageModel)
    }

    suspend fun insertAllLanguages(languageModels: List<LanguageModel>) {

        appDatabase.languageDao().insertAll(languageModels)
    }

    suspend fun deleteTranslation(translateModel: TranslateModel) {

        appDatabase.translationTblDao().deleteTranslation(translateModel)
    }

    suspend fun findLanguage(codeForSpeech: String?): LanguageModel? {

        return appDatabase.languageDao().findLanguage(codeForSpeech)
    }

    suspend fun getAllLanguages(): List<LanguageModel> {

        return appDatabase.languageDao().getAllLanguages()
    }

    suspend fun getCount(): Int {

        return appDatabase.languageDao().getCount()
    }

    suspend fun deleteAllTranslations() {

        appDatabase.translationTblDao().deleteAllTranslations()
    }

    suspend fun deleteHistoryTranslations() {

        appDatabase.translationTblDao().deleteHistoryTranslations()
    }


    suspend fun deleteFavTranslations() {

        appDatabase.translationTblDao().deleteFavTranslations()
    }

    suspend fun deleteAllLanguages() {

        appDatabase.languageDao().deleteAllLanguages()
    }

    suspend fun deleteAllChat() {

        appDatabase.translationTblDao().deleteAllChat()
    }

    suspend fun resetHistoryForAll() {

        appDatabase.translationTblDao().resetHistoryForAll()
    }

    suspend fun setFavorite(isFavorite: Boolean, id: Int) {

        return appDatabase.translationTblDao().setFavorite(isFavorite, id)
    }

    suspend fun setHistory(isHistory: Boolean, id: Int) {

        return appDatabase.translationTblDao().setHistory(isHistory, id)
    }

    /**
     * Returns the matching stored row or null. Callers can use it to decide whether to insert a
     * new translation or reuse an existing one.
     */
    suspend fun isTranslationPresent(
        langFrom: String?, langTo: String?, primaryText: String?, secondaryText: String?
    ): TranslateModel? {

        return appDatabase.translationTblDao().isTranslationPresent(langFrom, langTo, primaryText, secondaryText)
    }


    /**
     * When shouldLoadAds returns false, nothing is requested and mainNativeAd keeps its current
     * value. The callback posts with postValue so that it can run off the main thread. If several
     * loads finish before the main thread runs, observers see only the last one.
     */
    fun loadMainNativeAd() {
        if (tinyDB.shouldLoadAds()) {
            ViewUtils.loadNativeAd(
                context,
                context.resources.getString(R.string.home_native_ad_id),
                { nativeAd -> mainNativeAd.postValue(nativeAd) },
                "home_native_ad"
            )
        }
    }

    /**
     * Same gating and posting as loadMainNativeAd, using the camera ad unit string and the
     * cameraNativeAd holder.
     */
    fun loadCameraNativeAd() {
        if (tinyDB.shouldLoadAds()) {
            ViewUtils.loadNativeAd(
                context,
                context.resources.getString(R.string.camera_native_ad_id),
                { nativeAd -> cameraNativeAd.postValue(nativeAd) },
                "camera_native_ad"
            )
        }
    }
    /**
     * Only reads and writes the "service" boolean in preferences. startService does not start
     * anything itself; it records the flag.
     */
    fun isServiceStart() = tinyDB.getBoolean("service")
    fun startService(value: Boolean) {
        tinyDB.putBoolean("service", value)
    }

    /**
     * Stores a Boolean under "show_time" even though the name speaks of a time.
     * getPremiumShownTime reads the same key back.
     */
    fun setPremiumShownTime(shownTime: Boolean) {
        tinyDB.putBoolean("show_time", shownTime)
    }

    /**
     * This class only reads "is_consent_done"; it never writes it.
     */
    fun isConsentDone() = tinyDB.getBoolean("is_consent_done")

    fun getPremiumShownTime() = tinyDB.getBoolean("show_time")

    fun setPremium(value: Boolean) {
        tinyDB.putBoolean("premium", value)
    }

    fun getPremium() = tinyDB.getBoolean("premium")
    /**
     * Returns true for null (not fetched yet) and for true, and false only when remote config set
     * app_open to false. For example, before getAllRemoteValues completes, this returns true.
     */
    fun isAppOpenEnable(): Boolean {
        return isAppOpenEnable != false
    }

    fun setRating(value: Boolean) {
        tinyDB.putBoolean("rating", value)
    }


    fun isUserGaveRating() = tinyDB.getBoolean("rating")
    /**
     * Returns the catalog's list straight through. Whether the caller gets a shared list or a copy
     * depends on LanguageCatalog.
     */
    fun getLanguageList(): ArrayList<LanguageModel> {
        return languageData.getAllLanguages()

    }

    fun getOCRLanguageList(): ArrayList<LanguageModel> {
        return languageData.getOnlineLanguages()

    }

    /**
     * Builds a new list of 13 fixed entries on each call, so changes a caller makes do not
     * persist. Only Japanese and Thai pass status = "online"; the rest use the constructor's
     * default status.
     */
    fun getPhraseLanguageList(): ArrayList<LanguageModel> {
        val languageModelList = ArrayList<LanguageModel>()

        languageModelList.add(
            LanguageModel(
                4,
                "Arabic",
                "العربية",
                "ar",
                "ar-SA",
                "ara",
                "🇸🇦"
            )
        )

        languageModelList.add(
            LanguageModel(
                24,
                "French",
                "français",
                "fr",
                "fr-FR",
                "fra",
                "🇫🇷"
            )
        )

        languageModelList.add(
            LanguageModel(
                28,
                "German",
                "Deutsch",
                "de",
                "de-DE",
                "deu",
                "🇩🇪"
            )
        )
        languageModelList.add(
            LanguageModel(
                35,
                "Hindi",
                "हिंदी",
                "hi",
                "hi-IN",
                "hin",
                "🇮🇳"
            )
        )

        languageModelList.add(
            LanguageModel(
                39,
                "Indonesian",
                "Indonesian",
                "id",
                "id-ID",
                "ind",
                "🇮🇩"

            )
        )
        languageModelList.add(
            LanguageModel(
                40,
                "Italian",
                "Italiano",
                "it",
                "it-IT",
                "ita",
                "🇮🇹"

            )
        )

        languageModelList.add(
            LanguageModel(
                41,
                "Japanese",
                "日本語",
                "ja",
                "ja-JP",
                "jpn",
                "🇯🇵",
                status = "online"

            )
        )
        languageModelList.add(
            LanguageModel(
                64,
                "Polish",
                "Polskie",
                "pl",
                "pl-PL",
                "pol",
                "🇵🇱"

            )
        )
        languageModelList.add(
            LanguageModel(
                65,
                "Portuguese",
                "Português",
                "pt",
                "pt-BR",
                "por",
                "🇧🇷"

            )
        )

        languageModelList.add(
            LanguageModel(
                68,
                "Russian",
                "русский",
                "ru",
                "ru-RU",
                "rus",
                "🇷🇺"

            )
        )

        languageModelList.add(
            LanguageModel(
                78,
                "Spanish",
                "Español",
                "es",
                "es-US",
                "spa",
                "🇪🇸"

            )
        )

        languageModelList.add(
            LanguageModel(
                86,
                "Thai",
                "ไทย",
                "th",
                "th-TH",
                "tha",
                "🇹🇭",
                status = "online"

            )
        )


        languageModelList.add(
            LanguageModel(
                87,
                "Turkish",
                "Türk",
                "tr",
                "tr-TR",
                "tur",
                "🇹🇷"

            )
        )


        return languageModelList

    }


    /**
     * A fixed subset built fresh on each call. Only Japanese and Russian are marked "online".
     */
    fun getDicLanguageList(): ArrayList<LanguageModel> {
        // Holds 11 entries. Unlike getPhraseLanguageList, these entries pass no flag argument, so
        // that field takes the constructor default.
        val languageModelList = ArrayList<LanguageModel>()

        languageModelList.add(
            LanguageModel(
                4,
                "Arabic",
                "العربية",
                "ar",
                "ar-SA",
                "ara"

            )
        )


        languageModelList.add(
            LanguageModel(
                14,
                "Chinese Simplified",
                "中文简体",
                "zh",
                "zh-CN",
                "zho"

            )
        )




        languageModelList.add(
            LanguageModel(
                19,
                "English",
                "En",
                "en",
                "en-US",
                "eng"

            )
        )

        languageModelList.add(
            LanguageModel(
                24,
                "French",
                "français",
                "fr",
                "fr-FR",
                "fra"

            )
        )

        languageModelList.add(
            LanguageModel(
                28,
                "German",
                "Deutsch",
                "de",
                "de-DE",
                "deu"

            )
        )


        languageModelList.add(
            LanguageModel(
                35,
                "Hindi",
                "हिंदी",
                "hi",
                "hi-IN",
                "hin"

            )
        )



        languageModelList.add(
            LanguageModel(
                40,
                "Italian",
                "Italiano",
                "it",
                "it-IT",
                "ita"

            )
        )

        languageModelList.add(
            LanguageModel(
                41,
                "Japanese",
                "日本語",
                "ja",
                "ja-JP",
                "jpn",
                status = "online",

                )
        )

        languageModelList.add(
            LanguageModel(
                68,
                "Russian",
                "русский",
                "ru",
                "ru-RU",
                "rus",
                status = "online",

                )
        )

        languageModelList.add(
            LanguageModel(
                78,
                "Spanish",
                "Español",
                "es",
                "es-US",
                "spa"

            )
        )

        languageModelList.add(
            LanguageModel(
                87,
                "Turkish",
                "Türk",
                "tr",
                "tr-TR",
                "tur"

            )
        )



        return languageModelList

    }


    /**
     * Holds 25 items in the same order as getAppLanguageCodeList. Position i in each list names
     * the same language, so add, remove or reorder entries in both together.
     */
    fun getAppLanguageList(): ArrayList<LanguageItem> {
        val languageModelList = ArrayList<LanguageItem>()

        languageModelList.add(
            LanguageItem(
                "🇺🇸",
                "English",
                "English"
            )
        )

        languageModelList.add(
            LanguageItem(
                "🇿🇦",
                "Afrikaans",
                "Afrikaans"
            )
        )

        languageModelList.add(
            LanguageItem(
                "🇸🇦",
                "Arabic",
                "العربية"
            )
        )

        languageModelList.add(
            LanguageItem(
                "🇨🇳",
                "Chinese",
                "中文"
            )
        )

        languageModelList.add(
            LanguageItem(
                "🇨🇿",
                "Czech",
                "Čeština"
            )
        )

        languageModelList.add(
            LanguageItem(
                "🇩🇰",
                "Danish",
                "Dansk"
            )
        )

        languageModelList.add(
            LanguageItem(
                "🇳🇱", "Dutch", "Nederlands"
            )
        )

        languageModelList.add(
            LanguageItem(
                "🇫🇷",
                "French",
                "Français"
            )
        )


        languageModelList.add(
            LanguageItem(
                "🇩🇪",
                "German",
                "Deutsch"
            )
        )

        languageModelList.add(
            LanguageItem(
                "🇬🇷",
                "Greek",
                "Ελληνικά"
            )
        )


        languageModelList.add(
            LanguageItem(
                "🇮🇳", "Hindi", "हिन्दी"
            )
        )

        languageModelList.add(
            LanguageItem(
                "🇮🇩",
                "Indonesian",
                "Bahasa Indonesia"
            )
        )


        languageModelList.add(
            LanguageItem(
                "🇮🇹",
                "Italian",
                "Italiano"
            )
        )

        languageModelList.add(
            LanguageItem(
                "🇯🇵", "Japanese", "日本語"
            )
        )

        languageModelList.add(
            LanguageItem(
                "🇰🇷",
                "Korean", "한국어"
            )
        )

        languageModelList.add(
            LanguageItem(
                "🇲🇾", "Malay", "Bahasa Melayu"
            )
        )

        languageModelList.add(
            LanguageItem(
                "🇳🇴", "Norwegian", "Norsk"
            )
        )
        languageModelList.add(
            LanguageItem(
                "🇮🇷",
                "Persian",
                "فارسی"
            )
        )
        languageModelList.add(
            LanguageItem(
                "🇵🇹",
                "Portuguese",
                "Português"
            )
        )

        languageModelList.add(
            LanguageItem(
                "🇷🇺", "Russian", "Русский"
            )
        )

        languageModelList.add(
            LanguageItem(
                "🇪🇸",
                "Spanish", "Español"
            )
        )
        languageModelList.add(
            LanguageItem(
                "🇹🇭", "Thai", "ไทย"
            )
        )

        languageModelList.add(
            LanguageItem(
                "🇹🇷", "Turkish", "Türkçe"
            )
        )

        languageModelList.add(
            LanguageItem(
                "🇵🇰", "Urdu", "اردو"
            )
        )

        languageModelList.add(
            LanguageItem(
                "🇻🇳",
                "Vietnamese", "Tiếng Việt"
            )
        )


        return languageModelList

    }


    /**
     * Scans the whole list without breaking, so if ids repeat, the last match wins. It returns
     * that entry's codeForSpeech. If no id matches, for example an id missing from the catalog,
     * the result stays "en".
     */
    fun getLanguageCode(id: Int): String {
        val languageList = languageData.getAllLanguages()
        var language = "en"

        for (i in languageList.indices) {

            if (id == languageList[i].id) {
                language = languageList[i].codeForSpeech
            }
        }

        return language
    }
    /**
     * Serializes the model to JSON under the caller's key. apply writes asynchronously, but a read
     * through the same SharedPreferences right after already sees the new value.
     */
    fun updateTinyDB(languageModel: LanguageModel, key: String) {
        val gson = Gson()
        val prefs = tinyDB.prefs
        val prefsEdit = prefs.edit()
        prefsEdit.putString(key, gson.toJson(languageModel)).apply()
    }

    fun getTinyDBData(key: String): Any? {


        // A missing key yields the default "", so an absent or empty entry returns null below
        // instead of being parsed.
        val modelData = tinyDB.prefs.getString(key, "")

        if (modelData.isNullOrEmpty() || modelData == "") {

            return null
        }

        // The return type is Any?, but the value is always a LanguageModel or null. Stored text
        // that is not valid JSON for LanguageModel makes Gson throw.
        return Gson().fromJson(modelData, LanguageModel::class.java)

    }
    /**
     * Indexes by position. A pos outside the catalog list throws IndexOutOfBoundsException, and a
     * null language name comes back as null.
     */
    fun getLanguageName(pos: Int): String? {


        return languageData.getAllLanguages()[pos].language


    }

    fun getLanguageNameFromOCRList(pos: Int): String? {


        return languageData.getOnlineLanguages()[pos].language


    }

    /**
     * Returns on the first id match, unlike getLanguageCode, which keeps the last match. It
     * returns "" when nothing matches. A matched entry whose language is null throws, because of
     * the !! operator.
     */
    fun getLanguageNameById(id: Int): String {


        for (i in 0 until languageData.getAllLanguages().size) {
            if (id == languageData.getAllLanguages()[i].id) {

                return languageData.getAllLanguages()[i].language!!
            }
        }
        return ""

    }

    /**
     * Maps codeForSpeech back to code using the first matching entry. It returns null when no
     * entry has that codeForSpeech.
     */
    fun getSpeechRecognitionCodeByCode(code: String): String? {

        val language = languageData.getAllLanguages().find {
            it.codeForSpeech == code
        }

        return language?.code

    }


    /**
     * Returns the index of the first entry whose code equals lanCode. An unknown code, such as
     * "xx", gives 1 (the second entry) instead of a not-found marker, so callers cannot tell a
     * miss from a real match at index 1.
     */
    fun getLanguagePos(lanCode: String): Int {


        for (i in 0 until languageData.getAllLanguages().size) {
            if (lanCode == languageData.getAllLanguages()[i].code) {


                return i
            }
        }


        return 1
    }

    /**
     * Returns the code field of the last matching entry, while getLanguageCode returns
     * codeForSpeech for the same id. It defaults to "en-US" when nothing matches and prints a line
     * for every entry it scans.
     */
    fun getSpeechRecognitionCodeById(id: Int): String {


        var language = "en-US"
        for (i in 0 until languageData.getAllLanguages().size) {

            println("getSpeechRecognitionCodeById: $id")

            if (id == languageData.getAllLanguages()[i].id) {

                println("getSpeechRecognitionCodeByIdMatched: ${languageData.getAllLanguages()[i].code}")

                language = languageData.getAllLanguages()[i].code!!
            } else {
                println("getSpeechRecognitionCodeByIdNOtMatched: ${languageData.getAllLanguages()[i].code}")

            }
        }

        return language


    }

    fun getLanguageModelById(id: Int): LanguageModel {


        // This fallback English model is returned when the id is not in the catalog. Otherwise the
        // loop below replaces it with the last matching catalog entry.
        var language = LanguageModel(
            19,
            "English",
            "En",
            "en",
            "en-US",
            "eng"

        )

        for (i in 0 until languageData.getAllLanguages().size) {

            if (id == languageData.getAllLanguages()[i].id) {

                language = languageData.getAllLanguages()[i]
            }
        }

        return language


    }

    /**
     * Searches only the online list. An id not found there returns "offline", while a found entry
     * returns its own status, which may be null.
     */
    fun getOCRLanguageStatus(id: Int): String? {


        var language: String? = "offline"
        for (i in 0 until languageData.getOnlineLanguages().size) {

            if (id == languageData.getOnlineLanguages()[i].id) {

                language = languageData.getOnlineLanguages()[i].status
            }


        }

        return language


    }


    /**
     * Uses the same JSON-in-preferences pattern as getTinyDBData, under the fixed key "wordOfDay"
     * that setWordOfDay writes. It returns null when that key is absent or empty.
     */
    fun getWord(): WordModel? {
        val prefs = tinyDB.prefs
        val wordData = prefs.getString("wordOfDay", "")
        if (wordData.isNullOrEmpty() || wordData == "") {
            return null
        }

        return Gson().fromJson(wordData, WordModel::class.java)
    }

    fun setWordOfDay(wordModel: WordModel) {
        val g = Gson().toJson(wordModel)
        val prefs = tinyDB.prefs
        val prefsEdit = prefs.edit()
        prefsEdit.putString("wordOfDay", g).apply()
    }

    /**
     * Reads the "release" node once and does not keep listening. For each child with a value, it
     * builds a WordModel from its "word" and "date" children. A missing sub-child turns into the
     * text "null", because toString on a null value gives "null".
     */
    fun getWordOfDa(onDataLoad: (MutableList<Any>) -> Unit) {
        Log.d("TAG", "getWordOfDa: called")
        val mCompositeDisposable = mutableListOf<Any>()
        FirebaseDatabase.getInstance().reference.child("release")
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    for (child in snapshot.children) {
                        child.value?.let { mCompositeDisposable.add(WordModel(child.child("word").value.toString(), child.child("date").value.toString())) }
                    }
                    // Called once with a WordModel for every non-null child.
                    onDataLoad(mCompositeDisposable)
                }

                // On cancellation the callback still runs, with the list built so far, which is
                // empty here. The caller cannot tell a failed read from an empty node.
                override fun onCancelled(error: DatabaseError) {
                    onDataLoad(mCompositeDisposable)
                }
            })
    }

    /**
     * Forwards the language tag, text and both callbacks unchanged. When onStart and onDone fire
     * is decided by TextToSpeechHelper.
     */
    fun speak(lan: String, text: String, onStart: () -> Unit, onDone: () -> Unit) {
        textToSpeechHelper.setLangAndSpeakOut(lan, text, onStart, onDone)
    }

    /**
     * stopSpeak calls the helper's stop, while shutSpeak calls its shutdown. Keep shutSpeak for
     * final teardown.
     */
    fun stopSpeak() {
        textToSpeechHelper.stop()
    }
    fun shutSpeak() {
        textToSpeechHelper.shutdown()
    }
    fun getInterstitialBackAd(): InterstitialAd? {
        return interstitialBackAd
    }

    fun setInterstitialBackAd(interstitialAd: InterstitialAd?) {
        interstitialBackAd = interstitialAd
    }
    /**
     * Uses setValue, which LiveData allows only on the main thread. While observePremium is null,
     * the call does nothing.
     */
    fun updatePremiumUser(newValue: Boolean) {
        observePremium?.setValue(newValue)
    }

    fun isLoadingAlready(): Boolean {
        return isLoadingAlready
    }

    fun setLoadingAlready(loadingAlready: Boolean) {
        isLoadingAlready = loadingAlready
    }

    /**
     * Returns the default RemoteConfigModel until getAllRemoteValues' fetch has completed and been
     * parsed. Callers that read it earlier get the defaults.
     */
    fun getAdsSettings(): RemoteConfigModel {
        return adsSettings
    }

    fun setAdsSettings(adsSettings: RemoteConfigModel) {
        this.adsSettings = adsSettings
    }

    fun getTextFromLanguage(): MutableLiveData<Any?> {
        return textFromLanguage
    }

    fun getTextToLanguage(): MutableLiveData<Any?> {
        return textToLanguage
    }

    fun getLanguageNativeAd(): MutableLiveData<NativeAd?> {
        return languageNative
    }
    fun getLanguageNative(): MutableLiveData<NativeAd?> {
        return languageNative
    }

    fun getTranslationInt(): MutableLiveData<Any?> {
        return translationInt
    }

    fun getCameraTranslationInt(): MutableLiveData<Any?> {
        return cameraTranslationInt
    }

    fun getLangaugeNativeLoading(): Boolean {
        return langaugeNativeLoading
    }

    fun setLangaugeNativeLoading(langaugeNativeLoading: Boolean) {
        this.langaugeNativeLoading = langaugeNativeLoading
    }

    fun getTextIntLoading(): Boolean {
        return textIntLoading
    }

    fun setTextIntLoading(textIntLoading: Boolean) {
        this.textIntLoading = textIntLoading
    }

    fun getTranslationCount(): MutableLiveData<Any?> {
        return translationCount
    }

    fun isFailed(): Boolean {
        return isFailed
    }

    fun setFailed(failed: Boolean) {
        isFailed = failed
    }

    /**
     * Returns the same public mainNativeAd instance, so observing through this getter and
     * observing the field directly are the same.
     */
    fun getMainNativeAd1(): MutableLiveData<NativeAd?> {
        return mainNativeAd
    }

    fun getCameraNativeAd1(): MutableLiveData<NativeAd?> {
        return cameraNativeAd
    }

    fun getCameraIntAd(): MutableLiveData<InterstitialAd?> {
        return mCameraIntAd
    }

    /**
     * Posts rather than sets, so this can be called from any thread. getCameraIntAd observers see
     * the ad once the main thread runs the update.
     */
    fun setCameraIntAd(cameraIntAd: InterstitialAd?) {
        mCameraIntAd.postValue(cameraIntAd)
    }

    /**
     * Plain field storage. Whatever ad is set stays here until it is replaced or set to null.
     */
    fun getExitNativeAd(): NativeAd? {
        return exitNativeAd
    }

    fun setExitNativeAd(exitNativeAd: NativeAd?) {
        this.exitNativeAd = exitNativeAd
    }

    fun getCurrentTranslatedModel(): TranslateModel? {
        return currentTranslatedModel
    }

    /**
     * Kept only in memory for the current process, so screens can pass the active translation
     * without going through the database.
     */
    fun setCurrentTranslatedModel(currentTranslatedModel: TranslateModel?) {
        this.currentTranslatedModel = currentTranslatedModel
    }

    fun isOpenAdsCreated(): Boolean {
        return isOpenAdsCreated
    }

    fun setOpenAdsCreated(openAdsCreated: Boolean) {
        isOpenAdsCreated = openAdsCreated
    }

    fun getObservePremium(): MutableLiveData<Boolean>? {
        return observePremium
    }

    /**
     * Observers receive null through postValue. If loadCameraNativeAd posts a new ad around the
     * same time, whichever post runs last decides the final value.
     */
    fun setCameraNativeAdNull() {
        cameraNativeAd.postValue(null)
    }

    fun setMainNativeAdNull() {
        mainNativeAd.postValue(null)
    }

    /**
     * Accepts only a non-null ad. Callers cannot clear languageNative through this setter.
     */
    fun setLanguageNative(nativeAd: NativeAd) {
        languageNative.postValue(nativeAd)
    }

    /**
     * Parallel to getAppLanguageList: the code at position i belongs to the item at position i
     * there.
     */
    fun getAppLanguageCodeList(): ArrayList<String> {
        val countryCodeList = ArrayList<String>()
        countryCodeList.add("en") // English
        countryCodeList.add("af") // Afrikaans
        countryCodeList.add("ar") // Arabic
        countryCodeList.add("zh") // Chinese
        countryCodeList.add("cs") // Czech
        countryCodeList.add("da") // Danish
        countryCodeList.add("nl") // Dutch
        countryCodeList.add("fr") // French
        countryCodeList.add("de") // German
        countryCodeList.add("el") // Greek
        countryCodeList.add("hi") // Hindi
        countryCodeList.add("id") // Indonesian
        countryCodeList.add("it") // Italian
        countryCodeList.add("ja") // Japanese
        countryCodeList.add("ko") // Korean
        countryCodeList.add("ms") // Malay
        countryCodeList.add("no") // Norwegian
        countryCodeList.add("fa") // Persian
        countryCodeList.add("pt") // Portuguese
        countryCodeList.add("ru") // Russian
        countryCodeList.add("es") // Spanish
        countryCodeList.add("th") // Thai
        countryCodeList.add("tr") // Turkish
        countryCodeList.add("ur") // Urdu
        countryCodeList.add("vi") // Vietnamese
        return countryCodeList
    }
    /**
     * The task's success flag is not checked. The value read below is whatever remote config holds
     * after fetchAndActivate, whether the fetch succeeded or not.
     */
    private fun onRemoteValuesFetched(task: Task<Boolean>) {

        val textinter = remoteConfigUtil.getValue("speak_translate_22_Oct_2024")

        val remoteJsonData = textinter.asString()

        Log.d("splash_interstitial ", "configserver data is $remoteJsonData")

        // Replaces adsSettings with the remote JSON parsed into RemoteConfigModel. From then on,
        // getAdsSettings returns the parsed object.
        adsSettings = Gson().fromJson(textinter.asString(), RemoteConfigModel::class.java)
        Log.d(
            "splash_interstitial ",
            "configserver data is 3443 ${adsSettings.toString()}"
        )
        val ruleSetting = adsSettings
        if (ruleSetting != null) {

            // Copies app_open so that isAppOpenEnable() stops defaulting to true and follows the
            // remote value.
            isAppOpenEnable = ruleSetting.app_open


            Log.e("TAG", "getAllRemoteValues: ${ruleSetting.text_interstitial}")
            CoroutineScope(Dispatchers.Main).launch {
            }
        }
    }


    /**
     * Returns right away. adsSettings and isAppOpenEnable change only when the completion listener
     * runs, so read them after that point to get the fetched values.
     */
    fun getAllRemoteValues() {

        remoteConfigUtil.fetchAndActivate().addOnCompleteListener { task ->

            onRemoteValuesFetched(task)
        }
    }


}
