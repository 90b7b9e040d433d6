/*
 * Drives the home page fragment against the test server. The banner pager loops over its books,
 * moves three indicator dots and advances every three seconds until its view is destroyed. The
 * recommend and campus grids fill and open detail or a ranking page, and the hot tab loads once
 * into a grid measured to its full content height. A page left before its responses arrive keeps
 * none of them. main and home are lazy, so a test can close the server gate before the activity is
 * launched.
 */
package com.meltanor.mwthr

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.meltanor.mwthr.homepage.CollectionRankingActivity
import com.meltanor.mwthr.homepage.ComicDetailActivity
import com.meltanor.mwthr.homepage.FullyGridLayoutManager
import com.meltanor.mwthr.homepage.HomePageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.CountDownLatch

class HomePageTest : AppTest() {
    private val main by lazy { launch().get() }
    private val home by lazy { main.page() as HomePageFragment }

    /**
     * Rows appear only after the adapter's data arrives, so the tap waits for at least one
     * laid-out child.
     */
    private fun tapFirst(list: RecyclerView) {
        waitUntil { list.childCount > 0 }
        list.getChildAt(0).performClick()
    }

    @Test
    fun bannerFillsLoopsMovesItsDotsAndAdvancesEveryThreeSeconds() {
        // All four banner books must have their details before the dots and paging are checked.
        waitUntil { home.bannerBooks.all { it.detail != null } && home.bannerBooks.size == 4 }
        val first = home.bannerBooks[0]
        // The cover URL is built from the series id on the test server's base address.
        assertEquals("https://manhua.example/api/v1/series/${first.id}/thumbnail", first.coverUrl)
        val b = home.binding
        val dots = listOf(b.indicator1, b.indicator2, b.indicator3)
        // The dot for the current page is at full alpha and the others at half.
        assertEquals(listOf(1f, 0.5f, 0.5f), dots.map { it.alpha })

        // Three seconds of looper time give exactly one auto-advance, from page 0 to page 1.
        shadowOf(main.mainLooper).idleFor(Duration.ofSeconds(3))
        assertEquals(1, b.vpBanner.currentItem)
        assertEquals(listOf(0.5f, 1f, 0.5f), dots.map { it.alpha })

        // Page 7 shows book 7 % 4 = 3, which has no dot.
        b.vpBanner.setCurrentItem(7, false)
        assertEquals(listOf(0.5f, 0.5f, 0.5f), dots.map { it.alpha })

        // ViewPager2 holds its pages in an inner RecyclerView. Tapping the current page's first
        // item starts detail for a result, and it passes activity options.
        tapFirst(b.vpBanner.getChildAt(0) as RecyclerView)
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(ComicDetailActivity::class.java.name, started.intent.component!!.className)
        assertNotNull(started.options)

        // Leaving the page destroys its view, which stops the auto-advance.
        main.findViewById<TabLayout>(R.id.tab_main)!!.getTabAt(1)!!.select()
        waitUntil { home.view == null }
        shadowOf(main.mainLooper).idleFor(Duration.ofSeconds(6))
        // After six idle seconds the pager is still on page 7, where two advances would otherwise
        // have moved it.
        assertEquals(7, b.vpBanner.currentItem)
    }

    @Test
    fun recommendGridFillsAndOpensDetailAndMore() {
        waitUntil { home.recommendBooks.size == 5 && home.recommendBooks.all { it.detail != null } }
        // Five recommend books over three spans.
        assertEquals(3, (home.binding.rvRemBookList.layoutManager as GridLayoutManager).spanCount)
        tapFirst(home.binding.rvRemBookList)
        val book = home.recommendBooks[0]
        val detail = main.next()
        assertEquals(ComicDetailActivity::class.java.name, detail.component!!.className)
        // The detail intent carries the book's id, cover URL and name as seriesId, coverUrl and
        // title.
        assertEquals(book.id, detail.getStringExtra("seriesId"))
        assertEquals(book.coverUrl, detail.getStringExtra("coverUrl"))
        assertEquals(book.name, detail.getStringExtra("title"))

        home.binding.tvRecommendMore.performClick()
        // The recommend "more" link opens the ranking page with the manwa3-recommend endpoint.
        assertEquals("manwa3-recommend", main.next().getStringExtra("endpoint"))
    }

