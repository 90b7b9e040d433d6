/*
 * Shows a static about screen. start launches it from any context, and initView makes the status
 * bar transparent and dark, fills the version label and sets the toolbar title.
 */
package com.meltanor.mwthr.mine

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.drake.statusbar.darkMode
import com.drake.statusbar.statusBarColor
import com.meltanor.mwthr.R
import com.meltanor.mwthr.base.EngineToolbarActivity
import com.meltanor.mwthr.databinding.ActivityAboutUsBinding
import com.meltanor.mwthr.utils.StringUtils

/**
 * 关于我们
 */
class AboutUsActivity : EngineToolbarActivity<ActivityAboutUsBinding>(R.layout.activity_about_us) {


    companion object{
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, AboutUsActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        statusBarColor(ContextCompat.getColor(this, android.R.color.transparent))
        darkMode(true)
        // The version string resource serves as a format pattern, and its placeholder receives the
        // app's version name from StringUtils.
        binding.versionName.text = String.format(getString(R.string.version), StringUtils.getAppVersionName())

        setTitle(getString(R.string.about_version))
    }

    /**
     * Nothing is loaded here, because all content is set in initView.
     */
    override fun initData() {
    }

}
