/*
 * Builds the profile tab's menu. Each row's click opens either a local activity or WebViewActivity
 * with a fixed page address, and a feed ad is placed in feedContainer only when
 * SerialConfig.adFlag allows it.
 */
package com.meltanor.mwthr.mine

import com.meltanor.mwthr.R
import com.meltanor.mwthr.ad.AdUtil
import com.meltanor.mwthr.base.EngineFragment
import com.meltanor.mwthr.base.throttleClick
import com.meltanor.mwthr.databinding.FragmentMineBinding
import com.meltanor.mwthr.splash.SerialConfig
import com.meltanor.mwthr.splash.WebViewActivity

class MineFragment : EngineFragment<FragmentMineBinding>(R.layout.fragment_mine){

    override fun initView() {
        binding.rlAbout.throttleClick {
            AboutUsActivity.start(requireContext())
        }
        binding.rlMessage.throttleClick {
            ContactActivity.start(requireContext())
        }
        binding.rlPrivacy.throttleClick {
            WebViewActivity.start(requireContext(), "https://www.reader-app.example/mw3/privacy.html")
        }
        binding.rlClean.throttleClick {
            WebViewActivity.start(requireContext(), "https://www.reader-app.example/mw3/user.html")
        }
        // Clearing first means a repeated initView never leaves an older ad next to a new one. The
        // ?. call skips this when the binding has no feed container.
        binding.feedContainer?.removeAllViews()
        // Only the value 1 requests an ad, and any other value leaves the container empty.
        if (SerialConfig.adFlag == 1) {
            AdUtil.requestFeedsAd(requireActivity(),binding.feedContainer)
        }
    }

    override fun initData() {
    }
}
