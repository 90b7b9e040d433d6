/*
 * Sets up the main screen. Selecting a tab swaps the matching page fragment into fl_page, and the
 * first page is shown on a fresh start. The backend config is fetched once off the main thread to
 * set SerialConfig.adFlag.
 */
package com.meltanor.mwthr

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.google.android.material.tabs.TabLayout
import com.meltanor.mwthr.databinding.ActivityMainBinding
import com.meltanor.mwthr.homepage.HomePageFragment
import com.meltanor.mwthr.mine.MineFragment
import com.meltanor.mwthr.performance.ClassFragment
import com.meltanor.mwthr.splash.SerialConfig
import com.meltanor.mwthr.utils.Api
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The launcher: a page area above a tab bar of three pages, home, bookshelf and mine.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityMainBinding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        binding.tabMain.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showPage(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Adding the listener does not report the tab that is already selected, so page 0 is shown
        // here; after recreation the fragment manager restores the page that was showing.
        if (savedInstanceState == null) showPage(0)

        // The backend's config decides whether the mine page shows a feed ad.
        CoroutineScope(Dispatchers.IO).launch {
            // A failed request returns null and leaves adFlag at its old value; optInt gives 0
            // when the key is missing.
            Api.get("/api/v1/config")?.let { SerialConfig.adFlag = it.optInt("adFlag") }
        }
    }

    private fun showPage(position: Int) {
        val page = when (position) {
            0 -> HomePageFragment()
            1 -> ClassFragment()
            else -> MineFragment()
        }
        // replace drops the previous page, so each tab switch builds a new fragment, whose
        // onViewCreated runs initData again.
        supportFragmentManager.beginTransaction().replace(R.id.fl_page, page).commit()
    }
}
