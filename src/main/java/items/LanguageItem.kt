package items

import androidx.annotation.Keep

/**
 * One app-UI language row: the flag emoji, the English name and the name in that language.
 */
@Keep
data class LanguageItem(val countryFlag: String, val name: String, val translatedName: String)
