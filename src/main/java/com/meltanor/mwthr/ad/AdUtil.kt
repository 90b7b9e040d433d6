/*
 * Loads a feed ad and adds its view to the container; a null container means the view is dropped.
 */
package com.meltanor.mwthr.ad

import android.app.Activity
import android.view.ViewGroup
import adnetwork.FeedAds

object AdUtil {
    /** Asks the ad network for a feed ad and puts its view into container. */
    fun requestFeedsAd(activity: Activity, container: ViewGroup?) {
        FeedAds.load(activity) { adView -> container?.addView(adView) }
    }
}
