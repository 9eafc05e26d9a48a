// Stand-in for the ad switch manager (ads are not rebuilt): no ad config unless set, plain placeholder ads.
package com.sy.module_ad_switch_manager

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity

object AdSwitchManger {
    private var config: Any? = null

    fun getAdConfig(): Any? = config

    fun setAdConfig(config: Any?) {
        this.config = config
    }

    /** The switch value is not consulted: ads show wherever a config turned them on, except for VIP users. */
    fun loadInformationFlowAd(
        isShow: Boolean, adSwitch: Boolean, isVip: Boolean, activity: FragmentActivity, tag: String,
        widthDp: Float, heightDp: Float, container: FrameLayout
    ) {
        if (!isShow || isVip) return
        val density = activity.resources.displayMetrics.density
        container.removeAllViews()
        container.addView(TextView(activity).apply {
            text = "广告"
            gravity = Gravity.CENTER
            setBackgroundColor(Color.LTGRAY)
        }, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ((if (heightDp > 0) heightDp else 60f) * density).toInt()
        ))
    }
}
