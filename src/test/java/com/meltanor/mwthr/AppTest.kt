/*
 * Base for Robolectric tests. Before each test a new ComicApiServer starts and Api points at it,
 * and after each test the server stops. launch and open build activities through their full start.
 * waitUntil alternates idling the main looper with short sleeps, so that results from IO
 * coroutines can post back.
 */
package com.meltanor.mwthr

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.meltanor.mwthr.utils.Api
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.ComicApiServer

/** What the tests share: the stand-in API server, the app started from MainActivity, waiting. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var server: ComicApiServer

    @Before
    fun startServer() {
        server = ComicApiServer()
        Api.baseUrl = server.baseUrl
    }

    @After
    fun stopServer() = server.stop()

    /**
     * waitUntil { true } idles the main looper once, so work posted during setup has run before
     * the caller looks.
     */
    fun launch(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { waitUntil { true } }

    fun <A : Activity> open(type: Class<A>, intent: Intent): A = Robolectric.buildActivity(type, intent).setup().get()

    /** Runs the main looper until check holds; the IO threads answer meanwhile. */
    fun waitUntil(check: () -> Boolean) {
        // Gives up after ten seconds of wall time.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // idle runs every task queued on the main looper, including results that IO threads
            // posted during the sleep.
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    fun Activity.page(): Fragment? =
        (this as MainActivity).supportFragmentManager.findFragmentById(R.id.fl_page)

    /**
     * Pops the next Intent the activity started from Robolectric's record, so tests can check
     * navigation without running the target.
     */
    fun Activity.next(): Intent = shadowOf(this).nextStartedActivity

    /** The texts a person sees under view. */
    fun texts(view: View): List<String> = when {
        // A view that is not shown is skipped together with everything beneath it; isShown also
        // counts hidden ancestors.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
