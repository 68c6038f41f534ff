package com.bumptech.glide

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView

/**
 * Obfuscated name of Glide's entry (Glide.with): b(context) the retriever, c(activity) its request
 * manager, k(url) load, j(drawable) placeholder, y(view) into.
 */
object b_2 {
    @JvmStatic
    fun b(context: Context): Retriever = Retriever(context)

    class Retriever(val context: Context) {
        fun c(activity: Activity): Requests = Requests(Glide.with(activity))
    }

    class Requests(val manager: RequestManager) {
        fun k(url: String?): Builder = Builder(manager.load(url))
    }

    class Builder(val builder: RequestBuilder<Drawable>) {
        fun j(placeholder: Drawable?): Builder = Builder(builder.placeholder(placeholder))

        fun y(view: ImageView) = builder.into(view)
    }
}
