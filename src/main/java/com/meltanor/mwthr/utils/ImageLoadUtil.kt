/*
 * Loads cover images with Glide after Api.resolve has moved default-host URLs to the current
 * baseUrl; Glide.with(imageView) ties the request to that view's lifecycle.
 */
package com.meltanor.mwthr.utils

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.meltanor.mwthr.R

object ImageLoadUtil {
    /** Loads url into imageView, showing the default image while it loads and when it fails. */
    fun showImgWithDefault(imageView: ImageView, url: String?) {
        Glide.with(imageView).load(Api.resolve(url))
            .placeholder(R.mipmap.icon_about)
            .error(R.mipmap.icon_about)
            .into(imageView)
    }
}
