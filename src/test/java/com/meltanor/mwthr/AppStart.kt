/*
 * Launches the app under Robolectric and waits until the banner, recommend and campus lists all
 * hold books with details. It then draws the window into a bitmap, selects the bookshelf and mine
 * tabs in turn, and prints the texts that are visible on each.
 */
package com.meltanor.mwthr

import android.graphics.Bitmap
import android.graphics.Canvas
import com.google.android.material.tabs.TabLayout
import com.meltanor.mwthr.homepage.HomePageFragment
import com.meltanor.mwthr.mine.MineFragment
import com.meltanor.mwthr.performance.ClassFragment
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): Robolectric stands in for the device. It starts the stand-in API
 * server, launches MainActivity, lets each page load, prints what each shows, and saves the home
 * page as target/home.png. Its name keeps it out of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
class AppStart : AppTest() {
    @Test
    fun start() {
        val main = launch().get()
        val home = main.page() as HomePageFragment
        // Waits for the details as well as the books, so the drawn page includes descriptions;
        // waitUntil gives up after ten seconds.
        waitUntil {
            listOf(home.bannerBooks, home.recommendBooks, home.campusBooks)
                .all { books -> books.isNotEmpty() && books.all { it.detail != null } }
        }
        val screen = main.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        // Draws the decor view, with its current layout, into an ARGB bitmap; NATIVE graphics mode
        // makes Robolectric render real pixels.
        screen.draw(Canvas(bitmap))
        File("target/home.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== 首页 (home), drawn to target/home.png\n" + texts(screen).joinToString(" | "))

        val tabs = main.findViewById<TabLayout>(R.id.tab_main)!!
        tabs.getTabAt(1)!!.select()
        // Selecting a tab fires MainActivity's listener, and its commit runs asynchronously; the
        // wait idles the looper until the new fragment is in place.
        waitUntil { main.page() is ClassFragment }
        println("== 书架 (bookshelf)\n" + texts(screen).joinToString(" | "))
        tabs.getTabAt(2)!!.select()
        waitUntil { main.page() is MineFragment }
        println("== 我的 (mine)\n" + texts(screen).joinToString(" | "))
    }
}
