/*
 * Shows how many installs came from this user's referrals and lets them share a Play Store link
 * tagged with their Firebase user id. The injected view model delivers both values through
 * callbacks, so the screen fills in only when each arrives.
 */
package com.example.liveearthmap.view.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.example.librarieshub.constants.KEY_REFERRER
import com.example.librarieshub.viewModels.ReferralsViewModel
import kotlinx.android.synthetic.main.activity_referrals.*
import dorrilor.livelocations.streetview.livcams.R
import org.jetbrains.anko.share
import org.koin.android.ext.android.inject

class ReferralsActivity : AppCompatActivity(), View.OnClickListener {

    val referralsViewModel: ReferralsViewModel by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Status and navigation bar colors can only be set from API 21 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.parseColor("#251BFD")
            window.navigationBarColor = Color.parseColor("#251BFD")
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_referrals)
        setSupportActionBar(toolbar)
        supportActionBar?.title = getString(R.string.referr)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The callback receives the referral count, so a count of 3 shows "3" and sets the flag.
        referralsViewModel.getReferrals{
            tvNumberOfInstalls.text = it.toString()
            // Two or more referred installs remove the ads
            if (it>=2) referralsViewModel.setAutoAdsRemovedByReferral(true)
        }
        btnShareApp.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnShareApp -> {
                // The link is built only once the user id arrives, which becomes KEY_REFERRER's
                // value inside the referrer parameter. Anko's share then opens the system share
                // sheet.
                referralsViewModel.getFirebaseUserId {
                    val link =
                        "https://play.google.com/store/apps/details?id=${this.packageName}&referrer=${KEY_REFERRER}=${it}"
                    share(link)
                }
            }
            R.id.ibBack -> {
                finish()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            onBackPressed()
        }
        // Returns true for every item, so any menu selection counts as handled.
        return true
    }
}
