package f1

/** Obfuscated name of androidx.core's R.styleable: b = FontFamily, c = FontFamilyFont. */
object a_2 {
    @JvmField
    val b: IntArray = androidx.core.R.styleable.FontFamily

    @JvmField
    val c: IntArray = androidx.core.R.styleable.FontFamilyFont
}
