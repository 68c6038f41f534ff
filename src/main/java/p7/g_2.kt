package p7

import com.google.android.material.chip.ChipGroup

/** Obfuscated name of Material's ChipGroup.LayoutParams. */
class g_2(width: Int, height: Int) : ChipGroup.LayoutParams(width, height)
