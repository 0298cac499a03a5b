// Stand-in for the outside ad SDK's ad.
package com.applovin.sdk

interface AppLovinAd
