/*
 * Launches the main activity and checks it opens on the home page, then that selecting tabs 1, 2
 * and 0 shows the shelf, mine and home fragments, waiting after each switch because the page
 * change is not immediate.
 */
package com.meltanor.mwthr

import com.google.android.material.tabs.TabLayout
import com.meltanor.mwthr.homepage.HomePageFragment
import com.meltanor.mwthr.mine.MineFragment
import com.meltanor.mwthr.performance.ClassFragment
import org.junit.Assert.assertTrue
import org.junit.Test

class MainActivityTest : AppTest() {
    @Test
    fun opensOnHomeAndEachTabShowsItsPage() {
        val main = launch().get()
        assertTrue(main.page() is HomePageFragment)
        val tabs = main.findViewById<TabLayout>(R.id.tab_main)!!
        tabs.getTabAt(1)!!.select()
        waitUntil { main.page() is ClassFragment }
        tabs.getTabAt(2)!!.select()
        waitUntil { main.page() is MineFragment }
        tabs.getTabAt(0)!!.select()
        waitUntil { main.page() is HomePageFragment }
    }
}
