/*
 * Inflates the home screen layout and resolves each of its views once, at construction, into
 * fields the activity reads. Many fields are typed only as View, so only View methods (clicks,
 * visibility) reach them without a cast. The layout's root must be a LinearLayout.
 */
package me

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import dorrilor.livelocations.streetview.livcams.R

/**
 * View binding of layout main_activity (the translator's home screen, MainActivity).
 */
class MainActivityBinding(val root: LinearLayout) {
    /**
     * Each lookup runs in the constructor, and a missing id makes construction fail, because every
     * property type is non-null.
     */
    val homeNative: FrameLayout = root.findViewById(R.id.homeNative)
    /**
     * The shimmer placeholder sits apart from homeNative, so the screen can hide one and show the
     * other while the ad loads.
     */
    val shimmerHomeNative: View = root.findViewById(R.id.shimmerHomeNative)
    val btnPremium: View = root.findViewById(R.id.btnPremium)
    val btnSetting: View = root.findViewById(R.id.btnSetting)
    val btnOpenFavourites: View = root.findViewById(R.id.btnOpenFavourites)
    val imgMenu: ImageView = root.findViewById(R.id.imgMenu)
    val imgMic: ImageView = root.findViewById(R.id.imgMic)
    val txtEnterText: TextView = root.findViewById(R.id.txtEnterText)
    val pasteView: View = root.findViewById(R.id.pasteView)
    val mainLanguageLayout: View = root.findViewById(R.id.mainLanguageLayout)
    /**
     * The two language layouts are separate views with their own ids, and the code toggles or
     * clicks each one separately.
     */
    val mainLanguageLayout2: View = root.findViewById(R.id.mainLanguageLayout2)
    val startConversationConstraint: View = root.findViewById(R.id.startConversationConstraint)
    val cameraConstraint: View = root.findViewById(R.id.cameraConstraint)
    val dictionaryConstraint: View = root.findViewById(R.id.dictionaryConstraint)
    val phraseConstraint: View = root.findViewById(R.id.phraseConstraint)
    val wordConstraint: View = root.findViewById(R.id.wordConstraint)
    val imgSwap: ImageView = root.findViewById(R.id.imgSwap)
    val txtMaiFrom: TextView = root.findViewById(R.id.txtMaiFrom)
    val txtMaiTo: TextView = root.findViewById(R.id.txtMaiTo)

    companion object {
        // The view is inflated without a parent, so the activity must pass root to setContentView.
        @JvmStatic
        fun inflate(inflater: LayoutInflater): MainActivityBinding =
            MainActivityBinding(inflater.inflate(R.layout.main_activity, null, false) as LinearLayout)
    }
}
