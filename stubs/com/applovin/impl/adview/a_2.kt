// Stand-in for the outside ad SDK's ad view: keeps what it is handed.
package com.applovin.impl.adview

import android.view.MotionEvent
import android.webkit.WebView
import com.applovin.sdk.AppLovinAd

class a_2 {
    val handed = ArrayList<Any?>()

    companion object {
        fun a(view: a_2, event: MotionEvent) = view.handed.add(event)

        fun t(view: a_2, webView: WebView) = view.handed.add(webView)

        fun p(view: a_2, ad: AppLovinAd) = view.handed.add(ad)
    }
}
