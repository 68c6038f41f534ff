/*
 * Builds two hard-coded lists of LanguageModel entries. getAllLanguages returns 95 entries with
 * ids 1 to 95 in ascending order, and getOnlineLanguages returns 56 entries whose ids are a
 * strictly ascending subset of those same ids. Neither method is static, so callers need an
 * instance, and the two methods neither call each other nor share fields. Entries with the same id
 * in the two lists are separate objects whose names and codes can differ, so code that matches
 * entries across the lists should compare ids, not strings.
 */
package ads;

import java.util.ArrayList;

import dorrilor.livelocations.streetview.livcams.model.LanguageModel;

/**
 * Holds the language lists as fixed data. Both methods read nothing from outside and keep no
 * state between calls.
 */
public final class LanguageCatalog {
	/**
	 * Every call builds and returns a new list, so a caller may sort or remove entries without
	 * affecting later calls.
	 */
	public ArrayList<LanguageModel> getAllLanguages() {
		// The list starts at default capacity and grows as the 95 add calls run. Callers see
		// entries in the order of those calls, which here follows the ids with no gaps.
		ArrayList<LanguageModel> l = new ArrayList<>();
		// Each entry passes eight arguments by position: an int id, an English name, the name in
		// the language's own script, a short code, a hyphenated region-tagged code, a three-letter
		// code, a symbol string and a boolean. Every entry in this list passes false as that
		// boolean.
		l.add(new LanguageModel(1, "Afrikaans", "Afrikaans", "af", "af-ZA", "afr", "\uD83C\uDDFF\uD83C\uDDE6", false));
		l.add(new LanguageModel(2, "Albanian", "shqiptar", "sq", "sq-AL", "sqi", "\uD83C\uDDE6\uD83C\uDDF1", false));
		l.add(new LanguageModel(3, "Amharic", "አማርኛ", "am", "am-ET", "amh", "\uD83C\uDDEA\uD83C\uDDF9", false));
		l.add(new LanguageModel(4, "Arabic", "العربية", "ar", "ar-SA", "ara", "\uD83C\uDDF8\uD83C\uDDE6", false));
		l.add(new LanguageModel(5, "Armenian", "հայերեն", "hy", "hy-AM", "hye", "\uD83C\uDDE6\uD83C\uDDF2", false));
		l.add(new LanguageModel(6, "Azerbaijani", "Azərbaycanca", "az", "az-AZ", "aze", "\uD83C\uDDE6\uD83C\uDDFF", false));
		l.add(new LanguageModel(7, "Basque", "Euskara", "eu", "eu-ES", "eus", "\uD83C\uDDEA\uD83C\uDDF8", false));
		l.add(new LanguageModel(8, "Bengali", "বাংলা", "bn", "bn-BD", "ben", "\uD83C\uDDE7\uD83C\uDDE9", false));
		l.add(new LanguageModel(9, "Bosnian", "Bosanski", "bs", "bs-BA", "bos", "\uD83C\uDDE7\uD83C\uDDE6", false));
		l.add(new LanguageModel(10, "Bulgarian", "български", "bg", "bg-BG", "bul", "\uD83C\uDDE7\uD83C\uDDEC", false));
		// Burmese here and Myanmar at id 59 share identical short, region-tagged and three-letter
		// codes. A search by any of those codes therefore matches two entries with different ids
		// and names.
		l.add(new LanguageModel(11, "Burmese", "ဗမာ", "my", "my-MM", "mya", "\uD83C\uDDF2\uD83C\uDDF2", false));
		l.add(new LanguageModel(12, "Catalan", "català", "ca", "ca-ES", "cat", "\uD83C\uDDEA\uD83C\uDDF8", false));
		// Cebuano uses the same three-letter string in both the short-code and three-letter
		// positions, as do Filipino, Hawaiian, Hmong and Scots below. Code that assumes every
		// short code is two letters long does not hold for these five entries.
		l.add(new LanguageModel(13, "Cebuano", "Cebuano", "ceb", "ceb-PH", "ceb", "\uD83C\uDDF5\uD83C\uDDED", false));
		l.add(new LanguageModel(14, "Chinese Simplified", "中文", "zh", "zh-CN", "zho", "\uD83C\uDDE8\uD83C\uDDF3", false));
		l.add(new LanguageModel(15, "Croatian", "Hrvatski", "hr", "hr-HR", "hrv", "\uD83C\uDDED\uD83C\uDDF7", false));
		l.add(new LanguageModel(16, "Czech", "čeština", "cs", "cs-CZ", "ces", "\uD83C\uDDE8\uD83C\uDDFF", false));
		l.add(new LanguageModel(17, "Danish", "Dansk", "da", "da-DK", "dan", "\uD83C\uDDE9\uD83C\uDDF0", false));
		l.add(new LanguageModel(18, "Dutch", "Nederlands", "nl", "nl-NL", "nld", "\uD83C\uDDF3\uD83C\uDDF1", false));
		l.add(new LanguageModel(19, "English", "English", "en", "en-US", "eng", "\uD83C\uDDFA\uD83C\uDDF8", false));
		// Esperanto, Scots and Welsh have symbol strings of two UTF-16 units rather than the four
		// that most entries use, so code slicing the symbol must not assume a fixed length. Scots
		// and Welsh also share the identical string.
		l.add(new LanguageModel(20, "Esperanto", "Esperanto", "eo", "eo-EO", "epo", "\uD83C\uDF0D", false));
		l.add(new LanguageModel(21, "Estonian", "eesti", "et", "et-EE", "est", "\uD83C\uDDEA\uD83C\uDDEA", false));
		l.add(new LanguageModel(22, "Filipino", "Filipino", "fil", "fil-PH", "fil", "\uD83C\uDDF5\uD83C\uDDED", false));
		l.add(new LanguageModel(23, "Finnish", "Suomi", "fi", "fi-FI", "fin", "\uD83C\uDDEB\uD83C\uDDEE", false));
		l.add(new LanguageModel(24, "French", "Français", "fr", "fr-FR", "fra", "\uD83C\uDDEB\uD83C\uDDF7", false));
		l.add(new LanguageModel(25, "Frisian", "Frysk", "fy", "fy-NL", "fry", "\uD83C\uDDF3\uD83C\uDDF1", false));
		l.add(new LanguageModel(26, "Galician", "Galego", "gl", "gl-ES", "glg", "\uD83C\uDDEA\uD83C\uDDF8", false));
		l.add(new LanguageModel(27, "Georgian", "ქართული", "ka", "ka-GE", "kat", "\uD83C\uDDEC\uD83C\uDDEA", false));
		l.add(new LanguageModel(28, "German", "Deutsch", "de", "de-DE", "deu", "\uD83C\uDDE9\uD83C\uDDEA", false));
		l.add(new LanguageModel(29, "Greek", "Ελληνικά", "el", "el-GR", "ell", "\uD83C\uDDEC\uD83C\uDDF7", false));
		// The same symbol string recurs for Gujarati, Hindi, Kannada, Malayalam, Marathi, Punjabi,
		// Tamil and Telugu, and Chinese and Hmong share another one. The symbol therefore cannot
		// serve as a unique key for an entry.
		l.add(new LanguageModel(30, "Gujarati", "ગુજરાતી", "gu", "gu-IN", "guj", "\uD83C\uDDEE\uD83C\uDDF3", false));
		l.add(new LanguageModel(31, "Haitian", "Kreyòl Ayisyen", "ht", "ht-HT", "hat", "\uD83C\uDDED\uD83C\uDDF9", false));
		l.add(new LanguageModel(32, "Hausa", "هَوُسَ", "ha", "ha-NG", "hau", "\uD83C\uDDF3\uD83C\uDDEC", false));
		l.add(new LanguageModel(33, "Hawaiian", "ʻŌlelo Hawaiʻi", "haw", "haw-US", "haw", "\uD83C\uDDFA\uD83C\uDDF8", false));
		// Hebrew uses the short code he and region-tagged code he-IL in this list. The online list
		// gives id 34 iw and iw-IL instead, so a lookup by those codes that finds Hebrew in one
		// list misses it in the other.
		l.add(new LanguageModel(34, "Hebrew", "עברית", "he", "he-IL", "heb", "\uD83C\uDDEE\uD83C\uDDF1", false));
		l.add(new LanguageModel(35, "Hindi", "हिन्दी", "hi", "hi-IN", "hin", "\uD83C\uDDEE\uD83C\uDDF3", false));
		l.add(new LanguageModel(36, "Hmong", "Hmoob", "hmn", "hmn-CN", "hmn", "\uD83C\uDDE8\uD83C\uDDF3", false));
		l.add(new LanguageModel(37, "Hungarian", "magyar", "hu", "hu-HU", "hun", "\uD83C\uDDED\uD83C\uDDFA", false));
		l.add(new LanguageModel(38, "Icelandic", "Íslenska", "is", "is-IS", "isl", "\uD83C\uDDEE\uD83C\uDDF8", false));
		l.add(new LanguageModel(39, "Indonesian", "Bahasa Indonesia", "id", "id-ID", "ind", "\uD83C\uDDEE\uD83C\uDDE9", false));
		l.add(new LanguageModel(40, "Italian", "Italiano", "it", "it-IT", "ita", "\uD83C\uDDEE\uD83C\uDDF9", false));
		l.add(new LanguageModel(41, "Japanese", "日本語", "ja", "ja-JP", "jpn", "\uD83C\uDDEF\uD83C\uDDF5", false));
		l.add(new LanguageModel(42, "Javanese", "Basa Jawa", "jv", "jv-ID", "jav", "\uD83C\uDDEE\uD83C\uDDE9", false));
		l.add(new LanguageModel(43, "Kannada", "ಕನ್ನಡ", "kn", "kn-IN", "kan", "\uD83C\uDDEE\uD83C\uDDF3", false));
		l.add(new LanguageModel(44, "Khmer", "ភាសាខ្មែរ", "km", "km-KH", "khm", "\uD83C\uDDF0\uD83C\uDDED", false));
		l.add(new LanguageModel(45, "Korean", "한국어", "ko", "ko-KR", "kor", "\uD83C\uDDF0\uD83C\uDDF7", false));
		l.add(new LanguageModel(46, "Kurdish", "کوردی", "ku", "ku-TR", "kur", "\uD83C\uDDF9\uD83C\uDDF7", false));
		l.add(new LanguageModel(47, "Kyrgyz", "Кыргызча", "ky", "ky-KG", "kir", "\uD83C\uDDF0\uD83C\uDDEC", false));
		l.add(new LanguageModel(48, "Lao", "ລາວ", "lo", "lo-LA", "lao", "\uD83C\uDDF1\uD83C\uDDE6", false));
		l.add(new LanguageModel(49, "Latvian", "Latviešu", "lv", "lv-LV", "lav", "\uD83C\uDDF1\uD83C\uDDFB", false));
		l.add(new LanguageModel(50, "Lithuanian", "lietuvių", "lt", "lt-LT", "lit", "\uD83C\uDDF1\uD83C\uDDF9", false));
		l.add(new LanguageModel(51, "Macedonian", "македонски", "mk", "mk-MK", "mkd", "\uD83C\uDDF2\uD83C\uDDF0", false));
		l.add(new LanguageModel(52, "Malagasy", "Malagasy", "mg", "mg-MG", "mlg", "\uD83C\uDDF2\uD83C\uDDEC", false));
		l.add(new LanguageModel(53, "Malay", "Bahasa Melayu", "ms", "ms-MY", "msa", "\uD83C\uDDF2\uD83C\uDDFE", false));
		l.add(new LanguageModel(54, "Malayalam", "മലയാളം", "ml", "ml-IN", "mal", "\uD83C\uDDEE\uD83C\uDDF3", false));
		l.add(new LanguageModel(55, "Maltese", "Malti", "mt", "mt-MT", "mlt", "\uD83C\uDDF2\uD83C\uDDF9", false));
		l.add(new LanguageModel(56, "Maori", "Māori", "mi", "mi-NZ", "mri", "\uD83C\uDDF3\uD83C\uDDFF", false));
		l.add(new LanguageModel(57, "Marathi", "मराठी", "mr", "mr-IN", "mar", "\uD83C\uDDEE\uD83C\uDDF3", false));
		l.add(new LanguageModel(58, "Mongolian", "Монгол", "mn", "mn-MN", "mon", "\uD83C\uDDF2\uD83C\uDDF3", false));
		l.add(new LanguageModel(59, "Myanmar", "မြန်မာ", "my", "my-MM", "mya", "\uD83C\uDDF2\uD83C\uDDF2", false));
		l.add(new LanguageModel(60, "Nepali", "नेपाली", "ne", "ne-NP", "nep", "\uD83C\uDDF3\uD83C\uDDF5", false));
		l.add(new LanguageModel(61, "Norwegian", "Norsk", "no", "no-NO", "nor", "\uD83C\uDDF3\uD83C\uDDF4", false));
		l.add(new LanguageModel(62, "Pashto", "پښتو", "ps", "ps-AF", "pus", "\uD83C\uDDE6\uD83C\uDDEB", false));
		l.add(new LanguageModel(63, "Persian", "فارسی", "fa", "fa-IR", "fas", "\uD83C\uDDEE\uD83C\uDDF7", false));
		l.add(new LanguageModel(64, "Polish", "Polski", "pl", "pl-PL", "pol", "\uD83C\uDDF5\uD83C\uDDF1", false));
		l.add(new LanguageModel(65, "Portuguese", "Português", "pt", "pt-BR", "por", "\uD83C\uDDF5\uD83C\uDDF9", false));
		l.add(new LanguageModel(66, "Punjabi", "ਪੰਜਾਬੀ", "pa", "pa-IN", "pan", "\uD83C\uDDEE\uD83C\uDDF3", false));
		l.add(new LanguageModel(67, "Romanian", "Română", "ro", "ro-RO", "ron", "\uD83C\uDDF7\uD83C\uDDF4", false));
		l.add(new LanguageModel(68, "Russian", "Русский", "ru", "ru-RU", "rus", "\uD83C\uDDF7\uD83C\uDDFA", false));
		l.add(new LanguageModel(69, "Samoan", "Gagana Sāmoa", "sm", "sm-WS", "smo", "\uD83C\uDDFC\uD83C\uDDF8", false));
		l.add(new LanguageModel(70, "Scots", "Scots", "sco", "sco-GB", "sco", "\uD83C\uDFF4", false));
		l.add(new LanguageModel(71, "Serbian", "српски", "sr", "sr-RS", "srp", "\uD83C\uDDF7\uD83C\uDDF8", false));
		l.add(new LanguageModel(72, "Shona", "chiShona", "sn", "sn-ZW", "sna", "\uD83C\uDDFF\uD83C\uDDFC", false));
		l.add(new LanguageModel(73, "Sindhi", "سنڌي", "sd", "sd-PK", "snd", "\uD83C\uDDF5\uD83C\uDDF0", false));
		l.add(new LanguageModel(74, "Sinhala", "සිංහල", "si", "si-LK", "sin", "\uD83C\uDDF1\uD83C\uDDF0", false));
		l.add(new LanguageModel(75, "Slovak", "slovenčina", "sk", "sk-SK", "slk", "\uD83C\uDDF8\uD83C\uDDF0", false));
		l.add(new LanguageModel(76, "Slovenian", "slovenski", "sl", "sl-SI", "slv", "\uD83C\uDDF8\uD83C\uDDEE", false));
		l.add(new LanguageModel(77, "Somali", "Soomaali", "so", "so-SO", "som", "\uD83C\uDDF8\uD83C\uDDF4", false));
		l.add(new LanguageModel(78, "Spanish", "Español", "es", "es-US", "spa","\uD83C\uDDEA\uD83C\uDDF8", false));
		l.add(new LanguageModel(79, "Sundanese", "Basa Sunda", "su", "su-ID", "sun", "\uD83C\uDDEE\uD83C\uDDE9", false));
		l.add(new LanguageModel(80, "Swahili", "Kiswahili", "sw", "sw-KE", "swa", "\uD83C\uDDF0\uD83C\uDDEA", false));
		l.add(new LanguageModel(81, "Swedish", "Svenska", "sv", "sv-SE", "swe", "\uD83C\uDDF8\uD83C\uDDEA", false));
		l.add(new LanguageModel(82, "Tagalog", "Tagalog", "tl", "tl-PH", "tgl", "\uD83C\uDDF5\uD83C\uDDED", false));
		l.add(new LanguageModel(83, "Tajik", "Тоҷикӣ", "tg", "tg-TJ", "tgk", "\uD83C\uDDF9\uD83C\uDDEF", false));
		l.add(new LanguageModel(84, "Tamil", "தமிழ்", "ta", "ta-IN", "tam", "\uD83C\uDDEE\uD83C\uDDF3", false));
		l.add(new LanguageModel(85, "Telugu", "తెలుగు", "te", "te-IN", "tel", "\uD83C\uDDEE\uD83C\uDDF3", false));
		l.add(new LanguageModel(86, "Thai", "ไทย", "th", "th-TH", "tha", "\uD83C\uDDF9\uD83C\uDDED", false));
		l.add(new LanguageModel(87, "Turkish", "Türkçe", "tr", "tr-TR", "tur", "\uD83C\uDDF9\uD83C\uDDF7", false));
		l.add(new LanguageModel(88, "Ukrainian", "Українська", "uk", "uk-UA", "ukr", "\uD83C\uDDFA\uD83C\uDDE6", false));
		l.add(new LanguageModel(89, "Urdu", "اردو", "ur", "ur-PK", "urd", "\uD83C\uDDF5\uD83C\uDDF0", false));
		l.add(new LanguageModel(90, "Uzbek", "O‘zbek", "uz", "uz-UZ", "uzb", "\uD83C\uDDFA\uD83C\uDDFF", false));
		l.add(new LanguageModel(91, "Vietnamese", "Tiếng Việt", "vi", "vi-VN", "vie", "\uD83C\uDDFB\uD83C\uDDF3", false));
		l.add(new LanguageModel(92, "Welsh", "Cymraeg", "cy", "cy-GB", "cym", "\uD83C\uDFF4", false));
		l.add(new LanguageModel(93, "Xhosa", "isiXhosa", "xh", "xh-ZA", "xho", "\uD83C\uDDFF\uD83C\uDDE6", false));
		// Yiddish passes a bare yi as its region-tagged code, the only entry in this list without
		// a hyphenated region part. Splitting that argument on a hyphen yields a single piece for
		// this entry.
		l.add(new LanguageModel(94, "Yiddish", "ייִדיש", "yi", "yi", "yid", "\uD83C\uDDEE\uD83C\uDDF1", false));
		l.add(new LanguageModel(95, "Zulu", "isiZulu", "zu", "zu-ZA", "zul", "\uD83C\uDDFF\uD83C\uDDE6", false));


		// The list is returned as built, with no sorting or filtering, so its order is the order
		// of the add calls above.
		return l;
	}


