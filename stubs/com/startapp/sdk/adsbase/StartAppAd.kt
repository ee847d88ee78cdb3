// Stand-in for the ad SDK's StartAppAd, which no registry here serves: it shows no ads and only
// keeps whether auto interstitials are on and the preferences last set.
package com.startapp.sdk.adsbase

class StartAppAd {
    companion object {
        @JvmStatic
        var autoInterstitialEnabled = false
            private set

        @JvmStatic
        var lastPreferences: AutoInterstitialPreferences? = null
            private set

        @JvmStatic
        fun enableAutoInterstitial() {
            autoInterstitialEnabled = true
        }

        @JvmStatic
        fun setAutoInterstitialPreferences(preferences: AutoInterstitialPreferences) {
            lastPreferences = preferences
        }
    }
}
