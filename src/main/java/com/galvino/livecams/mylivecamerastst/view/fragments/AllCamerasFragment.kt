/*
 * Shows every live camera in a RecyclerView and opens the player for the tapped one. On view
 * creation it starts a shimmer and watches two flags from the shared view model that control
 * native ads inside the list. It then asks the view model for all cameras through a Firebase
 * ValueEventListener. Each camera record that maps to a CameraModel is appended to allCamerasList.
 * Every data or flag change goes through refreshAdapter, which hands the whole list and both flags
 * to AllYTCameraAdapter. A tap reaches onClick and starts YTPlayerActivity with the camera id.
 */
package com.galvino.livecams.mylivecamerastst.view.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galvino.livecams.mylivecamerastst.R
import com.galvino.livecams.mylivecamerastst.callbacks.ItemCameraListner
import com.galvino.livecams.mylivecamerastst.view.activities.YTPlayerActivity
import com.galvino.livecams.mylivecamerastst.view.adapters.AllYTCameraAdapter
import com.example.librarieshub.model.CameraModel
import com.example.librarieshub.model.Item
import com.example.librarieshub.viewModels.LiveCamsViewModel
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class AllCamerasFragment : Fragment(), ItemCameraListner {
    var layoutManager: LinearLayoutManager? = null
    /**
     * sharedViewModel returns the instance scoped to the host activity, so other fragments of that
     * activity share these flags and this data.
     */
    val liveCamsViewModel: LiveCamsViewModel by sharedViewModel()
    var activityContext: Context? = null
    var allCamerasList = arrayListOf<CameraModel>()
    var camerasAdapter: AllYTCameraAdapter? = null
    var isAutoAdsRemoved = false
    var isNativeEnableInsideList = true
    override fun onAttach(context: Context) {
        super.onAttach(context)
        activityContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_all_camera, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmerLayout).visibility =
            View.VISIBLE
        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmerLayout).startShimmer()
        // Removing ads also turns off the in-list native ad, but each emission from either
        // observer overwrites isNativeEnableInsideList, so the one received last decides its
        // value.
        liveCamsViewModel.isAutoAdsRemoved().observe(viewLifecycleOwner, Observer {
            isAutoAdsRemoved = it
            if (it) {
                isNativeEnableInsideList = false
            }
            refreshAdapter(false)

        })
        liveCamsViewModel.liveCamNative().observe(viewLifecycleOwner, Observer {
            isNativeEnableInsideList = it
            refreshAdapter(false)
        })

        liveCamsViewModel.getAllCameras(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // Firebase can answer after the view is gone; without this check requireView would
                // throw.
                if (!isAdded || this@AllCamerasFragment.view == null) return
                requireView().findViewById<ShimmerFrameLayout>(R.id.shimmerLayout).hideShimmer()
                requireView().findViewById<ShimmerFrameLayout>(R.id.shimmerLayout)?.visibility =
                    View.GONE
                // Each child that maps to a CameraModel is appended and the adapter is refreshed
                // at once, so a snapshot with 3 valid cameras gives 3 setdata calls; children that
                // map to null are skipped.
                for (cameraSnapshot in dataSnapshot.children) {
                    val data = cameraSnapshot.getValue(CameraModel::class.java)
                    if (data != null) {
                        allCamerasList.add(data)
                        refreshAdapter(false)
                    }
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {
                if (this@AllCamerasFragment.view == null) return
                requireView().findViewById<ShimmerFrameLayout>(R.id.shimmerLayout).hideShimmer()
                requireView().findViewById<ShimmerFrameLayout>(R.id.shimmerLayout)?.visibility =
                    View.GONE
            }
        })
        // The adapter is created only after the observers and the Firebase request are registered;
        // until then the ?. in refreshAdapter turns its calls into no-ops.
        layoutManager = LinearLayoutManager(activityContext)
        camerasAdapter = AllYTCameraAdapter()
        requireView().findViewById<RecyclerView>(R.id.rc).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rc).adapter = camerasAdapter

    }

    /**
     * A null camera id shows a short toast instead of starting the player; otherwise the id goes
     * to the player under the "cam_id" extra.
     */
    private fun openVideo(data: String?) {
        if (data == null) {
            activityContext?.let {
                Toast.makeText(it,"Camera not found",Toast.LENGTH_SHORT).show()
            }
            return
        }
        val intent = Intent(activityContext, YTPlayerActivity::class.java)
        intent.putExtra("cam_id", data)
        startActivity(intent)
    }

    /**
     * Always passes the whole list rather than a change, and passes isFavoriteChange through
     * unchanged; getString needs the fragment to be attached.
     */
    fun refreshAdapter(isFavoriteChange: Boolean) {
        camerasAdapter?.setdata(
            allCamerasList,
            getString(R.string.live_cam_native),
            isFavoriteChange,
            this,
            isAutoAdsRemoved,
            isNativeEnableInsideList
        )
    }

    /**
     * Only the overload that takes a CameraModel does anything; this one and onFavoriteButtonClick
     * are empty.
     */
    override fun onClick(position: Int) {

    }

    override fun onFavoriteButtonClick(item: Item) {

    }

    override fun onClick(position: Int, cameraModel: CameraModel) {
        openVideo(cameraModel.camera_id)
    }

}
