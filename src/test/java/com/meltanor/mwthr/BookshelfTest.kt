/*
 * Drives the bookshelf tab and the pages it links to through the running app. Collecting a comic
 * on its detail page adds a shelf row, and uncollecting it removes the row. Entries stored
 * straight into CollectManager show fallback title and progress text. The ranking page lists one
 * endpoint's books and opens their detail. The app is reached through AppTest's launch, page, next
 * and open helpers, and waitUntil covers the asynchronous loads.
 */
package com.meltanor.mwthr

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.meltanor.mwthr.homepage.CollectionRankingActivity
import com.meltanor.mwthr.homepage.ComicDetailActivity
import com.meltanor.mwthr.homepage.HomePageFragment
import com.meltanor.mwthr.performance.ClassFragment
import com.meltanor.mwthr.performance.CollectComic
import com.meltanor.mwthr.performance.CollectManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class BookshelfTest : AppTest() {
    /**
     * Collects the texts of each laid-out row of the shelf list, one inner list per row and in
     * child order, so it reflects what is on screen rather than the adapter's whole data.
     */
    private fun shelfTexts(shelf: ClassFragment) = (0 until shelf.binding.rvBookShelf.childCount).map {
        texts(shelf.binding.rvBookShelf.getChildAt(it))
    }

    @Test
    fun collectingOnTheDetailPagePutsTheComicOnTheShelfAndUncollectingTakesItOff() {
        val controller = launch()
        val main = controller.get()
        val home = main.page() as HomePageFragment
        waitUntil { home.recommendBooks.isNotEmpty() }
        ComicDetailActivity.start(main, home.recommendBooks[0])
        // The detail start is taken as an intent here and only opened later, once the shelf tab is
        // showing, so the shelf exists before anything is collected.
        val intent = main.next()
        main.findViewById<TabLayout>(R.id.tab_main)!!.getTabAt(1)!!.select()
        waitUntil { main.page() is ClassFragment }
        val shelf = main.page() as ClassFragment
        // Nothing is collected yet, so the shelf shows its empty layout.
        assertEquals(View.VISIBLE, shelf.binding.layoutEmptyShelf.visibility)

        // Main is paused while the detail page runs and resumed after it finishes, so the waits
        // that follow expect the shelf to pick up the change when main comes back.
        controller.pause()
        val detail = open(ComicDetailActivity::class.java, intent)
        waitUntil { detail.binding.tvDetail.text.isNotEmpty() }
        assertEquals("山海食堂", detail.binding.tvTitle.text)
        detail.binding.tvCollect.performClick()
        assertEquals("已收藏", detail.binding.tvCollect.text)
        detail.finish()
        controller.resume()
        waitUntil { shelf.binding.rvBookShelf.childCount == 1 }
        // A comic collected from its detail page shows its title, status and an "更新至" progress
        // line.
        assertEquals(listOf(listOf("山海食堂", "已完结", "更新至 第18话")), shelfTexts(shelf))
        assertEquals(View.GONE, shelf.binding.layoutEmptyShelf.visibility)

        // Tapping the row starts the detail page again for the same series, keyed by its seriesId.
        shelf.binding.rvBookShelf.getChildAt(0).performClick()
        val again = main.next()
        assertEquals("s102", again.getStringExtra("seriesId"))
        controller.pause()
        val detail2 = open(ComicDetailActivity::class.java, again)
        // Uncollecting flips the button back, and after resume the shelf returns to its empty
        // layout with the list hidden.
        detail2.binding.tvCollect.performClick()
        assertEquals("收藏", detail2.binding.tvCollect.text)
        controller.resume()
        waitUntil { shelf.binding.layoutEmptyShelf.visibility == View.VISIBLE }
        assertEquals(View.GONE, shelf.binding.rvBookShelf.visibility)
    }

    @Test
    fun shelfProgressTextFallsBackAndItemsWithoutSeriesIgnoreTaps() {
        // Entries are written to CollectManager before launch, so the shelf reads them at startup
        // without any detail page.
        val manager = CollectManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
        // This entry has no series, title or status and progress 0. The expected row shows the
        // fallback title and "第1话". The entry with progress 30 shows "第30话" and, being collected
        // later, is expected first.
        manager.collect(CollectComic(null, null, null, null, 0))
        manager.collect(CollectComic("s107", "樱花信箱", null, "", 30))
        val main = launch().get()
        main.findViewById<TabLayout>(R.id.tab_main)!!.getTabAt(1)!!.select()
        waitUntil { (main.page() as? ClassFragment)?.binding?.rvBookShelf?.childCount == 2 }
        val shelf = main.page() as ClassFragment
        assertEquals(
            listOf(listOf("樱花信箱", "已完结", "阅读至 第30话"), listOf("未命名作品", "已完结", "阅读至 第1话")),
            shelfTexts(shelf)
        )
        // The row without a series id ignores the tap, so no activity is started.
        shelf.binding.rvBookShelf.getChildAt(1).performClick()
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun rankingPageListsTheEndpointsBooksAndOpensDetail() {
        val main = launch().get()
        CollectionRankingActivity.start(main, "manwa3-new")
        val ranking = open(CollectionRankingActivity::class.java, main.next())
        val list = ranking.findViewById<RecyclerView>(R.id.rv_ranking)!!
        // The wait needs all three books in the adapter and at least two laid-out rows, since the
        // first two rows are read.
        waitUntil { list.adapter!!.itemCount == 3 && list.childCount > 1 }
        assertEquals(listOf("机械之心", "龙城少年"),
            (0 until 2).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_title)!!.text.toString() })
        list.getChildAt(1).performClick()
        // Tapping the second row starts detail for that book's series id.
        assertEquals("s109", ranking.next().getStringExtra("seriesId"))
    }
}
