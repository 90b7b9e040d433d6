/*
 * Shows one comic from the id, cover and title in its intent, and lets the reader collect or
 * uncollect it through CollectManager. initView builds the comic record from the intent, shows it
 * and sets the button label. initData then fetches the series on IO, fills in the description and
 * adds updateInfo and episodeCount to the record, so a later collect stores them. After every
 * toggle the label is read back from storage.
 */
package com.meltanor.mwthr.homepage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import com.meltanor.mwthr.R
import com.meltanor.mwthr.base.EngineToolbarActivity
import com.meltanor.mwthr.base.throttleClick
import com.meltanor.mwthr.databinding.ActivityComicDetailBinding
import com.meltanor.mwthr.homepage.bean.BookItemBean
import com.meltanor.mwthr.performance.CollectComic
import com.meltanor.mwthr.performance.CollectManager
import com.meltanor.mwthr.utils.Api
import com.meltanor.mwthr.utils.ImageLoadUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 漫画详情: cover, title and the series detail, with a button that collects or uncollects the comic.
 */
class ComicDetailActivity : EngineToolbarActivity<ActivityComicDetailBinding>(R.layout.activity_comic_detail) {

    companion object {
        @JvmStatic
        fun start(context: Context, seriesId: String, coverUrl: String, title: String) {
            context.startActivity(intentOf(context, seriesId, coverUrl, title))
        }

        /**
         * A book without a cover yet passes an empty coverUrl.
         */
        @JvmStatic
        fun start(context: Context, book: BookItemBean) = start(context, book.id, book.coverUrl.orEmpty(), book.name)

        /** The tapped cover moves into the detail page's cover, both named "cover". */
        @JvmStatic
        fun startWithTransition(activity: Activity, book: BookItemBean, view: View) {
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, "cover")
            activity.startActivity(intentOf(activity, book.id, book.coverUrl.orEmpty(), book.name), options.toBundle())
        }

        /**
         * All three start paths build the intent here, so the extra keys read in initView stay in
         * one place.
         */
        private fun intentOf(context: Context, seriesId: String, coverUrl: String, title: String) =
            Intent(context, ComicDetailActivity::class.java)
                .putExtra("seriesId", seriesId)
                .putExtra("coverUrl", coverUrl)
                .putExtra("title", title)
    }

    private lateinit var collectManager: CollectManager
    private lateinit var seriesId: String

    /** What collecting stores; updateInfo and episodeCount come with the series detail. */
    private lateinit var comic: CollectComic

    override fun initView() {
        collectManager = CollectManager.getInstance(this)
        seriesId = intent.getStringExtra("seriesId")!!
        // Starts with no updateInfo and an episodeCount of 0; initData replaces the record once
        // the detail arrives.
        comic = CollectComic(seriesId, intent.getStringExtra("title"), intent.getStringExtra("coverUrl"), null, 0)
        setTitle(comic.title)
        binding.tvTitle.text = comic.title
        ImageLoadUtil.showImgWithDefault(binding.ivCover, comic.coverUrl)
        binding.tvCollect.throttleClick {
            // Reads storage on every tap instead of keeping a flag, so the toggle follows what is
            // stored now; collect also moves the comic to the front.
            if (collectManager.isCollected(seriesId)) collectManager.uncollect(seriesId) else collectManager.collect(comic)
            showCollectState()
        }
        // Sets the label for the state found on entry, before any tap.
        showCollectState()
    }

    private fun showCollectState() {
        binding.tvCollect.setText(if (collectManager.isCollected(seriesId)) R.string.uncollect else R.string.collect)
    }

    override fun initData() {
        CoroutineScope(Dispatchers.Main).launch {
            val series = withContext(Dispatchers.IO) { Api.get("/api/v1/series/$seriesId") } ?: return@launch
            binding.tvDetail.text = series.optString("description")
            // The record has only vals, so copy builds a new one. The click lambda reads this
            // field at tap time, so a later collect stores the new values.
            comic = comic.copy(updateInfo = series.optString("updateInfo"), episodeCount = series.optInt("episodeCount"))
        }
    }
}
