/*
 * Stand-in for the ad network behind AdUtil, which is not rebuilt here: it answers every feed ad
 * request at once with a plain view marked as an ad.
 */
package adnetwork

import android.content.Context
import android.view.View
import android.widget.TextView

object FeedAds {
    fun load(context: Context, onLoaded: (View) -> Unit) {
        onLoaded(TextView(context).apply { text = "广告" })
    }
}
