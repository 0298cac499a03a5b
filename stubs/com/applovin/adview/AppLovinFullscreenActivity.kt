// Stand-in for the outside ad SDK's fullscreen activity: keeps what it is handed.
package com.applovin.adview

import com.applovin.impl.m2_2

class AppLovinFullscreenActivity {
    val handed = ArrayList<Any?>()

    companion object {
        fun c(activity: AppLovinFullscreenActivity, delay: Long?) = activity.handed.add(delay)

        fun d(activity: AppLovinFullscreenActivity, view: m2_2) = activity.handed.add(view)
    }
}
