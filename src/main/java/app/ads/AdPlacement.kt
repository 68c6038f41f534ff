package app.ads

import com.hm.admanagerx.AdConfig

/**
 * One constant per ad slot. Each holds its AdConfig (adName = the constant's name, adType 1 banner,
 * 2 native, 3 interstitial, 4 app-open); remote config may overwrite it. The callers know that one
 * config under several names.
 */
enum class AdPlacement(adType: Int) {
    Backpress_Interstitial(3),
    CONVERSATION_BANNER_NO_REFRESH_AD(1),
    CONVERSATION_BANNER_REFRESH_AD(1),
    CONVERSATION_NATIVE_NO_REFRESH_AD(2),
    CONVERSATION_NATIVE_REFRESH_AD(2),
    EXIT_NATIVE_AD(2),
    FAVOURITE_NATIVE_AD(2),
    HandleNativeBannerExperiment(2),
    LANGUAGE_SPLASH_NATIVE_AD(2),
    OCR_Interstitial(3),
    SPLASH_AD_EXPERIMENT(3),
    SPLASH_BANNER_REFRESH_AD(1),
    SPLASH_FirstInterstitial(3),
    SPLASH_FirstOpenApp(4),
    SPLASH_ReturningInterstitial(3),
    SPLASH_ReturningOpenApp(4),
    SplashLanguageInterstitial(3),
    TEXT_TRANSLATION_BP_Interstitial(3),
    TRANSLATE_TOP_BANNER_AD(1),
    TRANSLATION_HISTORY_NATIVE_AD(2),
    TRANSLATION_LANG_BP_Interstitial(3),
    TRANSLATION_LANG_NATIVE_AD(2),
    Text_Translation_Interstitial(3),
    Translate_Camera_Interstitial(3),
    native_Translate_Camera(2),
    native_dictionary(2),
    native_home(2),
    native_setting(2),
    native_word_of_day(2);

    val defaultConfig: AdConfig = AdConfig(adName = name, adType = adType, adId = TEST_UNITS.getValue(adType))

    val configManager: AdConfig get() = defaultConfig
    val adConfig: AdConfig get() = defaultConfig
    val config: AdConfig get() = defaultConfig
    val adData: AdConfig get() = defaultConfig
    val remoteConfig: AdConfig get() = defaultConfig
    val adConfigManager: AdConfig get() = defaultConfig
}

/** Google's published sample ad units, one per format, until remote config names the real ones. */
private val TEST_UNITS = mapOf(
    1 to "ca-app-pub-3940256099942544/6300978111",
    2 to "ca-app-pub-3940256099942544/2247696110",
    3 to "ca-app-pub-3940256099942544/1033173712",
    4 to "ca-app-pub-3940256099942544/9257395921"
)

typealias AdType = AdPlacement
typealias AdConfigManager = AdPlacement
