// Stand-in for the MoPub ads SDK (no ad network here): an ad fills only with a network, a turn later.
package com.mopub.common

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.*

object MoPub {
    fun onCreate(activity: Activity) {}
    fun onStart(activity: Activity) {}
    fun onRestart(activity: Activity) {}
    fun onResume(activity: Activity) {}
    fun onPause(activity: Activity) {}
    fun onStop(activity: Activity) {}
    fun onDestroy(activity: Activity) {}
    fun onBackPressed(activity: Activity) {}
}

private fun later(action: () -> Unit) = Handler(Looper.getMainLooper()).post(action)

private fun Context.connected() = getSystemService(ConnectivityManager::class.java).activeNetwork != null

class MoPubInterstitial(private val context: Context, adUnitId: String) {
    interface InterstitialAdListener {
        fun onInterstitialShown()
        fun onInterstitialDismissed()
    }

    var interstitialAdListener: InterstitialAdListener? = null
    var isReady = false

    fun load() {
        if (context.connected()) later { isReady = true }
    }

    fun show(): Boolean {
        isReady = false
        interstitialAdListener?.onInterstitialShown()
        // Reports dismissal one loop turn later with no user action, whereas the real SDK reports
        // it only when the user closes the ad.
        return later { interstitialAdListener?.onInterstitialDismissed() }
    }
}

interface MoPubRewardedVideoListener {
    fun onRewardedVideoLoadSuccess(adUnitId: String)
    fun onRewardedVideoLoadFailure()
    fun onRewardedVideoCompleted()
}

object MoPubRewardedVideos {
    var rewardedVideoListener: MoPubRewardedVideoListener? = null

    fun loadRewardedVideo(context: Context, adUnitId: String) = context.connected().let {
        later { if (it) rewardedVideoListener?.onRewardedVideoLoadSuccess(adUnitId) else rewardedVideoListener?.onRewardedVideoLoadFailure() }
    }

    fun showRewardedVideo(adUnitId: String) = later { rewardedVideoListener?.onRewardedVideoCompleted() }
}