    @Test
    fun campusGridFillsAndOpensDetailAndMore() {
        waitUntil { home.campusBooks.size == 4 && home.campusBooks.all { it.detail != null && it.coverUrl != null } }
        // Four campus books over two spans, and every cover URL must be set before the tap.
        assertEquals(2, (home.binding.rvCampusBookList.layoutManager as GridLayoutManager).spanCount)
        tapFirst(home.binding.rvCampusBookList)
        assertEquals(home.campusBooks[0].id, main.next().getStringExtra("seriesId"))

        home.binding.tvCampusMore.performClick()
        val ranking = main.next()
        assertEquals(CollectionRankingActivity::class.java.name, ranking.component!!.className)
        assertEquals("manwa3-love", ranking.getStringExtra("endpoint"))
    }

    @Test
    fun hotTabLoadsOnceAndShowsOnlyItsFullHeightGrid() {
        val b = home.binding
        // Selecting the hot tab hides the recommend container and the other two tab lists, leaving
        // only rvTabHot shown.
        b.tabHomeFilter.getTabAt(1)!!.select()
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE, View.GONE),
            listOf(b.layoutRecommendContainer, b.rvTabHot, b.rvTabNew, b.rvTabAll).map { it.visibility })
        waitUntil { b.rvTabHot.childCount == 5 }
        // Waits until the first row's detail text is filled, so the rows are complete before they
        // are measured.
        waitUntil { b.rvTabHot.getChildAt(0).findViewById<android.widget.TextView>(R.id.tv_detail)!!.text.isNotEmpty() }

        val grid = b.rvTabHot.layoutManager as FullyGridLayoutManager
        // The hot grid doesn't scroll. Instead the list is as tall as its content, since the last
        // row's bottom plus its decoration equals the list height.
        assertFalse(grid.canScrollVertically())
        val last = b.rvTabHot.getChildAt(4)
        assertEquals(b.rvTabHot.height, last.bottom + grid.getBottomDecorationHeight(last))

        b.tabHomeFilter.getTabAt(0)!!.select()
        b.tabHomeFilter.getTabAt(1)!!.select()
        // The sleep and the empty wait give any repeated request time to reach the server and its
        // reply time to run. Only then is the single request to manwa3-hot counted, which shows
        // reselecting the tab does not reload.
        Thread.sleep(200)
        waitUntil { true }
        assertEquals(1, server.requested.count { it == "/api/v1/collections/manwa3-hot" })
        tapFirst(b.rvTabHot)
        assertEquals("s101", main.next().getStringExtra("seriesId"))

        // Measured at exact sizes, the grid is as tall as its two rows of items, with no mode bits.
        val rows = 2 * last.height
        // forceLayout is needed because measure skips onMeasure when the specs are unchanged and
        // no layout was requested. The five items fill two rows, so the height is twice one item's
        // height, with no MEASURED_STATE_TOO_SMALL bit.
        val exactly = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
        b.rvTabHot.forceLayout()
        b.rvTabHot.measure(exactly(b.rvTabHot.width), exactly(b.rvTabHot.height))
        assertEquals(rows, b.rvTabHot.measuredHeightAndState)
    }

    @Test
    fun pageLeftBeforeItsDataArrivesTakesNoneOfIt() {
        // The server holds its answers until the home page has been left, then gives them.
        server.gate = CountDownLatch(1)
        // Touching home here launches the activity while the gate is already closed, so every home
        // request is held.
        val left = home
        main.findViewById<TabLayout>(R.id.tab_main)!!.getTabAt(1)!!.select()
        waitUntil { left.view == null }
        server.gate.countDown()
        Thread.sleep(1000)
        // After the gate opens, the sleep lets the server send its answers, and six looper seconds
        // would run any delivered callbacks and two banner ticks. The left page still has empty
        // lists and its banner on page 0.
        shadowOf(main.mainLooper).idleFor(Duration.ofSeconds(6))
        assertTrue(left.bannerBooks.isEmpty() && left.recommendBooks.isEmpty() && left.campusBooks.isEmpty())
        assertEquals(0, left.binding.vpBanner.currentItem)
    }
}
