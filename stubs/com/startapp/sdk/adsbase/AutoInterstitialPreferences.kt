// Stand-in for the ad SDK's auto interstitial preferences: built with no setters, it holds the
// defaults and nothing else.
package com.startapp.sdk.adsbase

class AutoInterstitialPreferences
