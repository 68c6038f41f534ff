package i1

import androidx.core.content.res.FontResourcesParserCompat

// Obfuscated names of androidx.core's FontResourcesParserCompat entries.
typealias e_2 = FontResourcesParserCompat.FamilyResourceEntry
typealias f_2 = FontResourcesParserCompat.FontFamilyFilesResourceEntry
typealias g_2 = FontResourcesParserCompat.FontFileResourceEntry
typealias h_2 = FontResourcesParserCompat.ProviderResourceEntry

/** FontFileResourceEntry in the argument order its callers use. */
fun g_2(
    fileName: String?,
    weight: Int,
    variationSettings: String?,
    ttcIndex: Int,
    resourceId: Int,
    italic: Boolean
): g_2 = FontResourcesParserCompat.FontFileResourceEntry(fileName!!, weight, italic, variationSettings, ttcIndex, resourceId)
