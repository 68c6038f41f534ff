/*
 * Builds the famous places list for a RecyclerView and mixes in placeholder native-ad rows when
 * the flags allow. Place clicks reach the constructor callback through the place holders. setdata
 * rebuilds the rows and stores the ad unit string that ad holders need, so it runs before any ad
 * row is created. Ads loaded by the ad holders come back through onNewAdLoaded and are kept per
 * adapter position. Each bind then attaches the stored ad to the ad row at that position.
 */
package com.galvino.livecams.mylivecamerastst.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.IntDef
import androidx.recyclerview.widget.RecyclerView
import com.galvino.livecams.mylivecamerastst.R
import com.galvino.livecams.mylivecamerastst.callbacks.AdsCallBack
import com.galvino.livecams.mylivecamerastst.model.BaseCamItem
import com.galvino.livecams.mylivecamerastst.view.adapters.holder.FamousPlacesViewHolder
import com.galvino.livecams.mylivecamerastst.view.adapters.holder.NativeAdsHolder
import com.example.librarieshub.model.FamousPlaceModel
import com.google.android.gms.ads.formats.UnifiedNativeAd
import timber.log.Timber

class FamousPlacesAdapter(var onFamousPlaceClick: (FamousPlaceModel) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), AdsCallBack {

    companion object {
        const val Items = 1
        const val NativeAds = 2

        @Retention(AnnotationRetention.SOURCE)
        @IntDef(
            value = [Items, NativeAds]

        )
        annotation class TypeId
    }

    var nativeAdId: String? = null

    var list = ArrayList<BaseCamItem>()

    private val adsMap: HashMap<Int, UnifiedNativeAd> = HashMap()

    fun setdata(list: ArrayList<FamousPlaceModel>?, nativeAd: String, flagA: Boolean, flagB: Boolean) {
        nativeAdId = nativeAd
        this.list.clear()
        // A null list leaves the adapter empty but still refreshes it.
        list?.let {
            var i = 0
            it.forEach {
                // A failure while adding one place is logged and the loop moves on, with i still
                // counted.
                try {
                    // With flagA false and flagB true, placeholders go before the places at
                    // indexes 2, 6, 10 and so on. Because i counts source places, not rows, five
                    // places give place 0, 1, ad, 2, 3, 4.
                    if(!flagA && flagB) {
                        if (i == 2) {
                            this.list.add(NativeItem(null))
                        } else if (i > 4) {
                            if ((i - 2) % 4 == 0)
                                this.list.add(NativeItem(null))
                        }
                    }
                    this.list.add(FamousPlaceItem(it))
                } catch (ex: Exception) {
                    Timber.e("Loop ex: $ex")
                }
                i++
            }
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        NativeAds -> NativeAdsHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_native_ad_all_yt_cams, parent, false)
            , nativeAdId!!, this
        )
        Items -> FamousPlacesViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_famous_places, parent, false),
            onFamousPlaceClick
        )

        else -> throw KotlinNullPointerException()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        // Reading the cache on every bind lets an ad that finished loading after the first bind
        // show up on a later one.
        if (item is NativeItem) item.nativeAd = adsMap[position]
        item.bind(holder, position)

    }

    @TypeId
    override fun getItemViewType(position: Int): Int {
        val item = list[position]
        return item.itemType()
    }

    override fun onNewAdLoaded(nativeAd: UnifiedNativeAd, position: Int) {
        adsMap[position] = nativeAd
    }

    override fun onAdClicked(position: Int) {
    }


    /**
     * Famous Place Item Handler
     * */

    class FamousPlaceItem(var famousPlace: FamousPlaceModel) :
        BaseCamItem() {

        /**
         * The cast holds only because getItemViewType takes the type from this item, so the holder
         * was made for it.
         */
        override fun bind(holder: RecyclerView.ViewHolder, i: Int) {
            (holder as FamousPlacesViewHolder).bindData(famousPlace, i)
        }

        @TypeId
        override fun itemType(): Int {
            return Items
        }
    }

    class NativeItem(var nativeAd: UnifiedNativeAd?) : BaseCamItem() {
        override fun bind(holder: RecyclerView.ViewHolder, i: Int) {
            (holder as NativeAdsHolder).setData(nativeAd, i)
        }

        override fun itemType(): Int {
            return NativeAds
        }
    }

}
