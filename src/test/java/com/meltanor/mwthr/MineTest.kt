/*
 * Checks the mine tab and the pages it opens. Its rows start the about and contact pages and two
 * web pages by URL. The web page loads that URL and its toolbar's navigation button finishes it.
 * The feed ad slot follows SerialConfig.adFlag, and the about and contact pages show their titles,
 * version and a transparent status bar with dark icons.
 */
package com.meltanor.mwthr

import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.webkit.WebView
import com.google.android.material.tabs.TabLayout
import com.meltanor.mwthr.mine.AboutUsActivity
import com.meltanor.mwthr.mine.ContactActivity
import com.meltanor.mwthr.mine.MineFragment
import com.meltanor.mwthr.splash.SerialConfig
import com.meltanor.mwthr.splash.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MineTest : AppTest() {
    private val main by lazy { launch().get() }

    /**
     * Selecting tab 2 swaps the page later, so the wait is needed before the fragment is read.
     */
    private fun openMine(): MineFragment {
        main.findViewById<TabLayout>(R.id.tab_main)!!.getTabAt(2)!!.select()
        waitUntil { main.page() is MineFragment }
        return main.page() as MineFragment
    }

    @Test
    fun rowsOpenAboutContactPrivacyAndUserAgreement() {
        val b = openMine().binding
        b.rlAbout.performClick()
        assertEquals(AboutUsActivity::class.java.name, main.next().component!!.className)
        b.rlMessage.performClick()
        assertEquals(ContactActivity::class.java.name, main.next().component!!.className)
        b.rlPrivacy.performClick()
        assertEquals("https://www.reader-app.example/mw3/privacy.html", main.next().getStringExtra("url"))
        // rlClean opens the user agreement URL in the web page.
        b.rlClean.performClick()
        val web = main.next()
        assertEquals("https://www.reader-app.example/mw3/user.html", web.getStringExtra("url"))

        val page = open(WebViewActivity::class.java, web)
        assertEquals(web.getStringExtra("url"), shadowOf(page.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        val toolbar = page.toolbarBinding.toolbar
        (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton }.performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun feedAdFollowsTheConfigsAdFlag() {
        main
        // Reading main launches the app. The config request must have been made and set adFlag to
        // 1 before the mine page is built, or its ad slot would be empty.
        waitUntil { server.requested.contains("/api/v1/config") && SerialConfig.adFlag == 1 }
        assertEquals(1, openMine().binding.feedContainer!!.childCount)

        // The flag is changed and the tab left, so reopening builds the mine page again and reads
        // flag 0, leaving the ad slot empty.
        SerialConfig.adFlag = 0
        main.findViewById<TabLayout>(R.id.tab_main)!!.getTabAt(1)!!.select()
        assertEquals(0, openMine().binding.feedContainer!!.childCount)
    }

    @Test
    fun aboutAndContactPagesShowTheirTitlesVersionAndStatusBar() {
        val about = open(AboutUsActivity::class.java, Intent(main, AboutUsActivity::class.java))
        assertEquals("关于我们", about.toolbarBinding.toolbar.title)
        assertEquals("版本号 1.0.0", about.binding.versionName.text)
        // A status bar colour of 0 is fully transparent, and the light-status-bar flag gives dark
        // icons over the light page.
        assertEquals(0, about.window.statusBarColor)
        assertTrue(about.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != 0)

        val contact = open(ContactActivity::class.java, Intent(main, ContactActivity::class.java))
        assertEquals("联系我们", contact.toolbarBinding.toolbar.title)
    }
}