	/**
	 * Builds a fresh list on each call, like getAllLanguages, but holds only 56 ids, in ascending
	 * order with gaps. For example, it starts 1, 2, 4, 5, 8, so ids 3, 6 and 7 have no entry here.
	 * Every id used here also appears in getAllLanguages.
	 */
	public ArrayList<LanguageModel> getOnlineLanguages() {
		ArrayList<LanguageModel> l = new ArrayList<>();
		l.add(new LanguageModel(1, "Afrikaans", "Afrikaans", "af", "af-ZA", "afr", "\uD83C\uDDFF\uD83C\uDDE6", false));
		l.add(new LanguageModel(2, "Albanian", "shqiptar", "sq", "sq-AL", "sqi", "\uD83C\uDDE6\uD83C\uDDF1", false));
		// Arabic is the first entry built with a ninth string argument, online. 26 of the 56
		// entries pass that string. Romanian uses a five-argument form, and the other 29 use the
		// same eight-argument form as getAllLanguages, so none of those 30 pass that string.
		l.add(new LanguageModel(4, "Arabic", "العربية", "ar", "ar-SA", "ara", "\uD83C\uDDF8\uD83C\uDDE6", false, "online"));
		l.add(new LanguageModel(5, "Armenian", "հայերեն", "hy", "hy-AM", "hye", "\uD83C\uDDE6\uD83C\uDDF2", false, "online"));
		l.add(new LanguageModel(8, "Bengali", "বাংলা", "bn", "bn-BD", "ben", "\uD83C\uDDE7\uD83C\uDDE9", false, "online"));
		l.add(new LanguageModel(10, "Bulgarian", "български", "bg", "bg-BG", "bul", "\uD83C\uDDE7\uD83C\uDDEC", false, "online"));
		// Several native names differ from the entry with the same id in getAllLanguages. Examples
		// are Català here against català there, Croatian, Danish and Estonian given as English
		// words, and English shortened to En. Display text therefore depends on which method
		// supplied the list.
		l.add(new LanguageModel(12, "Catalan", "Català", "ca", "ca-ES", "cat", "\uD83C\uDDEA\uD83C\uDDF8", false));
		l.add(new LanguageModel(14, "Chinese Simplified", "中文简体", "zh", "zh-CN", "zho", "\uD83C\uDDE8\uD83C\uDDF3", false, "online"));
		l.add(new LanguageModel(15, "Croatian", "Croatian", "hr", "hr-HR", "hrv", "\uD83C\uDDED\uD83C\uDDF7", false));
		l.add(new LanguageModel(16, "Czech", "\u010de\u0161ki", "cs", "cs-CZ", "ces", "\uD83C\uDDE8\uD83C\uDDFF", false));
		l.add(new LanguageModel(17, "Danish", "Danish", "da", "da-DK", "dan", "\uD83C\uDDE9\uD83C\uDDF0", false));
		// Dutch uses the region-tagged code nl-BE here but nl-NL in getAllLanguages. Norwegian's
		// three-letter code likewise changes from nor there to nno below. Matching these ids
		// across the two lists by those codes fails.
		l.add(new LanguageModel(18, "Dutch", "Nederlands", "nl", "nl-BE", "nld", "\uD83C\uDDF3\uD83C\uDDF1", false));
		l.add(new LanguageModel(19, "English", "En", "en", "en-US", "eng", "\uD83C\uDDFA\uD83C\uDDF8", false));
		l.add(new LanguageModel(21, "Estonian", "Estonian", "et", "et-EE", "est", "\uD83C\uDDEA\uD83C\uDDEA", false));
		l.add(new LanguageModel(22, "Filipino", "Pilipino", "fil", "fil-PH", "fil", "\uD83C\uDDF5\uD83C\uDDED", false));
		l.add(new LanguageModel(23, "Finnish", "Finnish", "fi", "fi-FI", "fin", "\uD83C\uDDEB\uD83C\uDDEE", false));
		l.add(new LanguageModel(24, "French", "français", "fr", "fr-FR", "fra", "\uD83C\uDDEB\uD83C\uDDF7", false));
		l.add(new LanguageModel(28, "German", "Deutsch", "de", "de-DE", "deu", "\uD83C\uDDE9\uD83C\uDDEA", false));
		l.add(new LanguageModel(29, "Greek", "Ελληνικά", "el", "el-GR", "ell", "\uD83C\uDDEC\uD83C\uDDF7", false, "online"));
		l.add(new LanguageModel(30, "Gujarati", "ગુજરાતી", "gu", "gu-IN", "guj", "\uD83C\uDDEE\uD83C\uDDF3", false, "online"));
		// Hebrew's short and region-tagged codes here are iw and iw-IL, not the he and he-IL used
		// for id 34 in getAllLanguages. Its three-letter code heb stays the same in both lists.
		l.add(new LanguageModel(34, "Hebrew", "\u05e2\u05b4\u05d1\u05e8\u05b4\u05d9\u05ea", "iw", "iw-IL", "heb", "\uD83C\uDDEE\uD83C\uDDF1", false, "online"));
		l.add(new LanguageModel(35, "Hindi", "हिंदी", "hi", "hi-IN", "hin", "\uD83C\uDDEE\uD83C\uDDF3", false, "online"));
		l.add(new LanguageModel(37, "Hungarian", "Magyar", "hu", "hu-HU", "hun", "\uD83C\uDDED\uD83C\uDDFA", false));
		l.add(new LanguageModel(38, "Icelandic", "izlandi", "is", "is-IS", "isl", "\uD83C\uDDEE\uD83C\uDDF8", false));
		l.add(new LanguageModel(39, "Indonesian", "Indonesian", "id", "id-ID", "ind", "\uD83C\uDDEE\uD83C\uDDE9", false));
		l.add(new LanguageModel(40, "Italian", "Italiano", "it", "it-IT", "ita", "\uD83C\uDDEE\uD83C\uDDF9", false));
		l.add(new LanguageModel(41, "Japanese", "日本語", "ja", "ja-JP", "jpn", "\uD83C\uDDEF\uD83C\uDDF5", false, "online"));
		l.add(new LanguageModel(43, "Kannada", "ಕನ್ನಡ", "kn", "kn-IN", "kan", "\uD83C\uDDEE\uD83C\uDDF3", false, "online"));
		l.add(new LanguageModel(44, "Khmer", "ភាសាខ្មែរ", "km", "km-KH", "khm", "\uD83C\uDDF0\uD83C\uDDED", false, "online"));
		l.add(new LanguageModel(45, "Korean", "한국어", "ko", "ko-KR", "kor", "\uD83C\uDDF0\uD83C\uDDF7", false, "online"));
		l.add(new LanguageModel(49, "Latvian", "Latviešu valoda", "lv", "lv-LV", "lav", "\uD83C\uDDF1\uD83C\uDDFB", false));
		l.add(new LanguageModel(50, "Lithuanian", "Lietuvių", "lt", "lt-LT", "lit", "\uD83C\uDDF1\uD83C\uDDF9", false));
		l.add(new LanguageModel(51, "Macedonian", "Македонски", "mk", "mk-MK", "mkd", "\uD83C\uDDF2\uD83C\uDDF0", false, "online"));
		l.add(new LanguageModel(53, "Malay", "Bahasa Melayu", "ms", "ms-MY", "msa", "\uD83C\uDDF2\uD83C\uDDFE", false));
		l.add(new LanguageModel(54, "Malayalam", "മലയാളം", "ml", "ml-IN", "mal", "\uD83C\uDDEE\uD83C\uDDF3", false, "online"));
		l.add(new LanguageModel(57, "Marathi", "मराठी", "mr", "mr-IN", "mar", "\uD83C\uDDEE\uD83C\uDDF3", false, "online"));
		l.add(new LanguageModel(60, "Nepali", "नेपाली", "ne", "ne-NP", "nep", "\uD83C\uDDF3\uD83C\uDDF5", false, "online"));
		l.add(new LanguageModel(61, "Norwegian", "norsk", "no", "no-NO", "nno", "\uD83C\uDDF3\uD83C\uDDF4", false));
		l.add(new LanguageModel(63, "Persian", "\u0641\u0627\u0631\u0633\u064a", "fa", "fa-IR", "fas", "\uD83C\uDDEE\uD83C\uDDF7", false, "online"));
		l.add(new LanguageModel(64, "Polish", "Polskie", "pl", "pl-PL", "pol", "\uD83C\uDDF5\uD83C\uDDF1", false));
		l.add(new LanguageModel(65, "Portuguese", "Português", "pt", "pt-BR", "por", "\uD83C\uDDF5\uD83C\uDDF9", false));
		l.add(new LanguageModel(66, "Punjabi", "ਪੰਜਾਬੀ", "pa", "pa-IN", "pan", "\uD83C\uDDEE\uD83C\uDDF3", false, "online"));
		// Romanian is the only entry built with the five-argument constructor. It passes no symbol
		// string, no boolean and no ninth string, so its values for those fields come from
		// whatever that constructor assigns.
		l.add(new LanguageModel(67, "Romanian", "Română",  "ro", "ro-RO","ron"));
		l.add(new LanguageModel(68, "Russian", "русский", "ru", "ru-RU", "rus", "\uD83C\uDDF7\uD83C\uDDFA", false, "online"));
		l.add(new LanguageModel(71, "Serbian", "Српски", "sr", "sr-RS", "srp", "\uD83C\uDDF7\uD83C\uDDF8", false, "online"));
		l.add(new LanguageModel(75, "Slovak", "slovenský", "sk", "sk-SK", "slk", "\uD83C\uDDF8\uD83C\uDDF0", false));
		l.add(new LanguageModel(76, "Slovenian", "Slovenščina", "sl", "sl-SI", "slv", "\uD83C\uDDF8\uD83C\uDDEE", false));
		l.add(new LanguageModel(78, "Spanish", "Español", "es", "es-US", "spa","\uD83C\uDDEA\uD83C\uDDF8", false));
		l.add(new LanguageModel(81, "Swedish", "svenska", "sv", "sv-SE", "swe", "\uD83C\uDDF8\uD83C\uDDEA", false));
		l.add(new LanguageModel(84, "Tamil", "தமிழ்", "ta", "ta-IN", "tam", "\uD83C\uDDEE\uD83C\uDDF3", false, "online"));
		l.add(new LanguageModel(85, "Telugu", "తెలుగు", "te", "te-IN", "tel", "\uD83C\uDDEE\uD83C\uDDF3", false, "online"));
		l.add(new LanguageModel(86, "Thai", "ไทย", "th", "th-TH", "tha", "\uD83C\uDDF9\uD83C\uDDED", false, "online"));
		l.add(new LanguageModel(87, "Turkish", "Türk", "tr", "tr-TR", "tur", "\uD83C\uDDF9\uD83C\uDDF7", false));
		l.add(new LanguageModel(88, "Ukrainian", "Українська", "uk", "uk-UA", "ukr", "\uD83C\uDDFA\uD83C\uDDE6", false, "online"));
		l.add(new LanguageModel(91, "Vietnamese", "Tiếng Việt", "vi", "vi-VN", "vie", "\uD83C\uDDFB\uD83C\uDDF3", false));
		// Yiddish again passes a bare yi as its region-tagged code. Here its native name is the
		// English word, whereas getAllLanguages gives a Hebrew-script name, and it is one of the
		// 26 entries marked online.
		l.add(new LanguageModel(94, "Yiddish", "Yiddish", "yi", "yi", "yid", "\uD83C\uDDEE\uD83C\uDDF1", false, "online"));
		// As in getAllLanguages, the list is returned unsorted in the order the entries were
		// added, which matches ascending id.
		return l;
	}
}
