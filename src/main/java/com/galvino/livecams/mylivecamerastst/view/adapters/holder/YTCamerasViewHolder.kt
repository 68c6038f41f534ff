/*
 * Fills a camera row with its title and a video thumbnail, and sends row taps to an optional
 * ItemCameraListner. bindData builds the thumbnail address from the model's camera_id and passes
 * it to loadThumbnail. loadThumbnail starts a Glide request into ivPicture that shows the noimg
 * drawable while loading and on failure, and hides progressBarThumbnail once the request ends
 * either way.
 */
package com.galvino.livecams.mylivecamerastst.view.adapters.holder

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.galvino.livecams.mylivecamerastst.R
import com.galvino.livecams.mylivecamerastst.callbacks.ItemCameraListner
import com.example.librarieshub.model.CameraModel

class YTCamerasViewHolder(view: View) :
    RecyclerView.ViewHolder(view) {

    fun bindData(
        data: CameraModel,
        position: Int, listner: ItemCameraListner?
    ) {
        itemView.findViewById<TextView>(R.id.tvName).text = data.title
        itemView.apply {
            // The thumbnail address depends only on camera_id; no other field of the model affects
            // the image.
            val thumbnailUrl = "https://img.youtube.com/vi/${data.camera_id}/mqdefault.jpg"
            loadThumbnail(this, thumbnailUrl)
        }

        itemView.setOnClickListener {
            // position is captured when the row is bound, and a null listener makes the tap do
            // nothing.
            listner?.onClick(position, data)
        }
    }

    fun loadThumbnail(view: View, path: String) {
        Glide.with(view.findViewById<ImageView>(R.id.ivPicture).context)
            .load(path)
            .addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide go on and put the error drawable into the
                    // ImageView; the ?. skips the hide step if the row has no progress bar.
                    view.findViewById<ProgressBar>(R.id.progressBarThumbnail)?.visibility = View.GONE
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false here lets Glide set the loaded image on the target itself.
                    view.findViewById<ProgressBar>(R.id.progressBarThumbnail)?.visibility = View.GONE
                    return false
                }
            })
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.noimg)
                    .error(R.drawable.noimg)
            )
            .into(view.findViewById(R.id.ivPicture))
    }

}
