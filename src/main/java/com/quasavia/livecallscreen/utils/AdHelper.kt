/*
 * Loads a rewarded video through the SDK's single process-wide listener slot, which initRewardAds
 * fills and destroy clears, so only the latest caller hears events. On success a dialog offers the
 * video, and its button shows it. Completion calls onRewarded.
 */
package com.quasavia.livecallscreen.utils

import android.app.*
import com.mopub.common.*
import com.quasavia.livecallscreen.R

class AdHelper(var resume: Boolean) {
    interface RewardCallback {
        fun onAdFailed()
        fun onAdLoaded()
        fun onRewarded()
    }

    private var dialog: AlertDialog? = null

    fun initRewardAds(activity: Activity, callback: RewardCallback, titleId: Int, messageId: Int, buttonId: Int) {
        MoPubRewardedVideos.rewardedVideoListener = object : MoPubRewardedVideoListener {
            override fun onRewardedVideoLoadSuccess(adUnitId: String) {
                callback.onAdLoaded()
                // resume is read when loading finishes, not when it starts, so the owner can
                // change it while waiting. When it is false, no dialog appears.
                if (resume) dialog = AlertDialog.Builder(activity).setTitle(titleId).setMessage(messageId)
                    .setPositiveButton(buttonId) { _, _ -> MoPubRewardedVideos.showRewardedVideo(adUnitId) }.show()
            }

            override fun onRewardedVideoLoadFailure() = callback.onAdFailed()
            override fun onRewardedVideoCompleted() = callback.onRewarded()
        }
        MoPubRewardedVideos.loadRewardedVideo(activity, activity.getString(R.string.rewarded_ad_unit_id))
    }

    fun destroy() {
        MoPubRewardedVideos.rewardedVideoListener = null
        dialog?.dismiss()
    }
}
