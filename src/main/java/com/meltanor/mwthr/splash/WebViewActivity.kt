/*
 * Shows a web page under the toolbar. initView loads the url that start puts in the intent;
 * initData has nothing to load.
 */
package com.meltanor.mwthr.splash

import android.content.Context
import android.content.Intent
import com.meltanor.mwthr.R
import com.meltanor.mwthr.base.EngineToolbarActivity
import com.meltanor.mwthr.databinding.ActivityWebviewBinding

class WebViewActivity : EngineToolbarActivity<ActivityWebviewBinding>(R.layout.activity_webview) {
    companion object {
        @JvmStatic
        fun start(context: Context, url: String) {
            context.startActivity(Intent(context, WebViewActivity::class.java).putExtra("url", url))
        }
    }

    override fun initView() {
        // The !! requires the page to be opened through start.
        binding.webView.loadUrl(intent.getStringExtra("url")!!)
    }

    override fun initData() {
    }
}
