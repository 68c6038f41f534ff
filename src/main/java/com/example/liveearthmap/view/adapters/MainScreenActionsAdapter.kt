/*
 * Feeds a RecyclerView with a mixed list of action tiles and at most one native ad slot. Each
 * MainScreenActions is wrapped in an ActionItem, and a NativeAdItem can be appended after the last
 * action. getItemViewType asks the item for its type, onCreateViewHolder picks a holder from that
 * type, and onBindViewHolder lets the item bind itself. Ads loaded by an ad holder are cached in
 * adsMap by adapter position, and every bind of a NativeAdItem reads that cache so an ad that has
 * already loaded is reused instead of being requested again.
 */
package com.example.liveearthmap.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.example.librarieshub.model.BaseItem
import com.example.librarieshub.model.MainScreenActions
import com.example.liveearthmap.view.adapters.holders.MainScreenActionsViewHolder
import com.example.liveearthmap.view.adapters.holders.NativeAdViewHolder

import dorrilor.livelocations.streetview.livcams.R

class MainScreenActionsAdapter(
    var adId: String,
    var onClickListner: ((MainScreenActions) -> Unit),
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds both item kinds in display order; an index here is also the key used in adsMap.
     */
    var mList = ArrayList<BaseItem>()
    /**
     * Keys are adapter positions and values are whatever object the ad loader returned; entries
     * are added from the holder callback and are never removed here.
     */
    val adsMap = HashMap<Int, Any>()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only type 1 gets an action holder; every other type, including the 2 returned by
        // NativeAdItem, falls through to the ad holder.
        if (viewType == 1) {
            return MainScreenActionsViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_main_screen_actions, parent, false),
                onClickListner
            )
        }
        return NativeAdViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_native_ad_main_list_bottom, parent, false),
            adId
        ) { nativeAd, position ->
            // remember loaded ads per position so rebinding reuses them
            adsMap.put(position, nativeAd)
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val obj = mList.get(position)
        if (obj is NativeAdItem) {
            // Fills the item from the cache just before binding; a null here makes the holder
            // request a fresh ad.
            obj.nativeAd = adsMap.get(position)
        }
        obj.bind(holder, position)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = mList.get(position)
        return item.itemType()
    }


    fun addList(
        list: ArrayList<MainScreenActions>,
        addNativeAd: Boolean,
        removeAds: Boolean
    ) {
        mList.clear()
        // Example: 4 actions with addNativeAd true and removeAds false give 5 items, with the ad
        // at position 4; if either flag blocks it, 4 items. An empty list gives no ad.
        list.forEachIndexed { index, mainScreenActions ->
            mList.add(ActionItem(mainScreenActions))
            if (addNativeAd) {
                if (index == list.size - 1) {
                    if (!removeAds) {
                        mList.add(NativeAdItem(null))
                    }
                }
            }

        }
        notifyDataSetChanged()
    }


    /**
     * nativeAd stays null until onBindViewHolder copies a cached ad into it.
     */
    class NativeAdItem(var nativeAd: Any?) : BaseItem() {

        override fun bind(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as NativeAdViewHolder).bindData(nativeAd, position)
        }

        override fun itemType(): Int {
            return 2
        }

    }


    class ActionItem(var screenAction: MainScreenActions) : BaseItem() {

        override fun bind(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as MainScreenActionsViewHolder).setData(screenAction, position)
        }

        override fun itemType(): Int {
            return 1
        }

    }
}
